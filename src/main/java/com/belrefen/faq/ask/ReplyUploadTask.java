/*
 * Builds the multipart body that posts a question or reply to the FAQ server. Each image is
 * re-encoded as PNG within 1024 by 1024 and added as a file part. Text parts follow with the
 * reply's fields, the user's student and session ids, a token made for askQuestions and a fixed
 * source. All parts come from FaqJsonTask's buildFilePart and buildTextPart.
 */
package com.belrefen.faq.ask;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Reply;
import com.belrefen.faq.net.FaqJsonTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.BitmapUtils;
import com.belrefen.util.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 提交问答
 * 
 */
public final class ReplyUploadTask extends FaqJsonTask {
	private Context context;
	private Reply reply;

	public ReplyUploadTask(ResultCallback cb, Reply reply, Context context) {
		super(cb, (short) 43);
		this.context = context;
		this.reply = reply;
		url = ApiUrls.CARE_INDEX_URL;
	}

	@Override
	protected final byte[] buildFileData() {
		byte[] data = null;
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Images go first. Any image whose decode returns null is skipped, but the part names
			// keep the list index, so names can have gaps, e.g. avatr_name0 and avatr_name2.
			if (reply != null && reply.images != null
					&& reply.images.size() > 0) {
				byte[] imgData;
				for (int i = 0; i < reply.images.size(); i++) {
					imgData = BitmapUtils.decodeToPngBytes(
							((ImageItem) reply.images.get(i)).path, 1024, 1024);
					if (imgData != null) {
						baos.write(buildFilePart("avatr_name" + i, imgData));
					}
				}
			}

			baos.write(buildTextPart("act", "askQuestions"));
			if (reply != null) {
				baos.write(buildTextPart("content", reply.getContent()));
				baos.write(buildTextPart("id", reply.getVideoTime() + ""));
				// A reply whose parent id is 0 carries no answer_id part.
				if (reply.getParentId() != 0) {
					baos.write(buildTextPart("answer_id",
							reply.getParentId() + ""));
				}
				baos.write(buildTextPart("tag", reply.getLevel() + ""));
			}

			// These user parts are written even when reply is null.
			String student_id = UserPrefs.getStudentId();
			String sessionId = UserPrefs.getSessionId();
			baos.write(buildTextPart("student_id", student_id));
			baos.write(buildTextPart("session_id", sessionId));
			baos.write(buildTextPart("token", AppUtil.buildToken("askQuestions")));
			baos.write(buildTextPart("source", "80"));

			data = baos.toByteArray();
		} catch (IOException e) {
		}
		// If any write throws IOException, data stays null and null is returned.
		return data;
	}
}
