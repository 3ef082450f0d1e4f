/*
 * Runs the whiteboard and chat session on a background thread. doWork opens a ServerConnection and
 * polls until it connects or the status listener is done. If still active, it requests chat
 * history and joins the "presentSOService" shared object, then polls again until done and tears
 * everything down. Server commands reach executeCmd through their position in commandNames.
 * executeCmd updates settings and reports event codes through callback.onError: 16 connected, 17
 * finished, 19 presentation info, 33 page change, 34 presentation change, 65 chat, 36 cursor.
 */
package com.belrefen.zhibo.session;

import com.renlania.client.ConnectionCallback;
import com.renlania.client.net.EventHandler;
import com.renlania.client.net.ServerConnection;
import com.renlania.client.net.ServerEvent;
import com.renlania.client.net.ServerMessage;
import com.renlania.client.net.SharedObject;
import com.belrefen.util.Logger;
import com.belrefen.util.async.ErrorCallback;
import com.belrefen.zhibo.live.listener.SessionCallback;
import com.belrefen.zhibo.live.listener.StatusListener;
import com.belrefen.zhibo.live.model.SessionConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 白板与聊天会话
 * 
 */
public final class PresentationSession extends BaseSession implements
		ConnectionCallback, EventHandler, SessionCallback {

	/**
	 * The order is part of dispatch: index + 1 is the case number in executeCmd, so reordering
	 * these names changes which branch handles each command.
	 */
	private static final String[] commandNames = { "WhiteboardChangePageCommand",
			"WhiteboardChangePresentationCommand", "ChatReceivePublicMessageCommand",
			"ChatRequestMessageHistoryReply", "PresentationCursorUpdateCommand" };
	private SharedObject service;

	public PresentationSession(ErrorCallback cb, SessionConfig config) {
		super(cb);
		settings = config;
		commands = commandNames;
	}

	private final void setupService() {
		service = new SharedObject("presentSOService");
		service.addListener(this);
		// Adding this a second time, cast to Object, selects a different addListener overload at
		// compile time.
		service.addListener((Object) this);
		service.connect(connection, "presentSOService");
	}

	private final void skipStep() {
	}

	private final void requestChatHistory() {
		connection.invoke("chat.sendPublicChatHistory", null, new Object[] {});
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onMessages(ServerEvent e, List messages) {
		Iterator i = messages.iterator();
		while (i.hasNext()) {
			ServerMessage m = (ServerMessage) i.next();
			switch (m.type) {
			// A message of type 0 requests presentation info and passes this as the handler, so
			// the reply is read in onResult.
			case 0:
				connection.invoke("presentation.getPresentationInfo", this, new Object[] {});
				break;
			}
		}
	}

	@Override
	public final void onInfo(ServerEvent e, Map info) {
	}

	@Override
	public final void onResult(Object data) {
		Map dataobj = (Map) data;
		Map preObj = (Map) dataobj.get("presentation");
		// The stored slide is one more than the server's value; for example, slide 0 is stored as
		// 1.
		int slide = Integer.parseInt(preObj.get("slide").toString()) + 1;
		String presentationName = preObj.get("currentPresentation").toString();

		settings.updateSlide(presentationName, slide);

		if (callback != null) {
			callback.onError((short) 19);
		}
	}

	@Override
	public final void onStatus(Map result) {
	}

	public final void sendPublicMessage(Object message) {
		// With no connection the message is dropped and only logged.
		if (connection != null)
			connection.invoke("chat.sendPublicMessage", null, new Object[] { message });
		else {
			Logger.error("send error : connection :" + connection);
		}
	}

	@Override
	public final void onDisconnected() {
	}

	@Override
	protected final void executeCmd(int cmd, Object object) {
		int page;
		switch (cmd) {
		case 1: // WhiteboardChangePageCommand 服务器通知翻页
			Object pageNum = ((Map) object).get("pageNum");
			if (pageNum != null) {
				page = Integer.parseInt(pageNum.toString());
				// Passes null as the presentation name and uses pageNum as received, without the
				// +1 that onResult applies.
				settings.updateSlide(null, page);
				callback.onError((short) 33);
			}
			break;
		case 2: // WhiteboardChangePresentationCommand 服务器通知ppt改变
			String filename = ((Map) object).get("presentationID").toString();
			settings.updateSlide(filename, 0);
			callback.onError((short) 34);
			break;
		case 3: // ChatReceivePublicMessageCommand
		// Public messages and history replies share one path: both are appended through addMsg.
		case 4: // ChatRequestMessageHistoryReply 接收聊天历史
			settings.addMsg(object);
			callback.onError((short) 65);
			break;
		case 5: // PresentationCursorUpdateCommand ppt 上鼠标所点的位置
			// The cursor position arrives as xPercent and yPercent values, parsed as floats.
			settings.pptInfo.pptX = Float.parseFloat(((Map) object).get("xPercent").toString());
			settings.pptInfo.pptY = Float.parseFloat(((Map) object).get("yPercent").toString());
			callback.onError((short) 36);
			break;
		}
	}

	@Override
	public final void doWork() {
		statusListener = new StatusListener(this);

		connection = new ServerConnection();
		connection.addListener(statusListener);

		connection.addListener(this);

		String serverUrl = settings.getServerUrl();

		connection.connect(serverUrl, settings.getParam(0), settings.getParam(8),
				settings.getParam(9), settings.getParam(7),
				Boolean.valueOf(false), settings.getParam(4),
				settings.getParam(5), Boolean.valueOf(false), Boolean.valueOf(true));
		// 等待连接成功
		while (!connection.isConnected() && !statusListener.done) {
			try {
				Thread.sleep(100L);
			} catch (Exception localException) {
			}
		}
		// If the listener finished before the connection came up, setup is skipped and the method
		// goes straight to teardown.
		if (!statusListener.done) {
			if (callback != null)
				callback.onError((short) 16);
			requestChatHistory();
			setupService();
			skipStep();
		}
		// Blocks this background thread until the status listener reports done.
		while (!statusListener.done) {
			try {
				Thread.sleep(100L);
			} catch (Exception localException) {
			}
		}
		// Teardown order: disconnect, release the listener and shared object, clear fields, then
		// report 17 and drop the callback so no further events are sent.
		connection.disconnect();
		connection = null;
		releaseResources();
		statusListener = null;

		settings = null;
		if (callback != null) {
			callback.onError((short) 17);
		}
		callback = null;
	}

	/**
	 * This method is public and null-safe, so it may also be called outside doWork; the service is
	 * disconnected only once because it is then cleared.
	 */
	public final void releaseResources() {
		if (statusListener != null)
			statusListener.release();
		if (service != null) {
			service.disconnect();
			service = null;
		}
	}
}
