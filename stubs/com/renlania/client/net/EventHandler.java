package com.renlania.client.net;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the conference client library: listener of a SharedObject. onMessages gets the
 * ServerMessage list of a sync; type 0 is the initial sync.
 */
public interface EventHandler {
	void onMessages(ServerEvent e, List messages);

	void onInfo(ServerEvent e, Map info);
}
