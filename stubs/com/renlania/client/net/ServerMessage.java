package com.renlania.client.net;

/**
 * Stand-in for the conference client library: one change of a shared object sync (0 = initial
 * sync).
 */
public final class ServerMessage {
	public final int type;

	ServerMessage(int type) {
		this.type = type;
	}
}
