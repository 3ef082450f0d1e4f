/*
 * Helpers for a live-broadcast room screen, built around a Context. They filter and build chat
 * messages, turn emotion markers in typed text into an Emotion list, and send the result through
 * RtmpController. They also handle photos: choosephoto starts the picker, and the result handed to
 * getActivityResultPhotoString is Base64-encoded and passed to postImage, whose reply supplies a
 * picture URL that is sent as a chat message. Scaled emoji bitmaps are loaded from assets and
 * cached in a static array shared by all instances. Other helpers open a full-screen image viewer
 * and a web page for a room.
 */
package com.belrefen.zhibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.URLSet;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SmoothImageActivity;
import com.belrefen.easyride.kuaiji.WebViewActivity;
import com.belrefen.util.Global;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.pub.Utils;
import com.belrefen.zhibo.face.Emotion;
import com.belrefen.zhibo.roomlist.Zhibo;
import com.belrefen.zhibo.roomlist.utils.ImageUtils;
import com.belrefen.zhibo.rtmp.RtmpController;
import com.belrefen.zhibo.rtmp.model.ChatMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.GdWebservice;

public final class ZhiboController {

	private Context c;
	/**
	 * Emoji scale factor, DeviceScale / 3. With DeviceScale 3 the images keep their asset size;
	 * with 1.5 they are halved.
	 */
	private float scale = 1;

	public static final int ZHIBO_NOT_START_IN_FIFTEEN = 1;// 直播前十五分钟内开始且没预定
	public static final int ZHIBO_NOT_START = 2;// 直播未开始
	public static final int ZHIBO_ING = 3;// 直播正在进行中
	public static final int ZHIBO_END_REPLAY = 4;// 已经开始 并且有重播
	public static final int ZHIBO_END = 5;// 直播已结束
	public static final int ZHIBO_READY_ORDER = 6;// 可预约
	public static final int ZHIBO_NOT_ORDER = 7;// 不可预约

	public static final byte JUMP_CHOOSE_PROJECT = 25;
	public static final byte JUMP_ZHIBO_DETAILS = 26;

	/**
	 * Request codes for startActivityForResult; getActivityResultPhotoString ignores any other
	 * code.
	 */
	public static final int TAKE_PHOTO = 1;
	public static final int SELECT_PIC = 2;
	/**
	 * Static cache with one slot per emoji index, filled on first use. Because it is static, it
	 * keeps bitmaps scaled by whichever instance loaded them first.
	 */
	private static Bitmap[] imgEmojis;
	/**
	 * Array size, so valid indexes are 0 to 71; 70 and 71 are the flower and backspace slots.
	 */
	private static final int COUNT_EMOJIMOD = 72;

	/**
	 * Fallback asset loaded whenever a requested asset cannot be opened.
	 */
	private static final String defFaceUrl = "face/png/emo_4.png";

	public static final int EMOJIMOD_FLOWER = 70;
	public static final int EMOJIMOD_BACKSPACE = COUNT_EMOJIMOD - 1;// 71
	public final static String FLOWER_STRING = "./command|addFlower";

	public ZhiboController(Context c) {
		this.c = c;
		scale = Global.DeviceScale / 3f;
	}


	/**
	 *  过滤指定类型的聊天消息，如用户消息，系统消息等
	 * @param type 聊天消息的类型
	 * @param srclist 原始集合
	 */
	public List<ChatMessage> filterList(String type, List<ChatMessage> srclist){
		// Returns a new list of the messages whose msgType equals type, in source order. srclist
		// is not changed, an empty source gives an empty list, and type must not be null.
		List<ChatMessage> filterList = new ArrayList<ChatMessage>();
		for(int i=0; i<srclist.size(); i++){
			ChatMessage c = srclist.get(i);
			if(type.equals(c.msgType)){
				filterList.add(c);
			}
		}
		return filterList;
	}

	public void setViewVisiable(View v) {
		// Hides v if it is shown. isShown also checks ancestors, so a view hidden through a parent
		// is left as is.
		if (v.isShown()) {
			v.setVisibility(View.GONE);
		}
	}

	public void setViewGone(View v) {
		// Makes v visible whenever it is not shown, including when only a parent is hidden.
		if (!v.isShown()) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 回复消息合并,图片和文字
	 * 
	 * @param content
	 * @param etChart
	 * @param rtmpCtrl
	 * @param cmsg
	 */
	public void combinationMsg(String content, EditText etChart, RtmpController rtmpCtrl, ChatMessage cmsg) {
		// Empty text sends nothing and leaves the input field as it is.
		if (content.length() > 0) {
			String tempText, msgContent;// msgContent: 去掉表情标记后的文字
			String faceId;
			msgContent = content;
			// Matches markers such as #[face/png/emo_12.png]#, with an id of 1 to 3 digits.
			Pattern p = Pattern.compile("(\\#\\[face/png/emo_)\\d{1,3}(.png\\]\\#)");
			Matcher m = p.matcher(content);
			List<Emotion> emoList = new ArrayList<Emotion>();
			int tempFaceLen = 0, index;
			Emotion emo;
			while (m.find()) {
				tempText = m.group();
				// Running total of the lengths of all markers found so far, this one included.
				// Subtracting it from m.end() gives where the marker sits in the text once every
				// marker is removed.
				tempFaceLen += tempText.length();
				// Example: "hi#[face/png/emo_5.png]#" has a 22-character marker ending at 24, so
				// tempFaceLen is 22 and index is 24 - 22 + 2 = 4.
				index = m.end() - tempFaceLen + 2;
				faceId = tempText.replace("#[face/png/emo_", "").replace(".png]#", "");
				emo = new Emotion();
				emo.setId(faceId);
				emo.setIndex(index);
				emoList.add(emo);
				// replace strips every copy of this marker text, while the matcher keeps scanning
				// the unchanged content, so later copies are still found and recorded.
				msgContent = msgContent.replace(m.group(), "");
			}
			// The message carries the stripped text plus each emotion's id and position, and is
			// sent right away.
			cmsg.msg = msgContent;
			cmsg.eList = emoList;
			sendMsg(rtmpCtrl, cmsg,etChart);
		}
	}

	/***
	 * 发送消息
	 * 
	 * @param rtmpCtrl
	 */
	private void sendMsg(RtmpController rtmpCtrl, ChatMessage cmsg, EditText etChart) {
		// getSendMsg turns the message into the ordered key/value map that RtmpController sends.
		// The input field is cleared only when one was passed; the image path passes null.
		LinkedHashMap<String, String> o = cmsg.getSendMsg();
		rtmpCtrl.sendChatMsg(o);
		if (etChart != null) {
			etChart.setText("");
		}
	}

	/***
	 * 获得选择好的照片地址
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 * @param outputFileUri
	 * @param imageFile
	 */
	public void getActivityResultPhotoString(int requestCode, int resultCode, Intent intent, Uri outputFileUri, File imageFile, String liveId, ChatMessage msg, RtmpController rtmpCtrl, Activity aty) {

		// Any other request code is ignored. A result other than RESULT_OK leaves img_path null,
		// so nothing is uploaded.
		if (requestCode == TAKE_PHOTO || requestCode == SELECT_PIC) {
			String img_path = null;
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == SELECT_PIC) {
					// A gallery pick comes back as a content Uri, which is resolved to a file path
					// through the MediaStore DATA column. A missing Uri, a null cursor or an empty
					// cursor ends the call without uploading.
					if (null != intent && null != intent.getData()) {
						String s = intent.getData().toString();
						Uri uri = Uri.parse(s);
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor actualimagecursor = aty.managedQuery(uri, proj, null, null, null);
						if (actualimagecursor == null) {
							return;
						}
						int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (!actualimagecursor.moveToFirst()) {
							return;
						}
						img_path = actualimagecursor.getString(actual_image_column_index);
					} else {
						return;
					}
				} else if (requestCode == TAKE_PHOTO) {
						// A camera shot uses the imageFile argument as its path.
						img_path = imageFile.toString();
				}
			}

			if (img_path != null) {
				// The image that gets uploaded is the bitmap from ImageUtils.getSmallBitmap,
				// re-encoded as JPEG in bitmapToBase64.
				Bitmap btmap = ImageUtils.getSmallBitmap(img_path);
				File file = new File(img_path);
				byte[] data = null;
				try {
					InputStream in = new FileInputStream(file);
					data = new byte[in.available()];
					in.read(data);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Upload form fields: the sender's name and id from msg, the live id, the Base64
				// image, and a key that is the MD5 of a fixed string joined with liveId.
				Map<String, String> m = new HashMap<String, String>();
				m.put("name", msg.fromUsername);
				m.put("id", liveId);
				m.put("uid", msg.fromUserID);

				m.put("image", bitmapToBase64(btmap));
				m.put("key", Utils.getMD5Str("SALT_PLACEHOLDER" + liveId));
				postImage(m, msg, rtmpCtrl);
			}
		}
	}

	/**
	 * Encodes as JPEG at quality 90, then as Base64 with the DEFAULT flag, which wraps lines. A
	 * null bitmap or any failure returns an empty string.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = "";
		if (bitmap != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private void postImage(final Map<String, String> m, final ChatMessage msg, final RtmpController rtmpCtrl) {
		// doInBackground posts the form on a worker thread. onPostExecute runs on the main thread,
		// so the follow-up send happens there.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String res = GdWebservice.getJsonPrintLog(m, "http://v.live-school.example/Live/getLiveUploadPic");

				return res;
			}

			@Override
			protected void onPostExecute(String result) {

				if (result != null) {
					try {
						JSONObject js = new JSONObject(result);
						// Only ret 0 sends anything; other codes, a null response and bad JSON are
						// all dropped silently.
						switch (js.getInt("ret")) {
						case 0:
							// The chat text becomes a tagged link made of a fixed prefix and host
							// plus the returned picurl path. It is sent with no input field to
							// clear.
							String url = "[belrefen_upload]v.live-school.example" + js.getString("picurl");
							msg.msg = url;

							MyLog.e(url);
							sendMsg(rtmpCtrl, msg, null);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}.execute(new Void[] { null });
	}

	public void showImage(View v, Activity aty){
		Intent intent = new Intent(c, SmoothImageActivity.class);

		// The view's tag must hold the image URL as a String.
		String url = (String)v.getTag();
		intent.putExtra("imageUrl", url);

		// Passes the thumbnail's on-screen position and size to the viewer as extras.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);

		intent.putExtra("width", (int)v.getWidth());
		intent.putExtra("height", (int)v.getHeight());

		c.startActivity(intent);
		// Zero resource ids turn off the window transition for the new activity.
		aty.overridePendingTransition(0, 0);
	}

	/***
	 * 选择照片
	 * 
	 * @param aty
	 */
	public final void choosephoto(Activity aty) {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		innerIntent.setType("image/*"); // 查看类型
		// The picked image comes back with request code SELECT_PIC, which is the code
		// getActivityResultPhotoString handles.
		aty.startActivityForResult(innerIntent, SELECT_PIC);
	}

	public final void setVolumeWidth(boolean isLandScape, SeekBar sbVolume) {
		Point p = Utils.getScreenSize(c);
		ViewGroup.LayoutParams lp = sbVolume.getLayoutParams();
		// Landscape uses half of p.y and portrait a third of p.x. For p = (1080, 1920) that is 960
		// or 360 px.
		if (isLandScape) {
			lp.width = (int) (p.y / 2);
		} else {
			lp.width = (int) (p.x / 3);
		}
		sbVolume.setLayoutParams(lp);
	}

	public final ChatMessage getMsg(RtmpController rtmpCtrl, String userName, String userId, String msgType) {
		// The sender role comes from the room's meeting data.
		String role = rtmpCtrl.meeting.getMeetValue(8);
		ChatMessage msg = new ChatMessage("", userId, "msgType", userName, role, String.valueOf(new Date().getTime()));
		// Only MSG_TYPE[1] and MSG_TYPE[2] are kept as given; any other msgType falls back to
		// MSG_TYPE[0], replacing the placeholder set in the constructor call. msgType must not be
		// null, and the time field is the current epoch milliseconds.
		if (msgType.equals(ChatMessage.MSG_TYPE[2])) {
			msg.msgType = ChatMessage.MSG_TYPE[2];
		} else if (msgType.equals(ChatMessage.MSG_TYPE[1])) {
			msg.msgType = ChatMessage.MSG_TYPE[1];
		} else {
			msg.msgType = ChatMessage.MSG_TYPE[0];
		}
		return msg;
	}

	public final Bitmap getEmojiImage(int index) {

		// The array is created on the first call. An index outside 0 to 71 throws
		// ArrayIndexOutOfBoundsException.
		if (imgEmojis == null) {

			imgEmojis = new Bitmap[COUNT_EMOJIMOD];
		}

		if (imgEmojis[index] == null) {
			try {

				String path = null;
				// Index 70 loads the flower image, index 71 has no path, and every other index
				// loads face/png/emo_<index>.png.
				switch (index) {

				case EMOJIMOD_FLOWER:
					path = "face/cmd_flower.png";
					break;

				case EMOJIMOD_BACKSPACE:
					path = null;
					break;

				default:
					path = "face/png/" + "emo_" + index + ".png";
					break;
				}

				Bitmap bitmap = getAssetsImg(path);

				// The scaled copy is what gets cached; for example, a 60 px asset at scale 0.5
				// becomes 30 px. If loading throws, the slot stays null, null is returned, and the
				// next call tries again.
				imgEmojis[index] = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return imgEmojis[index];
	}

	/**读取assets路径下的图片
	 * 
	 * @param url 文件路径
	 * @return bitmap
	 * @throws IOException
	 */
	private final Bitmap getAssetsImg(String url) throws IOException {
		Bitmap bitmap;
		try {
			// Any failure to open the asset falls back to defFaceUrl. decodeStream returns null
			// rather than throwing when the data cannot be decoded.
			InputStream inputReader = c.getResources().getAssets().open(url);
			try {
				bitmap = BitmapFactory.decodeStream(inputReader);
			} finally {
				inputReader.close();
			}
		} catch (Exception e) {
			bitmap = getAssetsImg(defFaceUrl);
		}
		return bitmap;
	}

	/***
	 * 直播间
	 * 
	 * @param context
	 * @param zb
	 */
	public final void openWeb(Context context, Zhibo zb) {
		 // context must be an Activity, because it is cast both for setClass and for
		 // startActivity.
		 Intent it = new Intent();
		 it.setClass((Activity) context, WebViewActivity.class);
		 StringBuilder sb = new StringBuilder();

		 String id = zb.id;

		 // The URL is a path of key/value segments: the base, then id, studentID, studentNickName,
		 // the utm fields, and finally token with no trailing slash. The nickname, app name and
		 // version are URL-encoded.
		 sb.append(URLSet.BASE_URL_GET_APPLAY);
		 sb.append("id").append('/').append(id).append('/');
		 sb.append("studentID").append('/').append(UserInfo.getInstance().getStudentId()).append('/');
		 String tmp = SystemUtils.urlencoding(zb.nickname);
		 sb.append("studentNickName").append('/').append(tmp).append('/');
		 tmp = SystemUtils.urlencoding(context.getString(R.string.app_name));
		 sb.append("utm_source").append('/').append(tmp).append('/');
		 sb.append("utm_medium").append('/').append("android").append('/');
		 sb.append("utm_term").append('/').append("APP").append('/');
		 tmp = SystemUtils.urlencoding(Global.VerName);
		 sb.append("utm_content").append('/').append(tmp).append('/');
		 sb.append("token").append('/').append(URLSet.getZhiboToken(UserInfo.getInstance().getStudentId(), id));
		 // the token is left out of the log
		 MyLog.i("ZHANSHI URL" + '\n' + sb.substring(0, sb.lastIndexOf("token/")));

		 it.putExtra("url", sb.toString());
		 KjUtils.startActivity((Activity) context, it);
	}

}
