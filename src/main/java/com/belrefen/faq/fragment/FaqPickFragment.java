/*
 * Album grid for choosing at most six photos for a question. initViews copies the shared
 * FaqPhotoHelper.capturedPhotos into a working list and fills the grid from ImageScanner. Each tap
 * flips an image's selected flag and adds it to or removes it from the working list, and the title
 * counter updates. Only the done button writes the working list back into the shared list, so
 * leaving by the back button keeps the earlier choice.
 */
package com.belrefen.faq.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqPhotoAdapter;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.ImageScanner;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.base.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class FaqPickFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Working copy of the selection; it reaches the shared list only when the done button is
	 * clicked.
	 */
	private List selectedItems;
	private View rootView;
	private GridView gridView;
	private FaqPhotoAdapter adapter;
	private List items;
	private TextView countText;

	private void initViews() {
		// 初始化标题栏
		RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.layout_title);
		ViewFactory.setTitleText(getActivity().getString(R.string.faq_app_album), titleLayout);
		ViewFactory.addBackButton(getActivity(), titleLayout);
		countText = (TextView) ViewFactory.addRightText(getActivity(), titleLayout, R.string.faq_complete);
		// faq_complete is a format string that receives the selected count, e.g. 2 after two
		// picks.
		countText.setText(String.format(getActivity().getString(R.string.faq_complete), FaqPhotoHelper.capturedPhotos.size()));
		countText.setOnClickListener(this);
		// 初始化网格
		gridView = (GridView)rootView.findViewById(R.id.image_grid);
		// A ColorDrawable of colour 0 is fully transparent, so no press highlight is drawn over
		// the thumbnails.
		gridView.setSelector(new ColorDrawable(0));
		// 初始化已选列表，用于添加删除
		selectedItems = new ArrayList();
		selectedItems.addAll(FaqPhotoHelper.capturedPhotos);

		// 显示图片
		items = new ArrayList();
		// 初始化条目数据
		items.addAll(ImageScanner.getInstance(getActivity()).loadImages());
		adapter = new FaqPhotoAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_faq_phont_pick,
				container, false);
		return rootView;
	}

	/**
	 * 切换选中状态
	 */
	public void toggleItem(int position) {
		// position indexes the same items list the grid adapter was built with.
		ImageItem item =  (ImageItem) items.get(position);
		if (item.selected) {
			item.selected = false;
			for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
				// Matches by path rather than by object, so an entry carried over from
				// capturedPhotos matches the grid image with the same path.
				if (((ImageItem) selectedItems.get(i)).path.equals(item.path)) {
					selectedItems.remove(i);
				}
			}
		} else {
			// Already six chosen: shows a toast and returns before the flag or counter change.
			if (selectedItems != null && selectedItems.size() >= 6) {
				AppUtil.getHelper(getActivity()).showToast(R.string.faq_album_max);
				return;
			}
			item.selected = true;
			selectedItems.add(item);
		}
		countText.setText(String.format(getActivity().getString(R.string.faq_complete), selectedItems.size()));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topr_txt:
			// Replaces the contents in place instead of the reference, so every holder of the
			// shared list sees the new selection.
			if (FaqPhotoHelper.capturedPhotos != null) {
				FaqPhotoHelper.capturedPhotos.clear();
				FaqPhotoHelper.capturedPhotos.addAll(selectedItems);
			}
			AppUtil.finishWithAnim(getActivity());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		toggleItem(position);
		return;
	}
}
