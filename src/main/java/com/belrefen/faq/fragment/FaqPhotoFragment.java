/*
 * Pages full-screen through the shared FaqPhotoHelper.capturedPhotos list, starting at the index
 * read by loadPosition, and titles each page "current/total". The title delete button opens a
 * confirmation dialog. When its key-1378 answer comes back, onDialogResult removes the current
 * photo, or closes the screen when only one is left. A tip is shown while the first photo is not
 * yet uploaded. The fragment is itself the Runnable that hides the tip 3 seconds later, and
 * command 72 from the pager adapter toggles the tip.
 */
package com.belrefen.faq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.ImagePagerAdapter;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;

public class FaqPhotoFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ResultListener, DialogListener, Runnable {


	// 图片模式下显示索引
	private RelativeLayout indexLayout;
	// 图片模式下显示删除
	private ImageView deleteButton;
	// 图片模式下的滑动视图
	private ImagePagerAdapter adapter;
	// 图片模式下的滑动控件
	private ViewPager viewPager;
	private View rootView;
	private LinearLayout tipLayout;

	/**
	 * Zero-based page index; the title shows it plus one.
	 */
	private int position;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 处理单条提示
		tipLayout = (LinearLayout) rootView.findViewById(R.id.pager_tip_layout);
		// 初始化大标题
		indexLayout = (RelativeLayout) rootView.findViewById(R.id.pager_index_layout);
		// 设置索引号
		updateIndex(position + 1);
		// 添加返回按钮
		ViewFactory.addBackButton(getActivity(), indexLayout);
		// Reads only the first photo, so the shared list must not be empty when this screen opens.
		if (FaqPhotoHelper.isUploadedImage(((ImageItem) FaqPhotoHelper.capturedPhotos
				.get(0)).path)) {
			tipLayout.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.VISIBLE);
			// Posts this fragment's run() to hide the tip after 3000 ms.
			rootView.postDelayed(this, 3000);
		}
		deleteButton = (ImageView) ViewFactory.addRightImage(getActivity(),
				indexLayout, R.drawable.title_delete);
		deleteButton.setOnClickListener(this);
		// 装载页面
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		adapter = new ImagePagerAdapter(FaqPhotoHelper.capturedPhotos, getActivity(), this);
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(this);
		viewPager.setFocusable(false);
	}

	/**
	 * 设置当前项索引
	 */
	private void updateIndex(int p) {
		// Third photo of five gives "3/5".
		ViewFactory.setTitleText(p + "/" + FaqPhotoHelper.capturedPhotos.size(),
				indexLayout);
	}

	/**
	 * 删除已选择的照片
	 */
	private void removeItem(int pos) {
		// Removes only an index inside the list: with size 3, pos 2 passes (3 <= 3) but pos 3 does
		// not.
		if (pos + 1 <= FaqPhotoHelper.capturedPhotos.size()) {
			FaqPhotoHelper.capturedPhotos.remove(pos);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_faq_photo, container,
				false);
		return rootView;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onDialogResult(int key, int value, long extra) {
		switch (key) {
		case 1378:
			// Deleting the only photo finishes the screen and empties the shared list.
			if (FaqPhotoHelper.capturedPhotos.size() == 1) {// 将要删除的是最后一个
				AppUtil.finishWithAnim(getActivity());
				FaqPhotoHelper.capturedPhotos.clear();
			} else {
				removeItem(position);
				// Clears the pager's child views before notifying, so the pages are rebuilt;
				// position is kept, so the next photo takes the deleted one's slot.
				viewPager.removeAllViews();
				adapter.notifyDataSetChanged();
				updateIndex(position + 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// 更换索引切换当前位置
		position = arg0;
		updateIndex(position + 1);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Must run before onActivityCreated, since initViews opens the pager at this index.
	 */
	public void loadPosition(Intent intent) {
		position = intent.getIntExtra("position", 0);
	}

	@Override
	public void onResult(short cmdCode) {
		switch (cmdCode) {
		case 72:
			// A visible tip is hidden; a hidden one is shown again for 3 seconds only while the
			// first photo is not uploaded.
			if (tipLayout.isShown()) {
				tipLayout.setVisibility(View.GONE);
			} else {
				if (!FaqPhotoHelper.isUploadedImage(((ImageItem) FaqPhotoHelper.capturedPhotos.get(0)).path)) {
					tipLayout.setVisibility(View.VISIBLE);
					rootView.postDelayed(this, 3000);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topr_img:
			// Registers this fragment so the user's answer arrives in onDialogResult.
			CustDialogActivity.showHighlighted(getActivity(),
					R.string.faq_photo_delete_tip, null);
			CustDialogActivity.setListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void run() {
		tipLayout.setVisibility(View.GONE);
	}
}
