/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK. See LoginManager for the sign-in screen's protocol.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.HashSet;

/** Turns the sign-in screen's result, handed on from the activity, into the registered callback. */
public class CallbackManager {
	private FacebookCallback<LoginResult> loginCallback;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public void setLoginCallback(FacebookCallback<LoginResult> callback) {
		loginCallback = callback;
	}

	/** @return whether the result was the sign-in screen's */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only sign-in results are handled in this stub; the SDK's manager also routes results for
		// other request codes to their callbacks.
		if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK) {
			loginCallback.onCancel();
			return true;
		}
		String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_TOKEN);
		String userId = data == null ? null : data.getStringExtra(LoginManager.EXTRA_USER_ID);
		if (token == null || userId == null) {
			String error = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ERROR);
			loginCallback.onError(new FacebookException(error != null ? error : "no access token in the answer"));
			return true;
		}
		ArrayList<String> permissions = data.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS);
		AccessToken accessToken = new AccessToken(token, userId,
				new HashSet<>(permissions != null ? permissions : new ArrayList<String>()),
				data.getLongExtra(LoginManager.EXTRA_EXPIRES, Long.MAX_VALUE));
		AccessToken.setCurrentAccessToken(accessToken);
		loginCallback.onSuccess(new LoginResult(accessToken));
		return true;
	}
}
