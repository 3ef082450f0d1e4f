/*
 * Uploads a local image file as the user's avatar. getOutputData reads the file and packs it into
 * one byte body together with the action, a token, a source value, and the user's ids and session
 * from the UserInfo singleton. parse reads the JSON reply, keeps the returned image value on
 * status 100, and tells the listener before the base task handles the reply.
 */
package com.belrefen.account.task;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.AbsPostFileTask;
import com.belrefen.util.network.INetEventListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像文件任务
 */
public class PostImageTask extends AbsPostFileTask {

	private String imagePath;
	private INetEventListener l;
	private final String ACT = "uploadAvatar";

	protected Map<String, String> map = new HashMap<String, String>();
	private int ret;         //100成功
	private String result;  
	private String img;

	public PostImageTask(INetEventListener l, short what, String filePath) {
		super(l, what);
		this.l = l;
		this.imagePath = filePath;
		this.url = URLSet.ACCOUNT_URL;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	protected byte[] getOutputData() {
		byte[] data = null;
		ByteArrayOutputStream out;
		try {
			out = new ByteArrayOutputStream();
			// readFile returns null when the path is null or reading fails, and that value is
			// passed on to pack as it is.
			data = PostImageTask.readFile(this.imagePath);

			data = pack("avatr_name", data);
			out.write(data);

			data = pack("act", ACT);
			out.write(data);

			data = pack("student_id", UserInfo.getInstance().getStudentId());
			out.write(data);

			data = pack("session_id", UserInfo.getInstance().getSessionId());
			out.write(data);

			data = pack("token", KjUtils.getToken(ACT));
			out.write(data);

			data = pack("source", "80");
			out.write(data);

			data = pack("members_id", UserInfo.getInstance().getMembersId());
			out.write(data);

			data = out.toByteArray();
			MyLog.showLog(map, url, data.toString());

		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;

	}
	@Override
	protected boolean parse(String content) throws Exception {
        MyLog.i(content);
		if (!KjUtils.isStringEmpty(content)) {

			try {
				JSONObject jObj = new JSONObject(content);
				setRet(Integer.parseInt(jObj.getString("status")));
				setResult(jObj.getString("ret"));
				if (getRet() == 100) {
					setImg(jObj.getJSONObject("data").getString("img"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				setRet(0);
				setResult(null);
				setImg(null);
			}

		}
		// The listener is called with code 0 on every reply, empty or not, before the base parse
		// runs.
		l.onTaskBack((short) 0);
		return super.parse(content);
	}

	/**
	 * 读取文件
	 * @param filepath 文件路径
	 * @return 文件内容，失败时为 null
	 */
	public static final byte[] readFile(String filepath) {
		// A null path skips reading. Any exception while opening or reading is logged with the
		// path and also yields null.
		if (null != filepath) {
			try {
				File file = new File(filepath);
				InputStream ins = new FileInputStream(file);
				byte[] data = new byte[ins.available()];
				ins.read(data);
				ins.close();
				ins = null;
				return data;
			} catch (Exception e) {
				MyLog.i("filepath--->" + filepath);
				e.printStackTrace();
			}
		}
		return null;
	}
}
