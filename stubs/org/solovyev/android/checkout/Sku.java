/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

public class Sku {
	public final String product;
	public final String id;

	public Sku(String product, String id) {
		this.product = product;
		this.id = id;
	}
}
