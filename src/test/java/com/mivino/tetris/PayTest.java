/*
 * Robolectric tests of purchases and the tables behind them. When the SDK reports a payment,
 * showPay must return a 32 hex-digit order id and send receiveCallBack to the native side. A
 * purchase that is not paid toasts a failure for item 1 and shows nothing for item 0. Other tests
 * check the price and count tables and the SIM operator lookup.
 */
package com.mivino.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;

import com.easyndk.classes.AndroidNDKHelper;
import com.platform.main.sdk.src.SdkBaseClass;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void showPayHandsThePurchaseToTheSdk() throws Exception {
		AppActivity game = LaunchTest.launch().get();
		String order;
		// setPaid is static, so it is reset in finally and later purchases stay unpaid.
		SDKCore.setPaid(true);
		try {
			order = game.showPay(2);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			SDKCore.setPaid(false);
		}
		assertTrue(order.matches("[0-9a-f]{32}"));
		List<JSONObject> sent = AndroidNDKHelper.sentMessages();
		// The message list is shared and only grows, so the last entry is the one this purchase
		// sent.
		JSONObject message = sent.get(sent.size() - 1);
		assertEquals("receiveCallBack", message.getString("name"));
		JSONObject params = message.getJSONObject("params");
		// Item 2 costs 1.99, so data reads order|2|1.99 with the returned order id.
		assertEquals(order + "|2|1.99", params.getString("data"));
		assertEquals("1", params.getString("state"));
		assertEquals("payCallBack", params.getString("functionName"));

		assertTrue(game.showPay(0).matches("[0-9a-f]{32}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		game.showPay(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void priceTable() {
		assertEquals(2.99, AppActivity.getPrice(3), 0);
		assertEquals(290, AppActivity.getCount(3));
		// Index 6 is past the table, and both lookups give 0.
		assertEquals(0, AppActivity.getPrice(6), 0);
		assertEquals(0, AppActivity.getCount(6));
	}

	@Test
	public void operatorOfTheSim() {
		assertEquals(0, SdkBaseClass.getOperatorByMnc("46007"));
		assertEquals(1, SdkBaseClass.getOperatorByMnc("46006"));
		assertEquals(2, SdkBaseClass.getOperatorByMnc("46011"));
		// An empty code falls back to 0, the same as 46007.
		assertEquals(0, SdkBaseClass.getOperatorByMnc(""));

		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimOperator("46001");
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals("46001", SdkBaseClass.getOperator(app));
		// With the SIM absent the operator is empty, even though the operator code is still set.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", SdkBaseClass.getOperator(app));
	}
}
