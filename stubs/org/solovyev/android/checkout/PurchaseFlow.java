/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library.
 *
 * It answers unpaid: BillingRequests.purchase starts Play's purchase screen (an Intent with the
 * action ACTION_PURCHASE and the extras ITEM_TYPE, ITEM_ID, DEVELOPER_PAYLOAD) for result with
 * REQUEST_CODE, and nothing more. Only an answer handed on to ActivityCheckout.onActivityResult with
 * RESULT_OK, RESPONSE_CODE 0 and Play's purchase JSON in INAPP_PURCHASE_DATA with its
 * INAPP_DATA_SIGNATURE makes that purchase owned and reaches the flow's listener.
 */
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;

public class PurchaseFlow {
	static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	static final int REQUEST_CODE = 51966;

	private final Activity activity;
	private final Billing billing;
	private final RequestListener<Purchase> listener;

	PurchaseFlow(Activity activity, Billing billing, RequestListener<Purchase> listener) {
		this.activity = activity;
		this.billing = billing;
		this.listener = listener;
	}

	void start(String product, String sku, String payload) {
		Intent intent = new Intent(ACTION_PURCHASE).putExtra("ITEM_TYPE", product).putExtra("ITEM_ID", sku)
				.putExtra("DEVELOPER_PAYLOAD", payload);
		// The real library launches the PendingIntent from Play's getBuyIntent with
		// startIntentSenderForResult.
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	void onActivityResult(int resultCode, Intent data) {
		int response = data == null ? 1 : data.getIntExtra("RESPONSE_CODE", 0);
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		// The signature is only checked for presence; the real library verifies it with a
		// PurchaseVerifier.
		if (resultCode != Activity.RESULT_OK || response != 0 || json == null || signature == null) {
			listener.onError(response, new Exception("no purchase made, response " + response));
			return;
		}
		try {
			Purchase purchase = Purchase.fromJson(json, signature);
			billing.owned.add(purchase);
			listener.onSuccess(purchase);
		} catch (JSONException e) {
			listener.onError(response, e);
		}
	}
}
