/*
 * Renders one question or reply: poster name, relative time, text, an image grid and, depending on
 * role and flags, edit and submit buttons plus an expand toggle. findViews must run after
 * inflation and before bindData or setItemContent, which fill the same widgets; setItemContent
 * also reads the showLine, showBtn and showFaqClose flags set beforehand. Binding images refills
 * the shared FaqPhotoHelper.capturedPhotos list, and tapping an image or a tagged button starts
 * FAQActivity with a "To" extra and the related data.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqImageRowAdapter;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.model.Reply;
import com.belrefen.tiku.view.MyGridView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;

import java.util.List;

/**
 * 答疑的内容<br/>
 * 显示答疑问题Question2或答疑回复Reply的内容<br/>
 * 包括文字部分，图片部分，以及操作按钮<br/>
 * 
 */
public class FaqDetailView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private TextView timeView, titleView, contentView;
	private MyGridView imageGrid;
	private FaqImageRowAdapter imageAdapter;
	private View lineView, expandDivider;
	private Button editButton, submitButton;
	private ImageView expandIcon;
	private TextView expandText;
	private LinearLayout expandLayout;
	/**
	 * Starts false, so the first tap on the expand layout shows the text and the up arrow, and the
	 * next tap hides them again.
	 */
	private boolean expanded;
	/**
	 * Read only by setItemContent, so the setters must be called before it.
	 */
	private boolean showLine, showBtn;
	private boolean showFaqClose;
	float startX = 0.0F;
	float startY = 0.0F;
	float endX = 0.0F;
	float endY = 0.0F;

	public FaqDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 设置下个页面的参数
	 * 
	 * @param v
	 */
	private void setNextActParameter(View v) {
		// The edit and submit buttons carry the Reply they were bound with as their tag; a button
		// never bound has no tag and the tap does nothing.
		Object tag = v.getTag();
		if (tag == null)
			return;
		if (!(tag instanceof Reply))
			return;
		Reply reply = (Reply) tag;
		if (reply == null)
			return;
		Intent i = new Intent();
		i.putExtra("title",
				getContext().getString(R.string.faq_add_reply));
		// Sets the level on the Reply object itself before it is packed into the intent, so the
		// caller's instance keeps the value 2.
		reply.setLevel(2);
		FaqPhotoHelper.putFaqDetailExtra(i, reply);
		i.putExtra("To", (short) 50);
		AppUtil.startActivityAnimated(getContext(), FAQActivity.class, i);
	}

	/**
	 * 查找布局的UI
	 */
	public void findViews() {
		titleView = (TextView) findViewById(R.id.faq_title);
		timeView = (TextView) findViewById(R.id.faq_time);
		contentView = (TextView) findViewById(R.id.faq_content);
		imageGrid = (MyGridView) findViewById(R.id.faq_img_grid);
		imageGrid.setOnItemClickListener(this);

		editButton = (Button) findViewById(R.id.faq_manage_edit_btn);
		editButton.setOnClickListener(this);
		expandDivider = findViewById(R.id.faq_expand_divider);
		expandLayout = (LinearLayout) findViewById(R.id.faq_expand_layout);
		expandLayout.setOnClickListener(this);

		expandIcon = (ImageView) findViewById(R.id.faq_expand_icon);
		expandText = (TextView) findViewById(R.id.faq_expand_txt);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		lineView = findViewById(R.id.faq_line);
	}

	/**
	 * 设置显示的内容
	 * 
	 * @param question
	 *            问题
	 * @param reply
	 *            回复
	 */
	public void bindData(Question2 question, Reply reply) {
		// If both arguments are non-null, the reply branch runs second and overwrites the time,
		// name, text and images set from the question.
		if (question != null) {
			timeView.setText(FaqPhotoHelper.formatRelativeTime(
					question.getDate(), context));
			titleView.setText(question.getNickName());
			contentView.setText(question.getContent());
			if (question.images != null) {
				imageAdapter = new FaqImageRowAdapter(question.images, context);
				// The static photo list is replaced with this item's images, so it holds the
				// images of whichever view was bound last.
				FaqPhotoHelper.capturedPhotos.clear();
				FaqPhotoHelper.capturedPhotos.addAll(question.images);
				imageGrid.setAdapter(imageAdapter);
				imageGrid.setVisibility(View.VISIBLE);
			} else {
				imageGrid.setVisibility(View.GONE);
			}
			editButton.setVisibility(View.GONE);
		}

		if (reply != null) {
			timeView.setText(FaqPhotoHelper.formatRelativeTime(
					reply.getRegdate(), context));
			titleView.setText(reply.getNickname());
			contentView.setText(reply.getContent());
			if (reply.images != null) {
				imageAdapter = new FaqImageRowAdapter(reply.images, context);
				FaqPhotoHelper.capturedPhotos.clear();
				FaqPhotoHelper.capturedPhotos.addAll(reply.images);
				imageGrid.setAdapter(imageAdapter);
				imageGrid.setVisibility(View.VISIBLE);
			} else {
				imageGrid.setVisibility(View.GONE);
			}
			// Only role 1 can show the submit button, and only when the reply has no attachments;
			// with attachments the line and button keep whatever visibility they had.
			if (1 == reply.getRole()) {
				if (reply.attachments == null
						|| reply.attachments.size() < 1) {
					lineView.setVisibility(View.VISIBLE);
					submitButton.setVisibility(View.VISIBLE);
					submitButton.setTag(reply);
				}
			} else {
				editButton.setVisibility(View.GONE);
				submitButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Edit and submit share one path, both opening the reply screen with the Reply found in
		// the button's tag.
		switch (v.getId()) {
		case R.id.faq_manage_edit_btn:
		case R.id.btn_submit:
			// 进入提交页面
			setNextActParameter(v);
			break;
		// 展开问题
		case R.id.faq_expand_layout:
			if (!expanded) {
				expanded = true;
				expandIcon.setImageResource(R.drawable.faq_arrow_up);
				expandText.setVisibility(View.VISIBLE);
			} else {
				expanded = false;
				expandIcon.setImageResource(R.drawable.faq_arrow_down);
				expandText.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rebuilds the shared photo list from this grid's adapter before launching, because a view
		// bound later may have replaced it; position tells the viewer which image to open first.
		List<ImageItem> photos = imageAdapter.getItems();
		if (photos != null && photos.size() > 0) {
			FaqPhotoHelper.capturedPhotos.clear();
			FaqPhotoHelper.capturedPhotos.addAll(photos);
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("To", (short) 51);
			AppUtil.startActivityAnimated(getContext(), FAQActivity.class, intent);
		}
	}

	public void setIsShowBtn(boolean isShowBtn) {
		this.showBtn = isShowBtn;
	}

	public void setIsShowFaqClose(boolean isShowFaqClose) {
		this.showFaqClose = isShowFaqClose;
	}

	public void setIsShowLine(boolean isShowLine) {
		this.showLine = isShowLine;
	}

	/**
	 * 设置item的内容
	 * 
	 * @param reply
	 */
	public void setItemContent(Reply reply) {
		if (reply != null) {
			timeView.setText(FaqPhotoHelper.formatRelativeTime(
					reply.getRegdate(), context));
			// Padding is given in dp and scaled by screen density: at a density of 2.0 the right
			// padding is 10 px here and 26 px for the content below.
			timeView.setPadding(0, 0, (int) (5 * DeviceInfo.screenDensity), 0);
			titleView.setText(reply.getNickname());
			contentView.setText(reply.getContent());
			contentView.setPadding(0, 0,
					(int) (13 * DeviceInfo.screenDensity), 0);
			if (reply.images != null) {
				imageAdapter = new FaqImageRowAdapter(reply.images, context);
				FaqPhotoHelper.capturedPhotos.clear();
				FaqPhotoHelper.capturedPhotos.addAll(reply.images);
				// Fixes the grid to 250 dp wide with three columns, e.g. 750 px at a density of
				// 3.0, while bindData keeps the layout's own grid settings.
				imageGrid.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (250 * DeviceInfo.screenDensity),
						ViewGroup.LayoutParams.WRAP_CONTENT));
				imageGrid.setNumColumns(3);
				imageGrid.setAdapter(imageAdapter);
				imageGrid.setVisibility(View.VISIBLE);
			} else {
				imageGrid.setVisibility(View.GONE);
			}
			if (showLine) {
				lineView.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.GONE);
			}

			if (1 == reply.getRole()) {

				// For role 1, showBtn forces the divider line visible even when showLine is false,
				// and tags the edit button with the reply for setNextActParameter.
				if (showBtn) {
					lineView.setVisibility(View.VISIBLE);
					editButton.setVisibility(View.VISIBLE);
					editButton.setTag(reply);
				} else {
					editButton.setVisibility(View.GONE);
				}
			}
			if (showFaqClose) {
				expandLayout.setVisibility(View.VISIBLE);
				expandDivider.setVisibility(View.VISIBLE);
			} else {
				expandLayout.setVisibility(View.GONE);
				expandDivider.setVisibility(View.GONE);
			}
			// List rows never show the submit button, whatever role the reply has.
			submitButton.setVisibility(View.GONE);
		}
	}

}
