/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import javax.annotation.Nonnull;

public class EmptyRequestListener<R> implements RequestListener<R> {
	@Override
	public void onSuccess(@Nonnull R result) {
	}

	@Override
	public void onError(int response, @Nonnull Exception e) {
	}
}
