/*
 * Hosts the Cocos2d-x game view and bridges it to an SDK class that is loaded by name and reached
 * only through reflection. A static initializer creates one shared SDK object, and each lifecycle
 * callback forwards to the same-named method on it, printing and otherwise ignoring any failure.
 * showPay and showExit only post messages to mHandler, which later makes the SDK pay or exit call
 * or shows the local exit dialog. showPay must store buyType and orderID before its message is
 * handled, because the handler reads those fields rather than the message.
 */
package com.mivino.tetris;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	public static final int SHOW_PAY = 1;
	public static final int CALL_BACK = 2;
	public static final int HIDE_LOGO = 3;
	public static final int SHOW_EXIT = 4;
	/**
	 * Order id of the latest showPay call, read when SHOW_PAY is handled; it is static, so each
	 * new request overwrites it.
	 */
	private static String orderID;
	private static String cypaysdk_app_secret = "";
	public static Activity actInstance = null;
	public static Object sdkObject = null;
	public static Class<?> sdkclass = null;

	private int buyType;// 购买的内容

	static {
		// Runs once when the class loads. SplashView reads sdkclass first, so this runs before
		// either activity's onCreate, and both activities share one SDK object; a failed lookup or
		// construction is printed and leaves the field or fields null.
		MobClickCppHelper.loadLibrary();
		try {
			sdkclass = Class.forName("com.platform.main.sdk.src.SdkBaseClass");
			sdkObject = sdkclass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565, 16 depth bits, 8 stencil bits
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public static Object rtnActivity() {
		return actInstance;
	}

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	ConnectivityChangeReceiver mNetworkStateReceiver = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance = this;
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on; it is acquired in onResume and released in onPause,
		// so it holds only while the activity is in the foreground.
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		MobClickCppHelper.init(this);
		IntentFilter filter = new IntentFilter();  
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");  
		/*监听网络变化*/  
		mNetworkStateReceiver = new ConnectivityChangeReceiver();  
		// The receiver stays registered until onDestroy unregisters it, which keeps the pair
		// balanced.
		registerReceiver(mNetworkStateReceiver, filter);  
		try {
			// The SDK gets onCreate a second time here, now with this activity; SplashView made
			// the first call with itself.
			if (sdkclass != null) {
				sdkclass.getMethod("onCreate", Bundle.class, Activity.class)
						.invoke(sdkObject, savedInstanceState, this);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// ======================内购部分==============================
	public static double getPrice(int type) {
		// Maps purchase types 1 to 5 to a price, and any other type to 0.0; type 3, for example,
		// gives 2.99, which mHandler sends as coins.
		double rtn = 0.0;
		switch (type) {
		case 1:
			rtn = 0.99;
			break;
		case 2:
			rtn = 1.99;
			break;
		case 3:
			rtn = 2.99;
			break;
		case 4:
			rtn = 3.99;
			break;
		case 5:
			rtn = 4.99;
			break;
		default:
			break;
		}
		return rtn;
	}

	public static int getCount(int type) {
		// Same keys as getPrice: type 3 gives 290, sent as orderDesc, and unknown types give 0.
		int rtn = 0;
		switch (type) {
		case 1:
			rtn = 60;
			break;
		case 2:
			rtn = 150;
			break;
		case 3:
			rtn = 290;
			break;
		case 4:
			rtn = 460;
			break;
		case 5:
			rtn = 720;
			break;
		default:
			break;
		}
		return rtn;
	}
	
	public static native void setNetWorkType(int state);

	public static native void buyItem(int id);
	
	public static String getChannel(){
		return "test";
	}

	public void showExit() {
		// The SDK exit flow or the confirmation dialog runs only later, when mHandler handles
		// SHOW_EXIT.
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_EXIT;
		msg.sendToTarget();
	}

	public String showPay(int buytype) {
		buyType = buytype;
		// A random UUID without its four dashes, so the id is 32 hex characters; it is returned
		// even when no pay message is posted.
		orderID = UUID.randomUUID().toString().replaceAll("-", "");// 点击支付后生成一个orderId
		if (buytype > 0) {
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_PAY;
			msg.sendToTarget();
		}
		return orderID;
	}

	/**
	 * CallHandler界面通知处理Handler
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread whose Looper the Handler bound when the activity was constructed.
			switch (msg.what) {
			case SHOW_PAY:
				try {
					if (sdkObject != null ) {
						// For buyType 1 this holds payType 1, coins 0.99 and orderDesc 60, with
						// empty uname and notifyUrl; SdkBaseClass.getPayIntent reads each key.
						JSONObject param = new JSONObject();
						param.put("uid", orderID);
						param.put("uname", "");
						param.put("payType", buyType);
						param.put("coins", getPrice(buyType));
						param.put("orderDesc", getCount(buyType));
						param.put("notifyUrl", "");
						sdkclass.getMethod("pay", JSONObject.class).invoke(sdkObject, param);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SHOW_EXIT:
			{
				try {
					if (sdkObject != null ) {
						sdkclass.getMethod("exit", JSONObject.class).invoke(sdkObject, new JSONObject());
						// The switch is left only after the SDK exit call returns; if that call
						// throws, or sdkObject is null, control falls through to the local dialog.
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				new AlertDialog.Builder(actInstance)
						.setTitle("退出游戏")
						.setMessage("你确定要退出游戏吗?")
						.setNegativeButton("再玩一会儿",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss(); // 销毁对话框
									}
								})
						.setPositiveButton("一会儿再玩",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss(); 
										exitApp();
									}
								}).create().show();
			}
				break;
			}
		}
	};

	public static native void exitApp();

	public static void showToast(String msg) {
		Toast.makeText(actInstance, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 打开浏览器
	 * 
	 */
	public static void openUrl(String url)
	{
	    Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	    // First targets the stock browser component; if that activity is missing, clearing the
	    // component lets the system pick any handler for the URL.
	    it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	    try {
	        getContext().startActivity(it);
	    } catch (ActivityNotFoundException e) {
	        it.setComponent(null);
	        getContext().startActivity(it);
	    }
	}
	
	/**
	 * 屏幕常亮处理
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.wakeLock.acquire();
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onResume").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.wakeLock.release();
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onPause").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override  
	public void onDestroy() {  
	    super.onDestroy();  
	    unregisterReceiver(mNetworkStateReceiver); 
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onDestroy").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	@Override
	public void onStart() {
		super.onStart();
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onStart").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	@Override
	public void onStop() {
		super.onStop();
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onStop").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onLowMemory").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
	}	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean isexit = false;  
        if (sdkObject != null ) {
			try {
				// A true result from the SDK consumes the key; false, a missing method or any
				// exception falls back to default handling.
				isexit = (Boolean) sdkclass.getMethod("onKeyDown", int.class, KeyEvent.class)
						.invoke(sdkObject, keyCode, event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
        if (isexit) {  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
    
    @Override
	protected void onNewIntent(Intent intent){
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onNewIntent", Intent.class).invoke(sdkObject, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The SDK sees the intent before the superclass does; onRestart keeps the same order.
		super.onNewIntent(intent);
	}

    @Override
	protected void onRestart(){
		if (sdkObject != null ) {
			try {
				sdkclass.getMethod("onRestart").invoke(sdkObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onRestart();
	}
}
