/*
 * Stand-in for the UC pay SDK's listener (the SDK is not rebuilt here).
 */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {

	void onSuccessful(int statusCode, Response response);

	void onErrorResponse(SDKError error);
}
