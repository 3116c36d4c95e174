/*
 * Stand-in for the UC pay SDK (billing), which is not rebuilt here. A purchase is unpaid unless a
 * test's own call to setPaid has set it to pay; then the pay result is built from the pay intent.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {

	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener)
			throws JSONException {
		if (!paid) {
			listener.onErrorResponse(new SDKError());
			return;
		}
		JSONObject data = new JSONObject();
		data.put("CP_ORDER_ID", extra(intent, "cp_order_id"));
		data.put("TRADE_ID", UUID.randomUUID().toString());
		data.put("PAY_MONEY", extra(intent, "order_amount"));
		data.put("PAY_TYPE", extra(intent, "pay_code"));
		data.put("ORDER_STATUS", "00");
		data.put("ORDER_FINISH_TIME",
				new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
		data.put("PRO_NAME", extra(intent, "product_name"));
		data.put("EXT_INFO", "");
		data.put("ATTACH_INFO", extra(intent, "attach_info"));
		listener.onSuccessful(Response.PAY_RESULT, new Response(Response.PAY_RESULT, data.toString()));
	}

	private static String extra(Intent intent, String key) {
		String value = intent.getStringExtra(key);
		return value == null ? "" : value;
	}
}
