/*
 * Runs the library as the game would from one activity and prints each step. It answers a Facebook
 * sign-in through onActivityResult, starts a Google Play purchase screen and shows the loading
 * dialog.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.solnomex.u8sdk.manlingsdk.SolnomexFacebookLoginSDK;
import com.solnomex.u8sdk.manlingsdk.SolnomexGooglePaySDK;
import com.brirara.game.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library as the game's activity uses it: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		GameActivity activity = Robolectric.setupActivity(GameActivity.class);

		SolnomexFacebookLoginSDK.getInstance().login();
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		// the sign-in screen's answer, handed to the activity's onActivityResult
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_TOKEN, "EAAexampletoken").putExtra(LoginManager.EXTRA_USER_ID, "10001"));
		// The answer has no expires extra, so the token it makes never expires; successes holds
		// the one map that the SDK reported.
		System.out.println("Facebook sign-in: " + activity.successes);

		Map<String, String> order = new HashMap<>();
		order.put("ProductId", "gem_100");
		order.put("OrderId", "order-1");
		// A loopback address at port 1; the purchase screen below is left unanswered, so this run
		// stops when that screen starts.
		order.put("OrderVeriryUrl", "http://127.0.0.1:1/verify");
		SolnomexGooglePaySDK.getInstance().buyProduct(order);
		System.out.println("Google Play purchase screen started, request code "
				+ shadowOf(activity).getNextStartedActivityForResult().requestCode + " (the stand-in answers unpaid)");

		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		// The message view exists once show has set the dialog up, and it holds the default
		// loading text.
		System.out.println("Loading dialog: " + ((TextView) dialog.findViewById(R.id.tips_loading_msg)).getText());
	}
}
