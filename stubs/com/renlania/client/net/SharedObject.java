package com.renlania.client.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the conference client library's remote shared object (see ServerConnection): once
 * connected on a live connection it sends its listeners the initial sync (type 0).
 */
public final class SharedObject {
	private final String name;
	private final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private Object client;

	public SharedObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addListener(EventHandler handler) {
		handlers.add(handler);
	}

	public void addListener(Object client) {
		this.client = client;
	}

	public void connect(final ServerConnection connection, String name) {
		ServerConnection.NET.execute(new Runnable() {
			public void run() {
				if (!connection.isConnected())
					return;
				ServerEvent e = new ServerEvent(SharedObject.this);
				List sync = Collections.singletonList(new ServerMessage(0));
				for (EventHandler h : handlers)
					h.onMessages(e, sync);
			}
		});
	}

	public void disconnect() {
		handlers.clear();
		client = null;
	}
}
