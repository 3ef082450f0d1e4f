/*
 * Runs one meeting session on the calling thread. onDoing connects, waits until connected or
 * disconnected, then reports 16, requests chat history and opens the presentation shared object.
 * It then blocks until the adapter flags disconnection, tears everything down and reports 17. A
 * shared-object sync triggers a call for the current presentation, whose result onResult stores.
 * Server messages are dispatched through COMMANDS to executeCmd, which updates info and notifies
 * the listener with a code per event.
 */
package com.belrefen.zhibo.rtmp.runner;

import com.belrefen.util.MyLog;
import com.belrefen.util.runner.IRunListener;
import com.belrefen.zhibo.rtmp.adapter.IConnectionAdapter;
import com.belrefen.zhibo.rtmp.adapter.RtmpConnectionAdapter;
import com.belrefen.zhibo.rtmp.model.MeetingInfo;
import com.smaxe.uv.Responder;
import com.smaxe.uv.client.ISharedObject;
import com.smaxe.uv.client.NetConnection;
import com.smaxe.uv.client.SharedObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RedFiveConnect extends AbsRtmpRunner implements
		IConnectionAdapter, ISharedObject.IListener, Responder {

	private static final String PPT_SO_NAME = "presentSOService";
	private static final String PPT_SO_CALL = "presentation.getPresentationInfo";

	private final static int CMD_TURNPAGE = 1;
	private final static int CMD_CHANGEPPT = 2;
	private final static int CMD_CHAT_RECEIVE = 3;
	private final static int CMD_CHAT_HISTORY = 4;
	private final static int CMD_PPT_MOUSE = 5;

	/**
	 * 服务器命令, 下标 + 1 即命令编号
	 */
	private static final String[] COMMANDS = {
			"WhiteboardChangePageCommand",
			"WhiteboardChangePresentationCommand",
			"ChatReceivePublicMessageCommand",
			"ChatRequestMessageHistoryReply",
			"PresentationCursorUpdateCommand" };

	/**
	 * Created in callPPTso and released in close.
	 */
	private SharedObject soPPT; // rtmp 建立的 共享对象

	public RedFiveConnect(IRunListener listener, MeetingInfo info) {
		super(listener);
		this.info = info;
		// Lets the inherited onMessageFromServer map these command names to the CMD_ constants.
		cmds = COMMANDS;
	}

	@Override
	public final void onDoing() {
		connAdapter = new RtmpConnectionAdapter(this);
		connection = new NetConnection();
		connection.addEventListener(connAdapter);
		// Registering this object as client is what lets the server reach the @PublicMethod
		// handlers.
		connection.client(this);

		String url = info.getAppUri();

		System.err.println(getClass().getSimpleName() + " 2 :: " + url);
		connection.connect(url, info.getMeetValue(0), info.getMeetValue(8),
				info.getMeetValue(9), info.getMeetValue(7), false,
				info.getMeetValue(4), info.getMeetValue(5), false, true);

		// Polls every 100 ms. An interrupt is only printed and the wait continues.
		while (!connection.connected() && !connAdapter.disconnected) {
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		System.err.println(getClass().getSimpleName() + " 3 :: "
				+ connection.connected() + " # " + connAdapter.disconnected);

		// Any setup requests are skipped if the connection was refused or dropped during the wait.
		if (!connAdapter.disconnected) {
			if (listener != null)
				listener.onRunBack((short) 16);
			callChat();
			callPPTso();
			callUSERso();
		}

		System.err.println(getClass().getSimpleName() + " 4");

		// Keeps the runner's thread alive for the whole session. Interrupts are swallowed.
		while (!connAdapter.disconnected) {
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
		}

		System.err.println(getClass().getSimpleName() + " 5");

		// Teardown order: the connection is closed, then close() releases the adapter and shared
		// object. The listener is cleared only after code 17, so it hears the end of the session.
		connection.close();
		connection = null;
		close();
		connAdapter = null;

		info = null;
		if (listener != null)
			listener.onRunBack((short) 17);
		listener = null;
	}

	@Override
	public final void onSucceed() {
	}

	@Override
	public final void onFailed() {
	}

	@Override
	public final void onAsyncError(ISharedObject so, String fault, Exception e) {
	}

	@Override
	public final void onNetStatus(ISharedObject so,
			Map<String, Object> nsStatus) {
	}

	@Override
	public final void onSync(ISharedObject so, List<ISharedObject.Change> changeList) {
		SharedObject sharedObject = (SharedObject) so;
		System.err.println(getClass().getSimpleName() + " onSync :: "
				+ sharedObject.getName());
		for (ISharedObject.Change c : changeList) {
			// Only change code 0 triggers a request; all other codes are ignored.
			switch (c.code) {
			case 0 : // 同步成功后请求当前 ppt 信息
				// Passing this as the Responder routes the reply to onResult.
				connection.call(PPT_SO_CALL, this);
				break;

			default :
				break;
			}
		}
	}

	@Override
	public final void onResult(Object result) {
		System.err.println(getClass().getSimpleName() + " onResult\n"
				+ result.toString());
		HashMap<?, ?> hm = (HashMap<?, ?>) ((Map<?, ?>) result)
				.get("presentation");
		Object obj = hm.get("slide");
		String tmp = obj.toString();
		// The server's slide value is shifted by one, so slide "2" is stored as page 3.
		int page = Integer.parseInt(tmp) + 1;
		obj = hm.get("currentPresentation");
		tmp = obj.toString();
		info.addPPT(tmp, page);
		if (listener != null)
			listener.onRunBack((short) 19);
	}

	@Override
	public final void onStatus(Map<String, Object> info) {
		System.err.println(getClass().getSimpleName() + " onStatus");
	}

	@Override
	protected final void executeCmd(int cmd, Object object) {

		int page;
		switch (cmd) {
		case (CMD_TURNPAGE) : // WhiteboardChangePageCommand //服务器通知翻页
			// Unlike onResult, pageNum is stored unshifted. A message without pageNum changes
			// nothing and sends no notification.
			Object pageNum = ((HashMap<?, ?>) object).get("pageNum");
			if (pageNum != null) {
				page = Integer.parseInt(pageNum.toString());
				info.addPPT(null, page);
				if (listener != null)
					listener.onRunBack((short) 33);
			}
			break;
		case (CMD_CHANGEPPT) : // WhiteboardChangePresentationCommand 服务器通知ppt改变
			String filename = ((HashMap<?, ?>) object).get("presentationID")
					.toString();
			((HashMap<?, ?>) object).get("numberOfPages").toString();
			// A new presentation is stored with page 0.
			info.addPPT(filename, 0);
			if (listener != null)
				listener.onRunBack((short) 34);
			break;
		// Live messages and history replies share one path into info.
		case CMD_CHAT_RECEIVE : // ChatReceivePublicMessageCommand
		case CMD_CHAT_HISTORY : // ChatRequestMessageHistoryReply // 接收聊天历史
			info.addMsg(object);
			if (listener != null)
				listener.onRunBack((short) 65);
			System.err.println(object);
			break;
		case (CMD_PPT_MOUSE) : // PresentationCursorUpdateCommand // ppt 上 鼠标所点的
			// Cursor position arrives as percentage strings. It is written straight into the
			// current slide state before code 36 is sent.
			float _x = Float.parseFloat(((HashMap<?, ?>) object)
					.get("xPercent").toString());
			float _y = Float.parseFloat(((HashMap<?, ?>) object)
					.get("yPercent").toString());
			info.ppts.pptX = _x;
			info.ppts.pptY = _y;
			if (listener != null)
				listener.onRunBack((short) 36);
			break;
		default :
			break;
		}

	}

	/**
	 * soPPT is nulled, so a second call skips it. connAdapter.close still runs each time.
	 */
	public final void close() {
		if (connAdapter != null)
			connAdapter.close();
		if (soPPT != null) {
			soPPT.close();
			soPPT = null;
		}
	}

	private final void callPPTso() {
		soPPT = new SharedObject(PPT_SO_NAME);
		soPPT.addEventListener(this);
		soPPT.client(this);
		// After connecting, sync events for this object arrive at onSync.
		soPPT.connect(connection, PPT_SO_NAME);
	}

	private final void callUSERso() {
	}

	private final void callChat() {
		// No responder is given, so any direct result of this call is not handled.
		connection.call("chat.sendPublicChatHistory", null);
	}

	public final void sendMsg(Object obj) {
		// Before onDoing or after teardown the connection is null, and the message is only logged.
		if (connection != null) {
			connection.call("chat.sendPublicMessage", null, obj);
		} else {
			MyLog.e("send error : connection :" + connection);
		}
	}

}
