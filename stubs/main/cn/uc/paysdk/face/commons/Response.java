/*
 * Stand-in for the UC pay SDK's answer (the SDK is not rebuilt here): 100 the SDK loaded, 101 a pay result.
 */
package cn.uc.paysdk.face.commons;

public class Response {

	public static final int LOADED = 100;
	public static final int PAY_RESULT = 101;

	private final int type;
	private final String data;
	private String message = null;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
