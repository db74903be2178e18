/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import javax.annotation.Nonnull;

public interface RequestListener<R> {
	void onSuccess(@Nonnull R result);

	void onError(int response, @Nonnull Exception e);
}
