/*
 * Tests the Google Play purchase path against a local HTTP server in the verification role. Each
 * post to /verify is decoded into posted and answered with orderServerStatus, so a test can make
 * verification pass or fail. A paid answer is expected to be posted, consumed and reported through
 * onPaySuccess. A refused one is expected to stay owned and to be posted again on the next buy.
 */
package com.solnomex.u8sdk.manlingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lua.GameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SolnomexGooglePaySDKTest {
	private static final String PURCHASE_DATA = "{\"productId\":\"gem_100\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"ptok\"}";

	private GameActivity activity;
	private HttpServer orderServer;
	/**
	 * volatile, like the copy-on-write list below, because the server's handler runs on its own
	 * thread while the test thread reads and changes these fields.
	 */
	private volatile int orderServerStatus = 200;
	private final List<Map<String, String>> posted = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free loopback port, which buy reads back through
		// getAddress.
		orderServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		orderServer.createContext("/verify", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				// The limit of 2 keeps any '=' inside a value as part of that value.
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			posted.add(form);
			byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
			// The body is always the two bytes "ok"; only the status tells a pass from a refusal.
			exchange.sendResponseHeaders(orderServerStatus, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		orderServer.start();
		activity = Robolectric.setupActivity(GameActivity.class);
	}

	@After
	public void tearDown() {
		orderServer.stop(0);
	}

	private void buy(String orderId) {
		Map<String, String> order = new HashMap<>();
		order.put("ProductId", "gem_100");
		order.put("OrderId", orderId);
		order.put("OrderVeriryUrl", "http://127.0.0.1:" + orderServer.getAddress().getPort() + "/verify");
		SolnomexGooglePaySDK.getInstance().buyProduct(order);
	}

	/** Buys gem_100: the purchase screen must start, and it answers paid. */
	private void buyAndPay(String orderId) {
		buy(orderId);
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SolnomexGooglePaySDK.RC_PAY, screen.requestCode);
		// A RESPONSE_CODE of 0, together with purchase data and a signature, makes the paid answer
		// that the SDK posts for verification.
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", PURCHASE_DATA).putExtra("INAPP_DATA_SIGNATURE", "sig"));
	}

	@Test
	public void paidPurchaseIsVerifiedConsumedAndReported() {
		buyAndPay("order-1");

		assertEquals(1, posted.size());
		assertEquals(PURCHASE_DATA, posted.get(0).get("data"));
		assertEquals("sig", posted.get(0).get("signature"));
		assertEquals("order-1", posted.get(0).get("orderId"));
		assertEquals("google", posted.get(0).get("haiwai"));
		assertEquals(1, activity.paySuccesses);

		// consumed: the next purchase of it starts the purchase screen again
		buyAndPay("order-2");
		assertEquals(2, activity.paySuccesses);
	}

	@Test
	public void refusedPurchaseStaysOwnedAndIsDeliveredOnTheNextBuy() {
		// With a 500, verification is refused, so the purchase is not reported and is expected to
		// stay owned.
		orderServerStatus = 500;
		buyAndPay("order-1");
		assertEquals(1, posted.size());
		assertEquals(0, activity.paySuccesses);

		orderServerStatus = 200;
		buy("order-2");
		// The purchase that is still owned is delivered on this buy instead of a new purchase
		// screen starting, and its data is posted again.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(2, posted.size());
		assertEquals(PURCHASE_DATA, posted.get(1).get("data"));
		assertEquals(1, activity.paySuccesses);
	}

	@Test
	public void unpaidAnswerPostsNothing() {
		buy("order-1");
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled screen with a nonzero RESPONSE_CODE must post nothing and report nothing.
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));

		assertTrue(posted.isEmpty());
		assertEquals(0, activity.paySuccesses);
	}
}
