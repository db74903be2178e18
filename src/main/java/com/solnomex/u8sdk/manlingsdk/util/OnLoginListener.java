/*
 * Sign-in outcomes arrive as string maps, which the tests show with the keys token, username,
 * loginCode and haiwai; a purchase arrives with no data.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import java.util.HashMap;

/**
 * What the game's activity is told of a sign-in and of a purchase; the activity implements it.
 */
public interface OnLoginListener {
	void onSuccess(HashMap<String, String> map);

	void onFailure(HashMap<String, String> map);

	void onPaySuccess();
}
