package com.renlania.client.net;

import java.util.Map;

/**
 * Stand-in for the conference client library: receives a connection's status events, a map whose
 * "code" is e.g. NetConnection.Connect.Success or NetConnection.Connect.Closed.
 */
public interface NetStatusListener {
	void onNetStatus(Map<String, Object> info);
}
