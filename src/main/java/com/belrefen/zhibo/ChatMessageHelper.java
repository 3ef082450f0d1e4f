/*
 * Supports a chat screen: it builds chat messages and sends them through a ChatSession, and it
 * moves face markers out of outgoing text into EmotionSprite entries. It also loads scaled emoji
 * bitmaps from assets and opens room pages and image previews. A picked image goes from pickImage
 * through the activity result to onImagePicked, which decodes it, encodes it as Base64 JPEG and
 * hands it with its parameters to an UploadImageTask. That task later sends the uploaded picture's
 * address through sendMessage. Every instance shares one static emoji cache.
 */
package com.belrefen.zhibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.SmoothImageActivity;
import com.belrefen.easyride.kuaiji.WebViewActivity;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.file.ChannelHelper;
import com.belrefen.zhibo.session.ChatSession;
import com.belrefen.zhibo.chat.model.ChatMessage;
import com.belrefen.zhibo.face.EmotionSprite;
import com.belrefen.zhibo.roomlist.RoomInfo;
import com.belrefen.zhibo.roomlist.bitmap.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatMessageHelper {
	/**
	 * Holds 72 slots indexed by emoji sort order, shared by all instances and filled lazily by
	 * getEmojiBitmap.
	 */
	private static Bitmap[] emojiCache;
	private Context context;
	private float scale = 1;

	public ChatMessageHelper(Context context) {
		this.context = context;
		// Assets are scaled relative to a density of 3; e.g. density 2.0 gives 0.667, so a
		// 96-pixel asset becomes 64 pixels.
		scale = DeviceInfo.screenDensity / 3.0f;
	}

	private final Bitmap loadAsset(String name) {
		Bitmap bitmap = null;
		try {
			InputStream in = context.getResources().getAssets().open(name);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure to open or decode the named asset falls back to a fixed emoji image.
			bitmap = loadAsset("face/png/emo_4.png");
		}
		return bitmap;
	}

	// 编码图片为BASE64
	public static String encodeBitmap(Bitmap bitmap) {
		String imgEncoded = "";
		try {
			if (bitmap != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// JPEG at quality 90; a null bitmap or any error gives an empty string.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				bos.flush();
				bos.close();

				imgEncoded = Base64.encodeToString(bos.toByteArray(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgEncoded;
	}

	// 发送消息
	void sendMessage(ChatSession session, ChatMessage message, EditText input) {
		// The serialized message goes to the session first; the input box is cleared only after
		// the send call returns.
		session.send(message.serialize());

		if (input != null) {
			// 清空输入框
			input.setText("");
		}
	}

	/**
	 * 根据消息体上传该消息所对应的图片
	 * 
	 * @param para
	 *            图片上传接口所需参数
	 */
	private void uploadImage(Map para, ChatMessage message, ChatSession session) {

		new UploadImageTask(this, para, message, session).execute(new Void[] { null });

	}

	public final Bitmap getEmojiBitmap(int sortOrder) {
		if (emojiCache == null) {
			// sortOrder must be in 0..71, or the array access throws.
			emojiCache = new Bitmap[72];
		}
		if (emojiCache[sortOrder] == null) {
			try {

				String imgSrc = null;
				switch (sortOrder) {
				case 71:
					imgSrc = null;
					break;
				case 70:
					imgSrc = "face/cmd_flower.png";
					break;
				default:
					imgSrc = "face/png/emo_" + sortOrder + ".png";
				}

				// Slot 70 has its own asset; other orders map to face/png/emo_N.png.
				Bitmap raw = loadAsset(imgSrc);

				emojiCache[sortOrder] = Bitmap.createScaledBitmap(raw,
						(int) (raw.getWidth() * scale),
						(int) (raw.getHeight() * scale), true);
			} catch (Exception e) {
				// Do nothing
			}
		}
		// Returns null when loading or scaling failed; the slot stays empty, so the next call
		// tries again.
		return emojiCache[sortOrder];
	}

	public final ChatMessage buildMessage(ChatSession chatSession,
			String content, String nickname, String type) {
		String msgId = chatSession.client.getParam(8);
		ChatMessage message = new ChatMessage("", nickname, "msgType",
				content, msgId, "" + new Date().getTime());

		// type is matched against FACE_TYPES entries 2 and 1; anything else becomes entry 0, and a
		// null type throws.
		if (type.equals(ChatMessage.FACE_TYPES[2])) {
			message.type = ChatMessage.FACE_TYPES[2];
		} else if (type.equals(ChatMessage.FACE_TYPES[1])) {
			message.type = ChatMessage.FACE_TYPES[1];
		} else {
			message.type = ChatMessage.FACE_TYPES[0];
		}

		return message;
	}

	public List filterByType(String type, List list) {
		List filtered = new ArrayList();

		// Keeps the original order; every element must be a ChatMessage.
		for (int i = 0; i < list.size(); i++) {
			if (type.equals(((ChatMessage) list.get(i)).type)) {
				filtered.add(list.get(i));
			}
		}
		return filtered;
	}

	public void onImagePicked(int requestCode, int resultCode, Intent data,
			Uri uriPhotoFile, File file, String msgId, ChatMessage message,
			ChatSession chatSession, Activity act) {
		String picturePath = null;
		// Code 2 comes from pickImage and carries a content Uri that the media store resolves to a
		// file path; code 1 uses the given file. Another code, or a result other than RESULT_OK,
		// leaves picturePath null and nothing is sent.
		if (requestCode == 1 || requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 2) {
					if (data == null || data.getData() == null) {
						return;
					}
					Uri uri = Uri.parse(data.getData().toString());
					Cursor cursor = act.managedQuery(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					if (cursor == null) {
						return;
					}
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (!cursor.moveToFirst()) {
						return;
					}

					picturePath = cursor.getString(column_index);
				} else if (requestCode == 1) {
					picturePath = file.toString();
				}
			}

			if (null != picturePath) {
				Bitmap capturedPhoto = BitmapLoader
						.decodeSampledBitmap(picturePath);

				File selectedFile = new File(picturePath);

				try {
					InputStream in = new FileInputStream(selectedFile);
					byte[] buffer = new byte[in.available()];
					in.read(buffer);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				String code = encodeBitmap(capturedPhoto);
				String accessId = msgId;
				Map para = new HashMap();
				para.put("name", message.nickname);
				para.put("id", accessId);
				para.put("uid", message.uid);
				para.put("image", code);
				// The key is derived through ChannelHelper from a fixed prefix plus the access id,
				// so it changes with each message id.
				para.put("key", ChannelHelper.encode("YOUR_SALT" + accessId));

				this.uploadImage(para, message, chatSession);
			}
		}
	}

	public final void pickImage(Activity act) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*"); // 设置选取图片类型为图片格式
		act.startActivityForResult(intent, 2);
	}

	public final void openRoomPage(Context context, RoomInfo r) {
		Intent intent = new Intent();
		// The context must be an Activity, since it is cast both to start the page and to animate
		// it.
		intent.setClass((Activity) context, WebViewActivity.class);
		String id = r.id;
		// The nickname, a string resource and the channel id are URL-encoded as path segments; the
		// token comes from ApiUrls.signUrl over the username and room id.
		intent.putExtra(
				"url",
				ApiUrls.APPLYING_INDEX_URL + "id/" + id + "/studentID/"
						+ UserInfo.getInstance().getUsername()
						+ "/studentNickName/"
						+ CommonUtils.urlEncode(r.nickname)
						+ "/utm_source/"
						+ CommonUtils.urlEncode(context.getString(2131230834))
						+ "/utm_medium/android/utm_term/APP/utm_content/"
						+ CommonUtils.urlEncode(DeviceInfo.channelId)
						+ "/token/"
						+ ApiUrls.signUrl(UserInfo.getInstance().getUsername(),
								id));
		AppUtil.startActivityWithAnim((Activity) context, intent);

	}

	public void openImagePreview(View v, Activity act) {

		Intent intent = new Intent(context, SmoothImageActivity.class);
		// The view's tag must hold the image URL; the view's screen position and size are passed
		// along with it.
		intent.putExtra("imageUrl", (String) v.getTag());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);

		intent.putExtra("width", v.getWidth());
		intent.putExtra("height", v.getHeight());
		context.startActivity(intent);

		// Zero animation resources turn off the default window transition.
		act.overridePendingTransition(0, 0);

	}

	public void sendTextWithFaces(String text, EditText edit,
			ChatSession session, ChatMessage message) {
		// Empty text sends nothing and leaves the input untouched.
		if (text.length() > 0) {

			// Matches markers such as #[face/png/emo_12.png]# with one to three digits.
			String regex = "(\\#\\[face/png/emo_)\\d{1,3}(.png\\]\\#)";
			Pattern pt = Pattern.compile(regex);
			Matcher m = pt.matcher(text);

			List faces = new ArrayList();
			// 记录字符串长度，用于计算表情"佔位"的起始位置
			int offset = 0;

			// The matcher runs over the original text, so removing markers from text below does
			// not shift later matches.
			while (m.find()) {

				String face = m.group();

				offset += face.length();

				// face“占位”的起始位置
				int start = m.end() - offset + 2;

				// Leaves only the digits, e.g. "5".
				String src = face.replace("#[face/png/emo_", "").replace(
						".png]#", "");

				EmotionSprite sprite = new EmotionSprite();
				sprite.setSrc(src);
				sprite.setIndex(start);

				faces.add(sprite);

				// replace removes every copy of this marker at once, but the matcher still finds
				// repeated markers and each one adds its own sprite.
				text = text.replace(m.group(), "");

			}

			message.text = text;
			message.faces = faces;

			this.sendMessage(session, message, edit);

		}
	}

}
