/*
 * Drives the Facebook sign-in through a real GameActivity. login starts the sign-in screen, and
 * the test answers it with receiveResult. The activity forwards that answer to the SDK, whose
 * callbacks land in the activity's successes and failures lists. The answers carry the extras that
 * LoginManager defines.
 */
package com.solnomex.u8sdk.manlingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SolnomexFacebookLoginSDKTest {
	private GameActivity activity;
	/**
	 * The SDK is one shared instance; it is bound to each test's new activity when that activity's
	 * onCreate calls initSDK.
	 */
	private final SolnomexFacebookLoginSDK sdk = SolnomexFacebookLoginSDK.getInstance();

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(GameActivity.class);
	}

	/** Signs in, answers the sign-in screen with resultCode and answer, and returns that screen's request. */
	private Intent signIn(int resultCode, Intent answer) {
		sdk.login();
		// The sign-in screen is recognised by its action; receiveResult then routes the answer
		// through the activity's onActivityResult.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginManager.ACTION_SIGN_IN, request.getAction());
		shadowOf(activity).receiveResult(request, resultCode, answer);
		return request;
	}

	/**
	 * expires is in milliseconds since the epoch; Long.MAX_VALUE gives a token that never counts
	 * as expired.
	 */
	private static Intent token(String token, String userId, long expires) {
		return new Intent().putExtra(LoginManager.EXTRA_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, userId)
				.putExtra(LoginManager.EXTRA_EXPIRES, expires);
	}

	@Test
	public void signInAnswerReachesOnSuccess() {
		signIn(Activity.RESULT_OK, token("tok-1", "42", Long.MAX_VALUE));

		assertEquals(List.of(Map.of("token", "tok-1", "username", "42", "loginCode", "0", "haiwai", "facebook")),
				activity.successes);
		assertTrue(activity.failures.isEmpty());
	}

	@Test
	public void errorAnswerReachesOnFailure() {
		signIn(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network down"));

		assertEquals(List.of(Map.of("token", "error", "username", "error", "loginCode", "1", "haiwai", "facebook")),
				activity.failures);
		assertTrue(activity.successes.isEmpty());
	}

	@Test
	public void cancelSignsInAgainOrSignsOutAnExpiredToken() {
		// Clears any token an earlier test left, so this first cancel finds no token and is
		// expected to start the sign-in screen again.
		LoginManager.getInstance().logOut();
		signIn(Activity.RESULT_CANCELED, null);
		assertEquals(LoginManager.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		// An expiry 1000 ms in the past makes the token expired at once, so the next cancel is
		// expected to sign out instead: no current token is left and no new screen starts.
		signIn(Activity.RESULT_OK, token("old", "42", System.currentTimeMillis() - 1000));
		signIn(Activity.RESULT_CANCELED, null);
		assertNull(AccessToken.getCurrentAccessToken());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void logoutClearsTheTokenAndTheTrackerLogsIt() {
		signIn(Activity.RESULT_OK, token("tok-2", "7", Long.MAX_VALUE));
		// Drops earlier log lines so the search below sees only what logout caused.
		ShadowLog.clear();

		sdk.logout();

		assertNull(AccessToken.getCurrentAccessToken());
		assertTrue(ShadowLog.getLogs().stream()
				.anyMatch(log -> log.msg.contains("onCurrentAccessTokenChanged SolnomexFacebookLoginSDK.logout success")));
	}
}
