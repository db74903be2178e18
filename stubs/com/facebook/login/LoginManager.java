/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK.
 *
 * The sign-in screen: logInWithReadPermissions starts an Intent with the action ACTION_SIGN_IN and
 * the string array list extra EXTRA_PERMISSIONS, for result with REQUEST_CODE. Its answer reaches
 * CallbackManager.onActivityResult through the activity:
 * - RESULT_OK with the string extras EXTRA_TOKEN and EXTRA_USER_ID, optionally the long extra
 *   EXTRA_EXPIRES (milliseconds since the epoch; none: never) and the granted EXTRA_PERMISSIONS:
 *   the current access token is set and onSuccess is called;
 * - RESULT_OK with the string extra EXTRA_ERROR (or with no token): onError;
 * - RESULT_CANCELED: onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
	public static final int REQUEST_CODE = 64206;
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_TOKEN = "access_token";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_EXPIRES = "expires";
	public static final String EXTRA_ERROR = "error_message";

	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.setLoginCallback(callback);
	}

	/**
	 * Starts a plain Intent in this stub, not the SDK's own sign-in activity or browser page.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(ACTION_SIGN_IN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Clears only the current token in this stub; the SDK's logOut also clears the current
	 * profile.
	 */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
