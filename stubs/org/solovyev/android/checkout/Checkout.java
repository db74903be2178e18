/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import android.app.Activity;

import javax.annotation.Nonnull;

public class Checkout {
	final Billing billing;
	private BillingRequests requests;

	Checkout(Billing billing) {
		this.billing = billing;
	}

	public static ActivityCheckout forActivity(@Nonnull Activity activity, @Nonnull Billing billing) {
		return new ActivityCheckout(activity, billing);
	}

	/** Connects to billing; the game calls it before whenReady. */
	public void start() {
		requests = new BillingRequests(billing);
	}

	public void whenReady(@Nonnull Listener listener) {
		// Calls onReady at once, with null requests before start; the library waits until billing
		// connects.
		listener.onReady(requests);
	}

	@Nonnull
	public Inventory makeInventory() {
		return new Inventory(billing);
	}

	public interface Listener {
		void onReady(@Nonnull BillingRequests requests);
	}

	public static class EmptyListener implements Listener {
		@Override
		public void onReady(@Nonnull BillingRequests requests) {
		}
	}
}
