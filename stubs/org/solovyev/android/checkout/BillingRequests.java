/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import javax.annotation.Nonnull;

public class BillingRequests {
	private final Billing billing;

	BillingRequests(Billing billing) {
		this.billing = billing;
	}

	public void purchase(@Nonnull String product, @Nonnull String sku, String payload, @Nonnull PurchaseFlow purchaseFlow) {
		purchaseFlow.start(product, sku, payload);
	}

	/** Removes the owned purchase with that token; an unknown token answers onError. */
	public void consume(@Nonnull String token, @Nonnull RequestListener<Object> listener) {
		// Answers at once on the calling thread; the library answers later, once Play has replied.
		for (Purchase purchase : billing.owned) {
			if (purchase.token.equals(token)) {
				billing.owned.remove(purchase);
				listener.onSuccess(purchase);
				return;
			}
		}
		listener.onError(8, new Exception("item not owned: " + token));
	}
}
