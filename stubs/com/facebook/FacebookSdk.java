/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK. See LoginManager for the sign-in screen's protocol.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	/** The real one reads the app's Facebook settings; the stand-in has none to read and only logs it. */
	public static void sdkInitialize(Context context) {
		Log.d("FacebookSdk", "sdkInitialize " + context.getPackageName());
	}
}
