package com.renlania.client;

import java.util.Map;

/**
 * Stand-in for the conference client library (com.renlania.client): the answer to a call made with
 * ServerConnection.invoke. See net/ServerConnection.
 */
public interface ConnectionCallback {
	void onResult(Object result);

	void onStatus(Map result);
}
