/*
 * Builds the multipart body that posts a new question, with its photos, to the care index
 * endpoint. The constructor fixes the URL and keeps the question and an application context.
 * buildFileData, the override the UploadTask base uses for the body, writes each decodable image
 * as a file part, then the act and type fields, the type-specific ids, the content, and finally
 * the user's id, session and token, in that order. The reply goes through the final handleResponse
 * inherited from FaqJsonTask, which leaves the mapped status and the ret message on the task.
 */
package com.belrefen.faq.ask;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.net.FaqJsonTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.BitmapUtils;
import com.belrefen.util.callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 提交提问（含图片）
 */
public final class AskUploadTask extends FaqJsonTask {
	private Context context;
	private Question2 question;

	public AskUploadTask(ResultCallback cb, Question2 question, Context context) {
		super(cb, (short) 58);
		
		// Keeping the application context means the task holds no reference to the context it was
		// given, such as an activity.
		this.context = context.getApplicationContext();
		this.question = question;
		url = ApiUrls.CARE_INDEX_URL;
	}

	@Override
	protected final byte[] buildFileData() {
		byte[] data = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// 构建图片数据
			if (question != null && question.images != null && question.images.size() > 0) {
				for (int i = 0; i < question.images.size(); i++) {
					// Each image is re-encoded as PNG bytes bounded by 1024 by 1024, and a null
					// result skips that image. The part names keep the list index, so if image 1
					// fails the parts are avatr_name0 and avatr_name2.
					byte[] btmImages = BitmapUtils.decodeToPngBytes(((ImageItem) question.images.get(i)).path, 1024, 1024);
					if (btmImages != null) {
						out.write(buildFilePart("avatr_name" + i, btmImages));
					}
				}
			}

			// 构建文本数据
			out.write(buildTextPart("act", "ask"));
			if (question != null) {
				// Type 5 is sent as "1" and any other type as its own number, so type 3 gives "3".
				out.write(question.getType() == 5 ? buildTextPart("type", "1") : buildTextPart("type", new StringBuilder(question.getType() + "").toString()));
				// Only types 1, 2 and 3 add extra fields; type 5 and any other value fall to
				// default and send only the content.
				switch (question.getType()) {
				case 3:
					out.write(buildTextPart("course_id", question.getCourseId()));
					break;
				case 2:
					out.write(buildTextPart("item_id", new StringBuilder(question.getSourceId2() + "").toString()));
					out.write(buildTextPart("project_id", UserPrefs.getProjectId()));
					out.write(buildTextPart("subject_id", UserPrefs.getSubjectId()));
					break;
				case 1:
					if (question.getCourseId() != null && !question.getCourseId().equals("")) {
						out.write(buildTextPart("course_id", question.getCourseId()));
					}
					out.write(buildTextPart("part_id", question.getPartId()));
					// FaqPhotoHelper.counter is shared static state, and a value of zero means no
					// current_time field is sent.
					if (FaqPhotoHelper.counter != 0) {
						out.write(buildTextPart("current_time", new StringBuilder(FaqPhotoHelper.counter + "").toString()));
					}
					break;
				default:
					break;
				}
				out.write(buildTextPart("content", question.getContent()));
			}

			String studentId = com.belrefen.account.manager.UserInfo.getInstance().getUsername();
			String sessionId = com.belrefen.account.manager.UserInfo.getInstance().getSessionId();
			out.write(buildTextPart("student_id", studentId));
			out.write(buildTextPart("session_id", sessionId));
			out.write(buildTextPart("token", AppUtil.buildToken("ask")));
			out.write(buildTextPart("source", "80"));

			// If any write throws IOException, data is still null here, so the method returns
			// null.
			data = out.toByteArray();
		} catch (IOException e) {
		}
		return data;
	}
}
