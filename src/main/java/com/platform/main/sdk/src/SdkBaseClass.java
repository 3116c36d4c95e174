/*
 * Adapts UCGameSdk and SDKCore to the methods AppActivity calls by reflection. initialize
 * registers two callbacks and starts the SDK; initCallBack sets mIsInitSucess, and pay does
 * nothing until it is true. pay turns AppActivity's JSON request into an Intent for SDKCore.pay;
 * on a successful order payCallBack posts the result to mHandler, and PayCallBack reshapes it and
 * sends it to native code through AndroidNDKHelper. Each lifecycle method passes its matching
 * event to UCGameSdk before calling the superclass.
 */
package com.platform.main.sdk.src;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.mivino.tetris.AppActivity;
import com.easyndk.classes.AndroidNDKHelper;
import com.platform.main.sdk.base.InterfaceAndroidSdk;
import com.platform.main.sdk.base.PlatformUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBaseClass extends InterfaceAndroidSdk {

	public static final int PAY_CALL_BACK = 1;
	public static final int SHOW_MSG = 2;
	protected boolean mIsInitSucess = false;// 是否已经初始化成功
	@Override
	public void exit(JSONObject params) {

        // Only status code 10 in the SDK callback ends the app through the native exitApp; any
        // other status leaves the game running.
        UCGameSdk.defaultSdk().exit(gameactivity, new UCCallbackListener<String>(){
            @Override
            public void callback(int statuscode, String data) {
                if(10 == statuscode ){
                    AppActivity.exitApp();
                }

            }
        });
	}
	
	public SdkBaseClass(){
		super();
		// Registers this object to receive messages from native code; this happens once, when
		// AppActivity's static initializer constructs it.
		AndroidNDKHelper.SetNDKReciever(this);
	}

	public static String getPlatformName() {
		return "Android_uc";
	}

	@Override
	public String getPlatform() {
		return null;
	}

	@Override
	public void initialize(JSONObject params) {
		// isInit is set only when payCallBack gets a type 100 response, so until then each call
		// registers the callbacks and calls init again.
		if(!isInit){
			// 1: 支付回调, 0: 初始化回调
			UCGameSdk.defaultSdk().setCallback(1, payCallBack);
	        UCGameSdk.defaultSdk().setCallback(0, initCallBack);
			try {
                 Bundle payInitData = new Bundle();
				UCGameSdk.defaultSdk().init(gameactivity, payInitData);
			} catch (Exception e) { //初始化sdk失败处理
	
			}
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		// The event is sent with gameactivity as it stands before super.onCreate is called with
		// the new activity.
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_CREATE);
		super.onCreate(savedInstanceState, activity);
	}

	@Override
	@SuppressLint("Wakelock")
	public void onDestroy() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_DESTROY);
		super.onDestroy();
	}

	@Override
	public void onGotAuthorizationCode(String authCode, String error) {

	}

	@Override
	public void onGotError(int id) {

	}

	@Override
	public void onPause() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_PAUSE);
		super.onPause();
	}

	@Override
	public void onResume() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_RESUME);
		super.onResume();
	}

	@Override
	public void onStart() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_START);
		super.onStart();
	}

	@Override
	public void onStop() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_STOP);
		super.onStop();
	}

	public void onNewIntent(Intent intent) {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}
	public void onRestart() {
		UCGameSdk.defaultSdk().lifeCycle(gameactivity, ActivityLifeCycle.LIFE_ON_RESTART);
	}
	
	protected void PayCallBack(JSONObject jsonObject) {
		if (jsonObject != null) {
			JSONObject rtnJsonObject = new JSONObject();
			try {
				//uid|uname|payType|coins
                String[] arg = jsonObject.optString("ATTACH_INFO").split("\\|");
                // split drops only trailing empty strings, so an ATTACH_INFO of "abc||1|0.99"
                // gives four parts and data "abc|1|0.99", without the empty uname.
                rtnJsonObject.put("data", arg[0] + "|" + arg[2] + "|" + arg[3]);
				rtnJsonObject.put("state", "1");
				rtnJsonObject.put("num", 1);
				rtnJsonObject.put("functionName", "payCallBack");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//第二步：Java回工程中执行回调函数
			AndroidNDKHelper.SendMessageWithParameters("receiveCallBack",rtnJsonObject);
		}
	}
	
	/**
	 * Bound to the looper of the thread that constructs this object; payCallBack posts here, so
	 * PayCallBack and the toast run on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAY_CALL_BACK:
				JSONObject jsonObject = (JSONObject) msg.obj;
				PayCallBack(jsonObject);
				break;
			case SHOW_MSG:
				Toast.makeText(gameactivity, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			}

		}
	};
	
	private static String getPaycode(Context ctx) {
		// Type 0, which also covers a missing SIM or an unknown code, picks one of two codes with
		// equal odds; types 1 and 2 each have a fixed code.
		int type = getOperatorByMnc(getOperator(ctx));
		String paycode = "";
		switch (type) {
		case 0:
			int right = new Random().nextInt(2);
			if (right > 0) {
				paycode = "YOUR_CMCC_PAYCODE";// 移动
			} else {
				paycode = "002";
			}
			break;
		case 1:
			paycode = "004";// 联通
			break;
		case 2:
			paycode = "YOUR_TELECOM_PAYCODE";// 电信
			break;
		}
		return paycode;
	}
	
	/**
	 * 获取SIM卡状态
	 * */
	public static boolean getSimState(Context ctx) {
		TelephonyManager tm;
		tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
	
	/**
	 * 获取SIM卡运营商的代号。
	 * */
	public static String getOperator(Context ctx) {
		String simOperator = "";
		// Only a SIM in the ready state is read; otherwise, or when the operator is null, the
		// result is an empty string.
		if (SdkBaseClass.getSimState(ctx)) {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String get_simOperator = tm.getSimOperator();
			if (get_simOperator != null) {
				simOperator = get_simOperator;
			}
		}
		return simOperator;
	}
	
	protected Intent getPayIntent(JSONObject parm) {
		Intent intent = new Intent();
		//attach_info: uid|uname|payType|coins
		try {
			String coin, uid, rolerName, type, prodesc;	
			// getString throws on a missing key, which skips every extra after it; coins 0.99 and
			// orderDesc 60 come back as "0.99" and "60".
			coin = parm.getString("coins");
			uid = parm.getString("uid");
			rolerName = parm.getString("uname");
			type = parm.getString("payType");
			prodesc = parm.getString("orderDesc");
			parm.getString("notifyUrl");
            intent.putExtra("app_name", gameactivity.getString(PlatformUtil.getRes(
                    gameactivity, "app_name", "string")));
			intent.putExtra("order_amount", String.valueOf(coin));
			intent.putExtra("product_name", prodesc);
			// attach_info carries uid|uname|payType|coins, for example "abc||1|0.99", and returns
			// as ATTACH_INFO for PayCallBack.
			intent.putExtra("attach_info", uid + "|" + rolerName + "|" + type + "|"+ coin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String payCode = getPaycode(gameactivity.getApplicationContext());
		if (TextUtils.isEmpty(payCode)) {
			Toast.makeText(gameactivity
					.getApplicationContext(), "无法识别SIM卡!不支持使用短信支付!",
					Toast.LENGTH_SHORT).show();
		} else {
			intent.putExtra("pay_code", payCode);
		}
		return intent;
	}
	
	public static int getOperatorByMnc(String paramString) {
		int type = 0;
		// The code is parsed as an integer; an empty or unparsable string, or a code not listed,
		// leaves type 0.
		if (TextUtils.isEmpty(paramString)) {
			type = 0;
		} else {
			int code = 0;
			try {
				code = Integer.parseInt(paramString);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			switch (code) {
			case 46000:
			case 46002:
			case 46007:
			case 46020:
				type = 0;
				break;
			case 46003:
			case 46011:
			case 46005:
				type = 2;
				break;
			case 46006:
			case 46001:
				type = 1;
				break;
			}
		}
		return type;
	}
	
	@Override
	public void login(JSONObject params) {

	}

	@Override
	public void logout() {

	}

	@Override
	public void logoutCallBack() {
	}

	@Override
	public void pay(JSONObject param) {
		// A pay request that arrives before initCallBack reports status 0 is dropped without any
		// feedback.
		if(mIsInitSucess){
			try {
				SDKCore.pay(gameactivity, getPayIntent(param), payCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isInit = false;
	protected SDKCallbackListener payCallBack = new SDKCallbackListener() {
		@Override
		public void onSuccessful(int statusCode, Response response) {
			// 100: 加载完成, 101: 支付结果
			if (response.getType() == 100) {
				// Marks the SDK as loaded so that initialize will not run again.
				isInit = true;
			}else if(response.getType() == 101){
				response.setMessage("00");				
				try {
					String strReturn = response.getData();
					JSONObject jsonObject = null;
					if (strReturn != null) {
						jsonObject = new JSONObject(response.getData());
						// These calls only check that each key is present: a missing key throws,
						// the exception is printed and no result is forwarded.
						jsonObject.getString("CP_ORDER_ID");
						jsonObject.getString("TRADE_ID");
						jsonObject.getString("PAY_MONEY");
						jsonObject.getString("PAY_TYPE");
						String ORDER_STATUS = jsonObject
								.getString("ORDER_STATUS");
						jsonObject.getString("ORDER_FINISH_TIME");
						jsonObject.getString("PRO_NAME");
						jsonObject.optString("EXT_INFO");
						jsonObject.optString("ATTACH_INFO");
						// NOTE:判断支付是否成功
						if ("00".equals(ORDER_STATUS)) {
							// Only ORDER_STATUS "00" reaches PayCallBack; other statuses are
							// ignored.
							Message msg = mHandler.obtainMessage();
							msg.obj = jsonObject;
							msg.what = PAY_CALL_BACK;
							msg.sendToTarget();
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		@Override
		public void onErrorResponse(SDKError error) {
			// 支付失败回调
			Message msg = mHandler.obtainMessage();
			// Any error shows a long toast through SHOW_MSG, and nothing is sent to native code.
			msg.obj = "支付失败";
			msg.what = SHOW_MSG;
			msg.sendToTarget();
		}
	};
	
	protected UCCallbackListener initCallBack = new UCCallbackListener<String>() {
        @Override
        public void callback(int statuscode, String msg) {
            switch (statuscode) {
            case 0: // 初始化成功
                // Status 0 is the only one that enables pay; any other code leaves mIsInitSucess
                // false.
                mIsInitSucess = true;
                break;
            default:
                break;
            }
        }
    };
}
