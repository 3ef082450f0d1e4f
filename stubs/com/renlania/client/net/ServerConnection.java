package com.renlania.client.net;

import com.renlania.client.ConnectionCallback;
import com.renlania.invoke.MethodInvoker;
import com.renlania.invoke.executor.ExecutorMethodInvoker;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the conference client library's server connection (the media server is not
 * rebuilt). A connection to a URL on this machine joins the room of that URL, kept in this
 * process; other hosts are refused. The room answers the calls the app makes (chat history,
 * presentation info, voice join), relays a public chat message to every connection of the room and
 * relays the presenter's calls (sharePresentation, gotoSlide, sendCursorUpdate). Server calls
 * reach the client object by name (onMessageFromServer, successfullyJoinedVoiceConferenceCallback).
 * Everything runs on one network thread.
 */
public class ServerConnection {
	static final ThreadFactory DAEMON = new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "conference");
			t.setDaemon(true);
			return t;
		}
	};
	static final ExecutorService NET = Executors.newSingleThreadExecutor(DAEMON);
	private static final Map<String, Room> ROOMS = new HashMap<String, Room>();

	/** A room: its connections, chat history and current presentation. */
	static final class Room {
		final List<ServerConnection> members = new CopyOnWriteArrayList<ServerConnection>();
		final List<Object> history = new ArrayList<Object>();
		String presentation = "default";
		int slide;
	}

	private final List<NetStatusListener> listeners = new CopyOnWriteArrayList<NetStatusListener>();
	private final MethodInvoker invoker = new ExecutorMethodInvoker(NET, ".client()");
	private Object client;
	private volatile Room room;
	private String url;

	public void addListener(NetStatusListener l) {
		listeners.add(l);
	}

	public void addListener(Object client) {
		this.client = client;
	}

	public void connect(final String url, Object... args) {
		NET.execute(new Runnable() {
			public void run() {
				String host = null;
				try {
					host = new URI(url).getHost();
					if (host == null || !InetAddress.getByName(host).isLoopbackAddress())
						host = null;
				} catch (Exception e) {
					host = null;
				}
				if (host == null) {
					status("NetConnection.Connect.Failed");
					return;
				}
				synchronized (ROOMS) {
					room = ROOMS.get(url);
					if (room == null)
						ROOMS.put(url, room = new Room());
				}
				ServerConnection.this.url = url;
				room.members.add(ServerConnection.this);
				status("NetConnection.Connect.Success");
			}
		});
	}

	public boolean isConnected() {
		return room != null;
	}

	public void invoke(final String method, final ConnectionCallback responder, final Object[] args) {
		NET.execute(new Runnable() {
			public void run() {
				if (room == null)
					return;
				Object result = answer(method, args);
				if (responder != null)
					responder.onResult(result);
			}
		});
	}

	public void disconnect() {
		NET.execute(new Runnable() {
			public void run() {
				close();
			}
		});
	}

	/** Ends every connection of the room of url, as the server does when a meeting ends. */
	public static void closeRoom(final String url) {
		NET.execute(new Runnable() {
			public void run() {
				Room r;
				synchronized (ROOMS) {
					r = ROOMS.remove(url);
				}
				if (r != null)
					for (ServerConnection c : r.members)
						c.close();
			}
		});
	}

	private void close() {
		if (room == null)
			return;
		room.members.remove(this);
		room = null;
		status("NetConnection.Connect.Closed");
	}

	private Object answer(String method, Object[] args) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if ("chat.sendPublicChatHistory".equals(method)) {
			synchronized (room.history) {
				m.put("messages", new ArrayList<Object>(room.history));
			}
			call("onMessageFromServer", "ChatRequestMessageHistoryReply", m);
		} else if ("chat.sendPublicMessage".equals(method)) {
			synchronized (room.history) {
				room.history.add(args[0]);
			}
			broadcast("ChatReceivePublicMessageCommand", args[0]);
		} else if ("presentation.getPresentationInfo".equals(method)) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("slide", room.slide);
			p.put("currentPresentation", room.presentation);
			m.put("presentation", p);
			return m;
		} else if ("presentation.sharePresentation".equals(method)) {
			room.presentation = (String) args[0];
			room.slide = 0;
			m.put("presentationID", args[0]);
			broadcast("WhiteboardChangePresentationCommand", m);
		} else if ("presentation.gotoSlide".equals(method)) {
			room.slide = ((Number) args[0]).intValue();
			m.put("pageNum", room.slide + 1);
			broadcast("WhiteboardChangePageCommand", m);
		} else if ("presentation.sendCursorUpdate".equals(method)) {
			m.put("xPercent", args[0]);
			m.put("yPercent", args[1]);
			broadcast("PresentationCursorUpdateCommand", m);
		} else if ("voiceconf.call".equals(method)) {
			call("successfullyJoinedVoiceConferenceCallback", "pub_" + args[1], "play_" + args[2], "SPEEX");
		}
		return null;
	}

	private void broadcast(String command, Object message) {
		for (ServerConnection c : room.members)
			c.call("onMessageFromServer", command, message);
	}

	private void call(String name, Object... args) {
		if (client != null)
			invoker.invoke(client, name, null, args);
	}

	private void status(String code) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("code", code);
		for (NetStatusListener l : listeners)
			l.onNetStatus(info);
	}
}
