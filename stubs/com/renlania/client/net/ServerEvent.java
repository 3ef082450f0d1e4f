package com.renlania.client.net;

/**
 * Stand-in for the conference client library: the shared object an event comes from.
 */
public final class ServerEvent {
	public final SharedObject source;

	ServerEvent(SharedObject source) {
		this.source = source;
	}
}
