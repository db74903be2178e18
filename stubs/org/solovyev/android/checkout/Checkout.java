/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class Checkout {
	final Billing billing;
	private BillingRequests requests;
	private final List<Listener> waiting = new ArrayList<>();

	Checkout(Billing billing) {
		this.billing = billing;
	}

	public static ActivityCheckout forActivity(@Nonnull Activity activity, @Nonnull Billing billing) {
		return new ActivityCheckout(activity, billing);
	}

	/** Connects to billing and runs what whenReady was given before. */
	public void start() {
		requests = new BillingRequests(billing);
		for (Listener listener : waiting) {
			listener.onReady(requests);
		}
		waiting.clear();
	}

	public void whenReady(@Nonnull Listener listener) {
		if (requests == null) {
			waiting.add(listener);
		} else {
			listener.onReady(requests);
		}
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
