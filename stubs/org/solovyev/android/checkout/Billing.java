/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class Billing {
	/** What Play holds as owned and not consumed: only a paid purchase screen's answer adds to it. */
	final List<Purchase> owned = new ArrayList<>();

	/**
	 * Ignores both arguments; the library checks purchase signatures with the public key.
	 */
	public Billing(@Nonnull Context context, @Nonnull Configuration configuration) {
	}

	public interface Configuration {
		@Nonnull
		String getPublicKey();
	}

	public static abstract class DefaultConfiguration implements Configuration {
	}
}
