/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import org.json.JSONException;
import org.json.JSONObject;

import javax.annotation.Nonnull;

public final class Purchase {
	public final String sku;
	public final String orderId;
	public final String token;
	public final String data;
	public final String signature;

	private Purchase(String sku, String orderId, String token, String data, String signature) {
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
		this.data = data;
		this.signature = signature;
	}

	/** Reads Play's purchase JSON: productId, orderId, purchaseToken. */
	@Nonnull
	public static Purchase fromJson(@Nonnull String data, String signature) throws JSONException {
		JSONObject json = new JSONObject(data);
		// Only three fields are read; the real fromJson also reads packageName, purchaseTime,
		// purchaseState and developerPayload.
		return new Purchase(json.getString("productId"), json.optString("orderId"), json.getString("purchaseToken"),
				data, signature);
	}
}
