/*
 * Runs Google Play in-app purchases as a singleton built on the Checkout library. init stores the
 * listener, public key and SKU list, starts an ActivityCheckout with a purchase flow and loads the
 * inventory, whose callback caches the in-app product in mProduct. buyProduct first looks in
 * mProduct for an already owned purchase of the requested SKU and verifies and consumes it;
 * otherwise it starts a new purchase. The purchase result arrives through onActivityResult, which
 * posts the data and signature to the order verify URL from the buy parameters and consumes the
 * purchase on a non-null reply. A consume success reloads the inventory and calls onPaySuccess.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solnomex.u8sdk.manlingsdk.util.HttpConnectionUtil;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

public class SolnomexGooglePaySDK {
	private static SolnomexGooglePaySDK instance;
	private Activity mActivity;
	private String mPubKey = null;
	private List<String> skuList = null;
	private Map<String, String> mBuyParamMap = null;
	private Billing mBilling = null;
	private ActivityCheckout mCheckout = null;
	private Inventory mInventory;
	/**
	 * Starts as an empty in-app product, so buyProduct's owned-purchase loop finds nothing until
	 * the first inventory load completes.
	 */
	private Inventory.Product mProduct = Inventory.Products.empty().get(ProductTypes.IN_APP);
	private InventoryCallback mInventoryCallback;

	private OnLoginListener callback;
	/**
	 * Intent extra keys read back in onActivityResult.
	 */
	static final String EXTRA_RESPONSE = "RESPONSE_CODE";
	static final String EXTRA_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String EXTRA_PURCHASE_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private String mBuySkuId = null;
	static final int RC_PAY = 0xCAFE;

	private SolnomexGooglePaySDK() {

	}

	public static SolnomexGooglePaySDK getInstance() {
		if (instance == null) {
			instance = new SolnomexGooglePaySDK();
		}
		return instance;
	}

	private List<String> getInAppSkus() {
		return skuList;
	}


	/**
	 * Listener for consume requests: both outcomes reload the inventory so mProduct drops the
	 * consumed purchase, but only success notifies the listener with onPaySuccess.
	 */
	private <T> RequestListener<T> makeRequestListener() {
		return new RequestListener<T>() {
			@Override
			public void onSuccess(@Nonnull T result) {
				LogUtil.d("cosume success!");
				reloadInventory();
				if (callback != null) {
					callback.onPaySuccess();
				}
			}

			@Override
			public void onError(int response, @Nonnull Exception e) {
				LogUtil.d("consume error!");
				reloadInventory();
			}
		};
	}

	/**
	 * context must be an Activity; the checkout must be started and its purchase flow created
	 * before buyProduct, which fetches that flow through getPurchaseFlow.
	 */
	public void init(Context context, String key, List<String> skuList,OnLoginListener callback) {
		this.callback= callback;
		mActivity = (Activity) context;
		mPubKey = key;
		this.skuList = skuList;
		// getPublicKey reads mPubKey when the library asks for it, not at construction.
		mBilling = new Billing(mActivity, new Billing.DefaultConfiguration() {
			@Nonnull
			@Override
			public String getPublicKey() {
				return mPubKey;
			}
		});
		mInventoryCallback = new InventoryCallback();
		mCheckout = Checkout.forActivity(mActivity, mBilling);
		mCheckout.start();
		mCheckout.createPurchaseFlow(new PurchaseListener());
		mInventory = mCheckout.makeInventory();
		reloadInventory();
	}

	private void reloadInventory() {
		// Loads all owned purchases plus details for the SKUs in skuList.
		final Inventory.Request request = Inventory.Request.create()
				.loadAllPurchases()
				.loadSkus(ProductTypes.IN_APP, getInAppSkus())
		;
		mInventory.load(request, mInventoryCallback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Checkout handles the result first; the extras are then read again here for server
		// verification.
		mCheckout.onActivityResult(requestCode, resultCode, intent);
		LogUtil.d("SolnomexGooglePaySDK requestCode:" + requestCode);
		if (intent != null) {
			try {
				int responseCode = intent.getIntExtra(EXTRA_RESPONSE, 0);
				// Proceeds only for RESULT_OK with response code 0; a missing response extra also
				// defaults to 0.
				if (resultCode == Activity.RESULT_OK && responseCode == 0) {
					String data = intent.getStringExtra(EXTRA_PURCHASE_DATA);
					String signature = intent.getStringExtra(EXTRA_PURCHASE_SIGNATURE);
					LogUtil.d("data:" + data);
					LogUtil.d("signature:" + signature);
					if (data != null && signature != null) {
						// The purchase is consumed only after verification; otherwise it stays
						// owned and buyProduct will find it in mProduct next time.
						if (send2ServerVerify(data, signature)) {
							final Purchase purchase = Purchase.fromJson(data, signature);
							consume(purchase);
						}
					}
					return;
				}
			} catch (RuntimeException | JSONException e) {
				LogUtil.d(e.getMessage());
			}
		}
	}

	/**
	 * Needs buyProduct to have stored mBuyParamMap with OrderId and OrderVeriryUrl; the reply
	 * counts as verified whenever postHttpData returns non-null, without its content being read.
	 */
	private boolean send2ServerVerify(String data,String sig) {
		String orderId = mBuyParamMap.get("OrderId");
		String url = mBuyParamMap.get("OrderVeriryUrl");
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("data",data);
		paramMap.put("signature",sig);
		paramMap.put("orderId",orderId);
		paramMap.put("haiwai","google");

		return HttpConnectionUtil.postHttpData(url, paramMap) != null;
	}

	/**
	 * param must hold ProductId, OrderId and OrderVeriryUrl.
	 */
	public void buyProduct(Map<String, String> param) {
		LogUtil.d("buyProduct:" + param.get("ProductId"));
		mBuyParamMap = param;
		mBuySkuId = param.get("ProductId");
		//check already purchase
		boolean foundOrder = false;
		// Example: if mProduct holds an owned purchase whose sku equals ProductId, it is verified
		// against the current OrderId and consumed, and no new purchase starts even if
		// verification fails.
		List<Purchase> pl = mProduct.getPurchases();
		for (Purchase p : pl) {
			LogUtil.d("orderId:" + p.orderId + ";signature:" + p.signature);
			if (p.sku.equals(mBuySkuId)) {
				foundOrder = true;
				if (send2ServerVerify(p.data, p.signature)) {
					consume(p);
				}
			}
		}
		if (!foundOrder) {
			mCheckout.whenReady(new Checkout.EmptyListener() {

				@Override
				public void onReady(BillingRequests requests) {
					// whenReady defers until the billing service is connected; no developer
					// payload is sent.
					requests.purchase(ProductTypes.IN_APP, mBuySkuId, null, mCheckout.getPurchaseFlow());
				}
			});
		}
	}

	private void consume(Purchase purchase) {
		mCheckout.whenReady(new Checkout.EmptyListener() {
			@Override
			public void onReady(@Nonnull BillingRequests requests) {
				// Consumes by purchase token; the outcome goes to a listener from
				// makeRequestListener.
				requests.consume(purchase.token, makeRequestListener());
			}
		});
	}


	private void purchase(Sku sku) {
		RequestListener<Purchase> listener = makeRequestListener();
		// Starts a purchase for a full Sku whose success reloads the inventory and reports
		// onPaySuccess.
		mCheckout.startPurchaseFlow(sku, null, listener);
	}

	public List<String> getSkuList() {
		return skuList;
	}

	public void setSkuList(ArrayList<String> skuList) {
		// Replaces the SKU list used by the next inventory reload.
		this.skuList = skuList;
	}

	@Nonnull
	public Billing getBilling() {
		return mBilling;
	}

	/**
	 * Receives results of the purchase flow created in init; both outcomes only reload the
	 * inventory, since verification and consumption happen in onActivityResult.
	 */
	private class PurchaseListener extends EmptyRequestListener<Purchase> {

		@Override
		public void onSuccess(@Nonnull Purchase result) {
			LogUtil.d("buy success!");
			reloadInventory();
		}

		@Override
		public void onError(int response, @Nonnull Exception e) {
			LogUtil.d("buy error!");
			reloadInventory();
		}
	}


	private class InventoryCallback implements Inventory.Callback {
		@Override
		public void onLoaded(Inventory.Products products) {
			// Replaces the cached product; when billing is unsupported the product is still kept,
			// so buyProduct then iterates its purchases.
			mProduct = products.get(ProductTypes.IN_APP);
			if (!mProduct.supported) {
				LogUtil.e("billing is not supported, user can't purchase anything");
				return;
			}
		}
	}

}
