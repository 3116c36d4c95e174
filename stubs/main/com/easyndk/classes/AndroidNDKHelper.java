/*
 * Stand-in for the EasyNDK Java/C++ bridge. The game's native side is not here: the messages for it
 * are kept in order, each as {"name": ..., "params": ...}, where the host's side can read them.
 */
package com.easyndk.classes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKHelper {

	private static Object receiver = null;
	private static final List<JSONObject> messages = new ArrayList<>();

	/** Keeps the object whose methods the game calls. */
	public static void SetNDKReciever(Object ndkReceiver) {
		receiver = ndkReceiver;
	}

	public static void SendMessageWithParameters(String name, JSONObject params) {
		try {
			messages.add(new JSONObject().put("name", name).put("params", params));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static List<JSONObject> sentMessages() {
		return messages;
	}
}
