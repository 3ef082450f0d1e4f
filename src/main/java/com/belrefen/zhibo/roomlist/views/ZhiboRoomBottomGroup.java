/*
 * Chat input bar for a live room: a text box, a paged emoji panel, a tool panel for camera and
 * gallery, a face-type switch and a send button. onLayout wires everything once, loads emoji names
 * from the face/png assets, and builds the emoji pages and animations. onGlobalLayout then reports
 * keyboard or panel state to the listener as codes 6 and 7. Sending and gallery picks go through
 * the ChatMessageHelper and ChatSession given to setChatHelpers, used there without a null check.
 * The static flags exiting and keepRoomOnStop on ZhiboRoomActivity are shared with that activity.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.ZhiboRoomActivity;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.Logger;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.zhibo.ChatMessageHelper;
import com.belrefen.zhibo.session.ChatSession;
import com.belrefen.zhibo.chat.model.ChatMessage;
import com.belrefen.zhibo.face.FaceAdapter;
import com.belrefen.zhibo.face.FacePagerAdapter;
import com.belrefen.zhibo.face.MyEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 底部ui
 */
public class ZhiboRoomBottomGroup extends LinearLayout implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Receives UI codes: 8 before a panel toggles, 6 and 7 for the input area open or closed, 10
	 * once wiring is done, 11 when the room is exiting.
	 */
	private ItemClickListener bottomListener;
	private View toolPanel, imageButton;
	private TranslateAnimation hideAnim, showAnim;
	private ImageView emojiButton, modeButton, captureButton, attachButton;
	private MyEditText inputEdit;
	public LinearLayout emojiPanel;
	private ViewPager facePager;
	private Button sendButton;
	private ChatMessageHelper chatHelper;
	private ChatSession roomSession;
	/**
	 * faceType alternates between FACE_TYPES[0] and FACE_TYPES[2] via the mode button and is
	 * passed to buildMessage for text messages.
	 */
	private String faceType = ChatMessage.FACE_TYPES[0], roomCode = "";
	LinearLayout pageIndicator;
	/**
	 * Each emoji page holds columns times rows minus one emoji, here 23, leaving the last grid
	 * cell for the delete key.
	 */
	private int emojiColumns = 6, emojiRows = 4;
	private Context context;
	public List faceNames;
	private List pageViews = new ArrayList();
	/**
	 * Set by openCamera and read back in handleActivityResult, so the result refers to the file
	 * named when the capture started.
	 */
	private File imageFile;
	private Uri imageUri;
	private String displayName = "测试名";
	/**
	 * Its root view height measures the keyboard in onGlobalLayout; setFatherGroupView must be
	 * called before layouts run with a listener set.
	 */
	private View fatherView;

	public ZhiboRoomBottomGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Both animations move by the emoji panel's measured height and are used for the tool panel
	 * too.
	 */
	private void initAnimations() {
		Rect r = new Rect();
		emojiButton.getWindowVisibleDisplayFrame(r);
		Point outSize = CommonUtils.measureView(emojiPanel);
		hideAnim = new TranslateAnimation(0, 0, 0, outSize.y);
		hideAnim.setDuration(400);

		showAnim = new TranslateAnimation(0, 0, outSize.y, 0);
		showAnim.setDuration(400);
	}

	/**
	 * Animates only a visible view, so hiding an already hidden panel does nothing.
	 */
	private void hideView(View v) {
		if (v.isShown()) {
			v.setVisibility(View.GONE);
			v.startAnimation(hideAnim);
		}
	}

	private void toggleView(View v) {
		if (v.isShown()) {
			v.setVisibility(View.GONE);
			v.startAnimation(hideAnim);
		} else {
			v.setVisibility(View.VISIBLE);
			v.startAnimation(showAnim);
		}
	}

	/**
	 * 点击时插入到输入框
	 */
	private void insertText(CharSequence str) {
		// Replaces any selection with the new text: with 3..7 selected, those characters are
		// removed, the caret falls to 3 and the text goes in at 3.
		int start = Selection.getSelectionStart(inputEdit.getText());
		int end = Selection.getSelectionEnd(inputEdit.getText());
		// 删除文本
		if (start != end) {
			inputEdit.getText().replace(start, end, "");
		}
		int index = Selection.getSelectionEnd(inputEdit.getText());
		inputEdit.getText().insert(index, str);
	}

	public final void hidePanels() {
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
		}
		if (toolPanel.isShown()) {
			toolPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开相机
	 */
	private void openCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// The photo file is named from the current time in milliseconds at the top of external
		// storage, and request code 1 marks the capture.
		String picName = path + "/" + System.currentTimeMillis() + ".jpg";
		imageFile = new File(picName);
		imageUri = Uri.fromFile(imageFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity) context).startActivityForResult(openCameraIntent, 1);
	}

	public final void handleActivityResult(int requestCode, int resultCode,
			Intent date, String meetingCode) {
		// Without helpers the result is dropped. The message is built with the current faceType,
		// but its type is then forced to FACE_TYPES[0].
		if (roomSession != null && chatHelper != null) {
			ChatMessage vo = chatHelper.buildMessage(roomSession, roomSession.client.getParam(0),
					roomSession.client.getParam(5), faceType);
			vo.type = ChatMessage.FACE_TYPES[0];
			chatHelper.onImagePicked(requestCode, resultCode, date, imageUri,
					imageFile, meetingCode, vo, roomSession, (Activity) context);
		}
	}

	public final void setChatHelpers(ChatMessageHelper helper,
			ChatSession session) {
		chatHelper = helper;
		roomSession = session;
	}

	// 发言框按下删除按钮
	final void deleteBackward() {
		if (inputEdit.getText().length() == 0) {
			return;
		}

		int end = Selection.getSelectionEnd(inputEdit.getText());
		int start = Selection.getSelectionStart(inputEdit.getText());
		// Nothing lies before a caret at 0, and Selection returns -1 when the text has no
		// selection.
		if (end <= 0) {
			return;
		}
		// With no selection, the text before the caret is checked for an emoji token ending at the
		// caret. That token sets how many characters are removed, so "#[face/png/emo_12.png]#" removes 23.
		// With no token, one character is removed.
		if (end == start) {
			String input = (inputEdit.getText().toString()).substring(0, end);
			Pattern p = Pattern.compile("(\\#\\[face/png/emo_)\\d{1,3}"
					+ "(.png\\]\\#)$");
			Matcher m = p.matcher(input);
			if (m.find()) {
				String name = m.group();
				while (m.find()) {
					name = m.group();
				}
				inputEdit.getText().delete(end - name.length(), end);
			} else {
				inputEdit.getText().delete(end - 1, end);
			}
		} else {
			// 需要删除
			inputEdit.getText().delete(start, end);
		}
	}

	private SpannableStringBuilder buildEmojiSpan(String emoji) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// Any failure, such as a name without a number, is swallowed; if it happens after the
		// append, the token is returned without an image.
		try {
			// For "emo_12.png" this builds "#[face/png/emo_12.png]#" and parses 12 from between
			// the underscore and the last four characters to fetch the bitmap.
			String emoText = new StringBuilder().append("#[face/png/").append(emoji)
					.append("]#").toString();
			ssb.append(emoText);
			Bitmap bmp = chatHelper.getEmojiBitmap(Integer.parseInt(emoji
					.substring(emoji.indexOf('_') + 1, emoji.length() - 4)));
			// The image span covers the whole token, so the box shows the picture while its text
			// keeps the token that deleteBackward matches.
			ssb.setSpan(new ImageSpan(context, bmp), ssb.length()
					- emoText.length(), ssb.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}
		return ssb;
	}

	/**
	 * 初始化指示图标
	 */
	private void initPager() {

		// One grid page and one indicator icon per page; the icon size of 16 is in pixels.
		for (int i = 0; i < getPagerCount(); i++) {
			pageViews.add(createFacePage(i));
			LayoutParams params = new LayoutParams(16, 16);

			pageIndicator.addView(createPageIcon(i), params);
		}
		FacePagerAdapter adapter = new FacePagerAdapter(pageViews);

		facePager.setAdapter(adapter);

		// The first indicator starts selected; with no emoji there are no pages and nothing is
		// selected.
		if (this.pageIndicator != null
				&& pageIndicator.getChildAt(0) != null) {
			pageIndicator.getChildAt(0).setSelected(true);
		}

	}

	private int getPagerCount() {
		// Ceiling division by 23: 50 names give 2 remainder 4, so 3 pages; 46 give exactly 2; an
		// empty list gives 0.
		int count = faceNames.size();
		// 判断表情数是否大于单个界面表情的总数
		return count
				% (emojiColumns * emojiRows - 1) == 0 ? count
				/ (emojiColumns * emojiRows - 1) : count
				/ (emojiColumns * emojiRows - 1) + 1;
	}

	/**
	 * 获取page显示的图标
	 * 
	 * @param index
	 *            :图标位置
	 */
	private ImageView createPageIcon(int index) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.zhibo_room_page_indicator_icon,
				null);
		ImageView image = (ImageView) layout.findViewById(R.id.iv_icon);
		image.setId(index);
		return image;

	}

	/**
	 * 创建某页表情的gridView
	 * 
	 * @param index
	 *            ：页面位置
	 */
	public View createFacePage(int index) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View faceView = inflater.inflate(R.layout.room_emoji_grid, null);

		GridView gv = (GridView) faceView.findViewById(R.id.gd_emoji);

		// With 50 names, page 1 covers 23 to 46; page 2 starts at 46 and its end of 69 is clamped
		// to 50.
		int emojiStart = index * (emojiColumns * emojiRows - 1);
		int emojiEnd = emojiStart + (emojiColumns * emojiRows - 1);
		List emojis = new ArrayList();
		if (emojiEnd > faceNames.size()) {
			emojiEnd = faceNames.size();
		}
		// 每个页面的表情范围
		emojis.addAll(faceNames.subList(emojiStart, emojiEnd));
		// 添加最后一个删除表情
		emojis.add("emotion_del_normal.png");

		// The delete icon appended last sits at position count minus one, which
		// FaceItemClickListener treats as delete.
		gv.setAdapter(new FaceAdapter(emojis, context));
		gv.setNumColumns(emojiColumns);

		gv.setOnItemClickListener(new FaceItemClickListener(this));
		return gv;
	}

	// 实现gridview表情点击方法
	public class FaceItemClickListener implements AdapterView.OnItemClickListener {
		private ZhiboRoomBottomGroup bottomGroup;

		public FaceItemClickListener(ZhiboRoomBottomGroup bGroup) {
			bottomGroup = bGroup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == parent.getCount() - 1) {// 最后一个删除键
				bottomGroup.deleteBackward();

			} else {
				// 插入选中的表情到对话框
				String emoStr = (String) parent.getItemAtPosition(position);
				bottomGroup.insertText(bottomGroup.buildEmojiSpan(emoStr));
			}
		}

	}

	/**
	 * Lists every file in the face/png assets folder and drops the delete icon, which
	 * createFacePage adds back at the end of each page; on an assets error the list stays empty.
	 */
	public List loadFaceNames() {
		try {
			faceNames = new ArrayList();
			String[] originEmojis = context.getAssets().list("face/png");
			for (int i = 0; i < originEmojis.length; i++) {
				faceNames.add(originEmojis[i]);
			}
			faceNames.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return faceNames;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.room_attachment:
			// Code 8 goes out before either panel toggles; the attachment and emoji buttons each
			// open their own panel and close the other.
			bottomListener.onItemClick2(null, 8);
			toggleView(toolPanel);
			hideView(emojiPanel);
			break;

		case R.id.room_emo_button:
			bottomListener.onItemClick2(null, 8);
			toggleView(emojiPanel);
			hideView(findViewById(R.id.room_tool_view));
			break;

		case R.id.room_message_et:
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			}
			hideView(findViewById(R.id.room_tool_view));
			break;

		case R.id.room_send_btn:
			// roomSession and chatHelper are used here without a null check, and sendTextWithFaces
			// receives the edit box as well as its trimmed text.
			String input = inputEdit.getText().toString().trim();

			Logger.log(input);
			ChatMessage vo = chatHelper.buildMessage(roomSession, roomSession.client.getParam(0),
					roomSession.client.getParam(5), faceType);
			chatHelper.sendTextWithFaces(input, inputEdit, roomSession, vo);
			break;

		case R.id.room_picture:
			// 照相
			ZhiboRoomActivity.keepRoomOnStop = false;
			openCamera();
			toggleView(toolPanel);
			break;
		case R.id.room_photos:
			ZhiboRoomActivity.keepRoomOnStop = false;
			chatHelper.pickImage((Activity) context);
			toggleView(toolPanel);
			break;

		case R.id.btn_face_type:
			// Only FACE_TYPES[0] and FACE_TYPES[2] are reachable from this button; any value other
			// than [2] switches to [2].
			if (faceType.equals(ChatMessage.FACE_TYPES[2])) {
				faceType = ChatMessage.FACE_TYPES[0];
				modeButton
						.setBackgroundResource(R.drawable.zhibo_room_normal_face_mode);
			} else {
				faceType = ChatMessage.FACE_TYPES[2];
				modeButton
						.setBackgroundResource(R.drawable.zhibo_room_lingzhi_face_mode);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onGlobalLayout() {
		if (bottomListener != null) {
			Rect rect = new Rect();
			emojiButton.getWindowVisibleDisplayFrame(rect);

			// 判断输入法是否显示
			int mainInvisibleHeight = fatherView.getRootView().getHeight()
					- (rect.bottom - rect.top);
			// The keyboard counts as open when the root view is over 100 px taller than the
			// visible frame, e.g. 1920 against a 1000 px frame leaves 920; an open panel also
			// counts.
			if (mainInvisibleHeight > 100 || emojiPanel.isShown()
					|| toolPanel.isShown()) {
				// 显示
				bottomListener.onItemClick2(null, 6);
			} else {
				// 隐藏
				bottomListener.onItemClick2(null, 7);
			}
			// 判断发送按钮是否可下
			if (inputEdit.getText().toString().length() > 0) {
				sendButton
						.setBackgroundResource(R.drawable.zhibo_send_btn_actoved);
			} else {
				sendButton
						.setBackgroundResource(R.drawable.zhibo_send_btn_default);
			}
			// 退出直播间
			if (ZhiboRoomActivity.exiting) {
				bottomListener.onItemClick2(null, 11);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// attachButton is the run-once guard. The global layout listener is registered on the edit
		// box here, and loadFaceNames must run before initPager, which sizes pages from faceNames.
		if (attachButton == null) {
			attachButton = (ImageView) findViewById(R.id.room_attachment);
			attachButton.setOnClickListener(this);
			imageButton = findViewById(R.id.room_photos);
			imageButton.setOnClickListener(this);
			// 切换表情
			modeButton = (ImageView) findViewById(R.id.btn_face_type);
			modeButton.setOnClickListener(this);

			captureButton = (ImageView) findViewById(R.id.room_picture);
			captureButton.setOnClickListener(this);

			inputEdit = (MyEditText) findViewById(R.id.room_message_et);
			inputEdit.setOnClickListener(this);
			inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(this);

			toolPanel = findViewById(R.id.room_tool_view);
			emojiButton = (ImageView) findViewById(R.id.room_emo_button);
			emojiButton.setOnClickListener(this);

			sendButton = (Button) findViewById(R.id.room_send_btn);
			sendButton.setOnClickListener(this);

			loadFaceNames();

			emojiPanel = (LinearLayout) findViewById(R.id.ll_bottom_emojipanel);
			emojiPanel.setVisibility(View.GONE);
			facePager = (ViewPager) findViewById(R.id.vp_contains);
			facePager.setOnPageChangeListener(new FacePageChangeListener(this));
			pageIndicator = (LinearLayout) findViewById(R.id.iv_image);
			initPager();

			// Built after the emoji panel is found, since the animations take its measured height.
			initAnimations();

			if (bottomListener != null) {
				bottomListener.onItemClick2(null, 10);
			}
		}
	}

	public final void setBottomListener(ItemClickListener listener) {
		bottomListener = listener;
	}

	public final void setFatherGroupView(View view) {
		fatherView = view;
	}
}
