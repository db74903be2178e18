/*
 * Writes debug and error lines to the Android log under one fixed tag, SolnomexSDK.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "SolnomexSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
