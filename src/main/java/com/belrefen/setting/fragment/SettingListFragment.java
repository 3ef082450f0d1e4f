/*
 * Shows the feedback list page by page with pull-to-refresh in both directions. Pulling down
 * resets to page 1 and pulling up moves to the next page. Each load cancels the request still in
 * flight and starts a FeedbackListRequest for the current page, and onResult2 merges the reply:
 * page 1 replaces the rows, later pages are appended, and an empty or failed later page rolls the
 * page back. The static NEED_REFRESH lets other screens ask for a reload on the next onStart. The
 * right title button saves a blurred snapshot of the page and opens a transparent activity.
 */
package com.belrefen.setting.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.belrefen.common.ui.TitleBarFragment;
import com.belrefen.common.ui.ListPageHelper;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.RefreshListener;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.utils.BitmapBlur;
import com.belrefen.common.utils.ExifUtil;
import com.belrefen.common.utils.StorageUtils;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TransparentActivity;
import com.belrefen.setting.adapter.SettingAdapter;
import com.belrefen.setting.request.FeedbackListRequest;
import com.belrefen.util.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SettingListFragment extends TitleBarFragment implements
		RefreshListener, ResultCallback {

	protected ListPageHelper listHelper;
	protected SwipeRefreshLayout refreshLayout;
	protected ListView listView;
	private FeedbackListRequest loadTask;

	private SettingAdapter adapter;
	private List items;
	private int page = 1;
	public static boolean NEED_REFRESH = false;
	private final int PAGE_SIZE = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.f_setting;
	}

	private void loadPage() {
		refreshLayout.showRefreshing(activity);
		if (loadTask != null) {
			loadTask.cancel();
			// Cancelling a pending request steps page back by one (never below 1), so a second
			// pull-up during a load asks for the same page again. Example: page 2 is in flight,
			// the pull-up makes it 3, and this makes it 2.
			if (page > 1)
				page--;
		}
		loadTask = new FeedbackListRequest(this, (short) 2, page);
		loadTask.start();
	}

	@Override
	public void initData() {
		super.initData();
		// The same list object is handed to the adapter, which from then on holds the rows.
		items = new ArrayList();
		addLeftButton(R.drawable.back_btn_selector).setOnClickListener(this);
		addRightButton(R.string.setting_add).setOnClickListener(
				this);
		setTitle(R.string.setting_me);

		listHelper = new ListPageHelper();
		listHelper.init(titleBarRoot);

		refreshLayout = listHelper.getRefreshLayout();
		// BOTH turns on pull-down refresh and pull-up loading of more pages.
		refreshLayout.setDirection(RefreshDirection.BOTH);
		refreshLayout.setOnRefreshListener(this);

		listView = listHelper.getListView();
		adapter = new SettingAdapter(activity, items);
		listView.setAdapter(adapter);
		page = 1;
		loadPage();
	}

	@Override
	public void onRefresh(SwipeRefreshLayout pullToRefreshLayout,
			RefreshDirection direction) {
		if (direction == RefreshDirection.TOP) {
			page = 1;
		} else if (direction == RefreshDirection.BOTTOM) {
			page++;
		}
		loadPage();
	}

	@Override
	public void onResult2(short action) {
		// A reply that arrives after the fragment has left its activity is dropped.
		if (activity == null) {
			return;
		}
		refreshLayout.setRefreshing(false);
		switch (loadTask.getCode()) {
			case 0:
				showToast(R.string.network_error);
				// A network failure on the first page shows the empty state and keeps page at 1,
				// since 1 drops to 0 and is clamped back to 1.
				if (page <= 1) {
					listHelper.showEmpty(true);
					page--;
					if (page < 1)
						page = 1;
				} else {
					// Returning here leaves loadTask set, so the next loadPage cancels it and
					// steps page back. For example, page 3 fails, a pull-up makes it 4, and
					// loadPage brings it back to 3 to retry.
					return;
				}
				break;
			case 100:
				// This local list shadows the field; the rows reach the adapter through
				// appendItems.
				List items = loadTask.getFeedbacks();
				if (items.size() > 0) {
					listHelper.showEmpty(false);
					// Page 1 replaces the existing rows; later pages are added after them.
					if (page == 1)
						adapter.clear();
					adapter.appendItems(items);
				} else if (page > 1) {
					page--;
				} else {
					adapter.clear();
					listHelper.showEmpty(true);
				}
				break;
			default:
				showToast(loadTask.getMessage());
				if (page <= 1) {
					page--;
					if (page < 1)
						page = 1;
					listHelper.showEmpty(true);
				} else {
					return;
				}
				break;
		}
		// Clearing the finished request keeps the next loadPage from treating it as in flight and
		// stepping page back.
		loadTask = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is consumed once, so only one reload follows each request for one.
		if (NEED_REFRESH) {
			page = 1;
			loadPage();
			NEED_REFRESH = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gen_btn_topleft :
				finishActivity();
				break;
			case R.id.gen_btn_topright :
				// saves a blurred snapshot of the page as the background of the next screen
				System.currentTimeMillis();
				// The drawing cache gives a bitmap of the whole page as it is currently drawn; it
				// can be null, in which case no file is written.
				titleBarRoot.setDrawingCacheEnabled(true);
				titleBarRoot.buildDrawingCache();
				Bitmap srcBitmap = titleBarRoot.getDrawingCache();
				if (null != srcBitmap) {
					String file = StorageUtils.getStorageFile(activity, "frost.jpg", true).getAbsolutePath();
					Bitmap blurBitmap = BitmapBlur.blur(srcBitmap, 20, false);
					ExifUtil.saveBitmap(blurBitmap, file);
				} else {
					System.out.println("bitmap  is NULL!");
				}
				// Releases the cached bitmap and turns caching back off, so the view draws as it
				// did before the snapshot.
				titleBarRoot.destroyDrawingCache();
				titleBarRoot.setDrawingCacheEnabled(false);
				System.currentTimeMillis();
				startActivity(new Intent(activity, TransparentActivity.class));
				// Passing zero for both animations opens the next screen with no transition.
				activity.overridePendingTransition(0, 0);
				break;
			default :
				break;
		}
	}

}
