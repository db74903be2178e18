/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.Intent;

import javax.annotation.Nonnull;

public class ActivityCheckout extends Checkout {
	private final Activity activity;
	private PurchaseFlow purchaseFlow;

	ActivityCheckout(Activity activity, Billing billing) {
		super(billing);
		this.activity = activity;
	}

	@Nonnull
	public PurchaseFlow createPurchaseFlow(@Nonnull RequestListener<Purchase> listener) {
		purchaseFlow = new PurchaseFlow(activity, billing, listener);
		return purchaseFlow;
	}

	@Nonnull
	public PurchaseFlow getPurchaseFlow() {
		return purchaseFlow;
	}

	public void startPurchaseFlow(final Sku sku, final String payload, @Nonnull RequestListener<Purchase> listener) {
		final PurchaseFlow flow = createPurchaseFlow(listener);
		whenReady(new EmptyListener() {
			@Override
			public void onReady(@Nonnull BillingRequests requests) {
				requests.purchase(sku.product, sku.id, payload, flow);
			}
		});
	}

	/** @return whether the result was the purchase screen's */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PurchaseFlow.REQUEST_CODE || purchaseFlow == null) {
			return false;
		}
		purchaseFlow.onActivityResult(resultCode, data);
		return true;
	}
}
