package com.belrefen.zhibo;

import android.os.AsyncTask;

import com.belrefen.app.ApiUrls;
import com.belrefen.util.Logger;
import net.HttpRequester;
import com.belrefen.zhibo.session.ChatSession;
import com.belrefen.zhibo.chat.model.ChatMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将图片通过http上传到服务器，上传成功后发送图片链接
 */
class UploadImageTask extends AsyncTask {

	private final Map params;

	private final ChatMessage message;

	private final ChatSession session;

	final ChatMessageHelper owner;

	UploadImageTask(ChatMessageHelper owner, Map param, ChatMessage message,
			ChatSession session) {
		this.owner = owner;
		this.params = param;
		this.message = message;
		this.session = session;
	}

	// 上传图片
	protected String doUpload(Void... v) {
		// Runs on the AsyncTask background thread and returns the raw response.
		return HttpRequester.request(params,
				ApiUrls.local("https://live.example/Live/getLiveUploadPic"));
	}

	protected void handleResult(String result) {
		// A null response is ignored. The message is not sent.
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				// Only ret 0 sends the message. Any other ret value is silently dropped.
				switch (json.getInt("ret")) {
				case 0:
					// 图片上传成功，发送图片路径
					String content = "[belrefen_upload]live.example"
							+ json.getString("picurl");
					message.text = content;
					Logger.log(content);

					owner.sendMessage(this.session, message, null);

					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute is given a Void[] array, so this cast holds.
		return doUpload((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread, so sending happens there.
		handleResult((String) result);
	}

}
