/*
 * Composes either a new question or a reply: parseIntent picks one from the intent, text comes
 * from FaqEditText and photos collect in the static FaqPhotoHelper.capturedPhotos list. initViews
 * reads the title and tagType that parseIntent sets. Submitting starts an AskUploadTask or
 * ReplyUploadTask with this fragment as the callback. onResult2 then closes the progress dialog,
 * re-enables input, and either finishes the activity or passes the task's status and message to
 * AppUtil.handleAccountCode. The static photo list is cleared in onCreateView and in onDestroy.
 */
package com.belrefen.faq.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqImageRowAdapter;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.ask.AskUploadTask;
import com.belrefen.faq.ask.ReplyUploadTask;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.model.Reply;
import com.belrefen.faq.view.FaqEditText;
import com.belrefen.tiku.view.MyGridView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.StateCallback;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class FaqAskFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ResultCallback,
		ResultListener, StateCallback, DialogListener {

	private View rootView;
	private String title;
	private FaqEditText contentEdit; // 提问内容输入框
	private LinearLayout imageAddArea;// 增加图片的区域
	private ImageView btnPhoto; // 照相
	private ImageView btnHelp;
	private MyGridView imageGrid;
	private RadioGroup typeGroup;
	private FaqImageRowAdapter imageAdapter;
	public FaqPhotoHelper helper;
	private View submitButton;
	private Question2 questionItem;
	private Reply replyItem;
	private AskUploadTask submitTask;
	private ReplyUploadTask replyTask;

	/**
	 * 1 when a question is being edited, which also shows the course radio group; 0 for a reply.
	 */
	private short tagType = 0;

	private boolean loggedIn;
	/**
	 * Set by dialog code 1378; a later 1377 then finishes the activity. hasTitleBar resets it
	 * before showing its dialog.
	 */
	private boolean submitPending;
	/**
	 * True from submit until an upload result comes back; while it is set, tapping a photo
	 * thumbnail does nothing.
	 */
	private boolean submitting;
	@Override
	public void onDialogResult(int what, int type, long longId) {
		// Code 1377 finishes the activity only if a 1378 has already set submitPending; any other
		// code is ignored.
		switch (what) {
		case 1377:
			if (this.submitPending) {
				AppUtil.finishWithAnim(getActivity());
			}
			break;

		case 1378:
			this.submitPending = true;
			break;
		}
	}
	private void initViews() {
		RelativeLayout titleBar = (RelativeLayout) this.rootView
				.findViewById(R.id.rl_faq_title);
		ViewFactory.setTitleText(title, titleBar);
		ViewFactory.addLeftImage(getActivity(), titleBar,
				2130837530).setOnClickListener(this);
		// Starts disabled. onResult enables it on 69 and disables it on 70, and every onResult2
		// call enables it.
		this.submitButton = ViewFactory.addRoundButton(getActivity(), titleBar,
				2131231257);
		this.submitButton.setEnabled(false);
		this.submitButton.setOnClickListener(this);
		this.contentEdit = (FaqEditText) this.rootView
				.findViewById(R.id.et_msg_content);
		// This fragment is handed to FaqEditText as its listener; onDestroy clears that reference
		// again.
		this.contentEdit.init(this.title, this);
		this.helper = new FaqPhotoHelper();
		this.imageAddArea = (LinearLayout) this.rootView
				.findViewById(R.id.ll_upload_img);
		this.btnHelp = (ImageView) this.rootView.findViewById(R.id.iv_btn_help);
		this.btnHelp.setOnClickListener(this);
		this.btnPhoto = (ImageView) this.rootView
				.findViewById(R.id.iv_btn_photo);
		this.btnPhoto.setOnClickListener(this);

		// The grid adapter holds the same static capturedPhotos list, so adding to that list and
		// calling notifyDataSetChanged is enough to show a new photo.
		this.imageAdapter = new FaqImageRowAdapter(
				FaqPhotoHelper.capturedPhotos, getActivity());
		this.imageGrid = ((MyGridView) this.rootView.findViewById(R.id.mgv_img));
		this.imageGrid.setAdapter(this.imageAdapter);
		imageGrid.setOnItemClickListener(this);
		this.typeGroup = ((RadioGroup) this.rootView
				.findViewById(R.id.rg_question_bank));
		this.typeGroup.setOnCheckedChangeListener(this);
		((RadioButton) this.rootView.findViewById(R.id.rb_kuaiji))
				.setChecked(true);
		if (tagType == 1) {
			this.typeGroup.setVisibility(View.VISIBLE);
		}
	}

	private void updateImageArea() {
		// The add area is hidden only at exactly six photos; any other count, including more than
		// six, shows it.
		if (FaqPhotoHelper.capturedPhotos.size() == 6) {
			this.imageAddArea.setVisibility(View.GONE);
		} else {
			this.imageAddArea.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setupViews() {
	}

	@Override
	public boolean hasTitleBar() {
		// With no photos and empty or null text, the activity is finished at once and false is
		// returned; otherwise the login flag decides.
		if (contentEdit != null && FaqPhotoHelper.capturedPhotos != null
				&& FaqPhotoHelper.capturedPhotos.size() < 1) {
			String content = this.contentEdit.getContent();
			if (content == null || content.equals("")) {
				AppUtil.finishWithAnim(getActivity());
				return false;
			}
		}
		// loggedIn is only ever assigned false in this class, so this branch runs: it shows the
		// highlighted dialog, registers this fragment for its result, and returns false so the
		// back-button caller does not finish as well.
		if (!this.loggedIn) {
			this.submitPending = false;
			CustDialogActivity.showHighlighted(getActivity(),
					2131231264, null);
			CustDialogActivity.setListener(this);
			return loggedIn;
		}
		return true;
	}

	// creates the content view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(2130903079, container,
				false);
		// Drops photos left in the shared static list before this screen's views are built.
		FaqPhotoHelper.capturedPhotos.clear();
		this.loggedIn = false;
		return this.rootView;
	}

	@Override
	public void onResult2(short type) {
		// Every result first closes the progress dialog and re-enables submit, whatever its type.
		CustDialogActivity.close();
		this.submitButton.setEnabled(true);
		switch (type) {
		// 42 adds helper.photo to the shared list only when it has a non-empty path, then
		// refreshes the add area and the grid.
		case 42:
			if (helper.photo != null && !TextUtils.isEmpty(helper.photo.path)) {
				FaqPhotoHelper.capturedPhotos.add(helper.photo);
				updateImageArea();
				imageAdapter.notifyDataSetChanged();
			}
			break;

		// 58 ends a question upload. Status 1 shows a toast, zeroes DeviceInfo.lastRequestTime and
		// finishes; with the timestamp at zero, FaqListFragment.onDataReady sees an age over
		// 1800000 ms and refreshes.
		case 58:
			submitting = false;
			if (contentEdit.getEt_msg_content() != null) {
				contentEdit.getEt_msg_content().setEnabled(true);
			}
			if (null != questionItem && null != submitTask) {
				if (this.submitTask.status == 1) {
					AppUtil.getHelper(getActivity()).showToast(2131231256);
					DeviceInfo.lastRequestTime = 0L;
					AppUtil.finishWithAnim(getActivity());
				} else {
					AppUtil.handleAccountCode(getActivity(), submitTask.status, submitTask.message);
				}
			}
			break;
		// 43 ends a reply upload in the same way. The toast depends on the reply level (1 or 2; no
		// toast for other levels), DeviceInfo.lastSyncTime is zeroed, and replyTask is cleared
		// either way.
		case 43:
			submitting = false;
			if (contentEdit.getEt_msg_content() != null) {
				contentEdit.getEt_msg_content().setEnabled(true);
			}
			if (null != replyItem && null != replyTask) {
				if (this.replyTask.status == 1) {
					switch (replyItem.getLevel()) {
					case 1:
						AppUtil.getHelper(getActivity()).showToast(2131231259);
						break;
					case 2:
						AppUtil.getHelper(getActivity()).showToast(2131231256);
						break;
					}
					DeviceInfo.lastSyncTime = 0L;
					AppUtil.finishWithAnim(getActivity());
				} else {
					AppUtil.handleAccountCode(getActivity(), replyTask.status, replyTask.message);
				}
			}
			replyTask = null;
			break;
		}
	}

	public void parseIntent(Intent intent) {
		// String.valueOf turns a missing extra into the text "null" rather than a null title.
		this.title = new StringBuilder(String.valueOf(intent
				.getStringExtra("title"))).toString();
		// A tag byte of 1 means a question, which starts with course id 1382. Any other value,
		// including a missing tag, reads the same "FAQ" extra as a Reply.
		if (intent.getByteExtra("tag", (byte) 0) == 1) {
			questionItem = (Question2) intent.getSerializableExtra("FAQ");
			questionItem.setCourseId("1382");
			this.tagType = 1;
			return;
		}
		this.replyItem = ((Reply) intent.getSerializableExtra("FAQ"));
		this.tagType = 0;
	}

	@Override
	public void onResult(short resultType) {
		// Results are ignored until initViews has created the button.
		if (this.submitButton == null)
			return;
		switch (resultType) {
		case 69:
			this.submitButton.setEnabled(true);
			break;

		case 70:
			this.submitButton.setEnabled(false);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != FaqPhotoHelper.capturedPhotos) {
			updateImageArea();
			this.imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Resets the shared photo list and FaqPhotoHelper.counter, and detaches any upload tasks
		// still held, so the next screen starts empty.
		if (this.helper != null) {
			this.helper = null;
		}
		FaqPhotoHelper.capturedPhotos.clear();
		FaqPhotoHelper.counter = 0;
		if (null != submitTask)
			submitTask.detach();
		if (null != replyTask)
			replyTask.detach();
		if (this.contentEdit != null) {
			this.contentEdit.listener = null;
			this.contentEdit = null;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Only a question carries a course id; for a reply, radio changes are ignored.
		if (questionItem != null) {
			switch (checkedId) {
			case R.id.rb_kuaiji:
				this.questionItem.setCourseId("1382");
				return;
			case R.id.rb_econmy:
				this.questionItem.setCourseId("1381");
				return;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_topr_txt:
			// Disabled at once; onResult2 or an onResult 69 turns it back on.
			this.submitButton.setEnabled(false);
			if (this.questionItem != null) {// 提问
				String content = this.contentEdit.getContent();
				if (content.length() < 1) {
					AppUtil.getHelper(getActivity()).showToast(2131231263);
					return;
				}
				this.questionItem.setContent(content);
				if (FaqPhotoHelper.capturedPhotos != null
						&& FaqPhotoHelper.capturedPhotos.size() > 0) {
					// The question holds the shared list object itself, not a copy.
					this.questionItem.images = FaqPhotoHelper.capturedPhotos;
				}
				if (null != submitTask)
					submitTask.detach();
				submitTask = new AskUploadTask(this, questionItem, getActivity());
				submitTask.start();
			}
			// 回复
			if (this.replyItem != null) {
				// Images the reply came with are cleared unless they already are the shared list,
				// so only photos picked on this screen are attached.
				if (null != replyItem.images
						&& replyItem.images != FaqPhotoHelper.capturedPhotos)
					replyItem.images.clear();
				String content = this.contentEdit.getContent();
				if (content.length() < 1) {
					AppUtil.getHelper(getActivity()).showToast(2131231263);
					return;
				}
				this.replyItem.setContent(content);
				if (FaqPhotoHelper.capturedPhotos != null
						&& FaqPhotoHelper.capturedPhotos.size() > 0) {
					this.replyItem.images = FaqPhotoHelper.capturedPhotos;
				}
				if (null != replyTask)
					replyTask.detach();
				replyTask = new ReplyUploadTask(this, replyItem, getActivity());
				replyTask.start();
			}
			if (contentEdit.getEt_msg_content() != null) {
				contentEdit.getEt_msg_content().setEnabled(false);
			}
			submitting = true;
			CustDialogActivity.show(getActivity(), 2131231258);
			break;
		case R.id.btn_topl_img:
			// Finishes only when hasTitleBar returns true; on empty input hasTitleBar has already
			// finished the activity itself.
			if (hasTitleBar()) {
				AppUtil.finishWithAnim(getActivity());
			}
			break;
		case R.id.iv_btn_photo:
			helper.startCamera(getActivity());
			break;

		case R.id.iv_btn_help:
			Intent helpIntent = new Intent();
			// The "To" short selects what FAQActivity opens: 53 here, 51 from onItemClick along
			// with the tapped position.
			helpIntent.putExtra("To", (short) 53);
			AppUtil.startActivityAnimated(getActivity(), FAQActivity.class, helpIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRetryClick() {
		// Only empties ImageLoader's memory cache; nothing is reloaded here.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Taps are ignored while an upload is running.
		if (!submitting) {
			Intent localIntent = new Intent();
			localIntent.putExtra("position", position);
			localIntent.putExtra("To", (short) 51);
			AppUtil.startActivityAnimated(getActivity(), FAQActivity.class, localIntent);
		}
	}
}
