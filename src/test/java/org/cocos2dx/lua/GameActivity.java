/*
 * Records what the SDKs report in public fields for the tests to read. Sign-in maps go into
 * successes or failures in the order they arrive, and purchases are kept as a running count. A new
 * activity starts with all three empty.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnomex.u8sdk.manlingsdk.SolnomexFacebookLoginSDK;
import com.solnomex.u8sdk.manlingsdk.SolnomexGooglePaySDK;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The game activity's part: it starts both SDKs, hands them its results and hears their answers. */
public class GameActivity extends Activity implements OnLoginListener {
	public final List<HashMap<String, String>> successes = new ArrayList<>();
	public final List<HashMap<String, String>> failures = new ArrayList<>();
	public int paySuccesses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SolnomexFacebookLoginSDK.getInstance().initSDK(this, this);
		// The sku list holds gem_100, the product that the tests buy.
		SolnomexGooglePaySDK.getInstance().init(this, "publicKey", Arrays.asList("gem_100"), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both SDKs see every result; the request code decides which one acts, the sign-in code
		// for Facebook and RC_PAY for the purchase screen.
		SolnomexFacebookLoginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		SolnomexGooglePaySDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(HashMap<String, String> map) {
		successes.add(map);
	}

	@Override
	public void onFailure(HashMap<String, String> map) {
		failures.add(map);
	}

	@Override
	public void onPaySuccess() {
		paySuccesses++;
	}
}
