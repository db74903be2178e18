/*
 * Stand-in for Google Play billing and its Checkout client library, which can't be used here: own
 * code written from the game's calls, not the real library. It answers unpaid; see PurchaseFlow.
 */
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class Inventory {
	private final Billing billing;

	Inventory(Billing billing) {
		this.billing = billing;
	}

	/** IN_APP is supported, with the owned purchases (the game always asks for them). */
	public void load(@Nonnull Request request, @Nonnull Callback callback) {
		Products products = new Products();
		// Fills only IN_APP and answers on the calling thread; the library loads asynchronously.
		products.products.put(ProductTypes.IN_APP, new Product(true, new ArrayList<>(billing.owned)));
		callback.onLoaded(products);
	}

	public static class Request {
		@Nonnull
		public static Request create() {
			return new Request();
		}

		@Nonnull
		public Request loadAllPurchases() {
			return this;
		}

		/** Sku details are not loaded: nothing reads them. */
		@Nonnull
		public Request loadSkus(@Nonnull String product, @Nonnull List<String> skus) {
			return this;
		}
	}

	public interface Callback {
		void onLoaded(@Nonnull Products products);
	}

	public static class Products {
		private final Map<String, Product> products = new HashMap<>();

		@Nonnull
		public static Products empty() {
			return new Products();
		}

		/** @return the product, or an unsupported one with no purchases */
		@Nonnull
		public Product get(@Nonnull String product) {
			Product found = products.get(product);
			return found != null ? found : new Product(false, new ArrayList<Purchase>());
		}
	}

	public static class Product {
		public final boolean supported;
		private final List<Purchase> purchases;

		Product(boolean supported, List<Purchase> purchases) {
			this.supported = supported;
			this.purchases = Collections.unmodifiableList(purchases);
		}

		@Nonnull
		public List<Purchase> getPurchases() {
			return purchases;
		}
	}
}
