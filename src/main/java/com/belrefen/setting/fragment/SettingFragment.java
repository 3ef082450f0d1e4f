/*
 * Drives the settings screen. It shows the channel id in the version field, the size of downloaded
 * and cached parts measured from files on disk, the study plan dates and type, and a wifi-only
 * switch kept in UserPrefs. Clearing goes from the size row through a confirm dialog whose result
 * arrives in onDialogResult, which starts ClearCacheTask on the parts and partDao that
 * confirmClear stored. ExamTimeRequest results come back in onResult2: action 10, run at start
 * without a loading indicator, only refreshes study info. Action 11 shows loading and, on success,
 * opens the settings screen for the item clicked before the fetch.
 */
package com.belrefen.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.setting.request.ExamTimeRequest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.SwitchButton;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.dialog.DialogListener;
import com.lidroid.xutils.http.HttpHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseTitleFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback, DialogListener, UmengUpdateListener {

	/**
	 * SettingManager sets this after a new plan is applied, and onStart redraws the study info
	 * once and clears it.
	 */
	public static boolean needRefreshStudy = false;
	private TextView studyTimeText;
	private TextView studyTypeText;
	private TextView downloadSizeText;
	private TextView cacheSizeText;
	/**
	 * The view id of the settings item clicked while the exam time was still empty. onResult2
	 * passes it to openSettings after a successful action 11 fetch.
	 */
	private int pendingAction;
	/**
	 * Filled by confirmClear and read by onDialogResult once the user confirms, so the dialog
	 * clears the list that was current when it opened.
	 */
	private List parts;
	private PartDao partDao;
	private View overlayBar;
	private View overlay;
	Context context;
	private LinearLayout studyTypeLayout;
	SwitchButton wifiSwitch;
	PromptDialog dialog;

	private void initTitleBar() {
		((TextView) rootView.findViewById(R.id.titlebar_right_text)).setText(R.string.setting_call_cs);
		setTitle(R.string.my_center, 2131034123);
		setBackButton(2130837770);
	}

	/**
	 * The field names are the reverse of the ids they hold: cacheSizeText is bound to the
	 * downloaded-size view and downloadSizeText to the cache-size view. So each label shows the
	 * figure for its own row, and onClick reads them the same way.
	 */
	final void refreshSizes() {
		double download = calcSizeMb(queryDownloadedParts());
		double cache = calcSizeMb(queryCachedParts());
		// "##.##" keeps at most two fraction digits and drops trailing zeros, e.g. 3.5 becomes
		// "3.5" and an empty sum becomes "0". The label then reads "0M", which onClick checks
		// before offering to clear.
		String c = new DecimalFormat("##.##").format(cache);
		String d = new DecimalFormat("##.##").format(download);
		cacheSizeText.setText(new StringBuilder(String.valueOf(d)).append("M").toString());
		downloadSizeText.setText(new StringBuilder(String.valueOf(c)).append("M").toString());
	}

	private RelativeLayout cacheItem;
	private RelativeLayout offlineItem;

	private void callService() {
		// ACTION_CALL dials at once without the dialer's confirmation, which needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-000-0000"));
		getActivity().startActivity(intent);
	}

	@Override
	protected void initData() {
		super.initData();
		context = getActivity();
		cacheItem = (RelativeLayout) rootView.findViewById(R.id.user_setup_cache);
		offlineItem = (RelativeLayout) rootView.findViewById(R.id.user_setup_download);
		cacheItem.setOnClickListener(this);
		offlineItem.setOnClickListener(this);
		showVersion();
		initTitleBar();
		rootView.findViewById(R.id.titlebar_right_text).setOnClickListener(this);

		overlay = rootView.findViewById(R.id.user_overlay_cs);
		overlayBar = rootView.findViewById(R.id.user_overlay_bar);
		rootView.findViewById(R.id.user_call_cs).setOnClickListener(this);
		rootView.findViewById(R.id.user_cancel_cs).setOnClickListener(this);
		overlay.setOnClickListener(this);
		rootView.findViewById(R.id.user_setup_online).setOnClickListener(this);
		rootView.findViewById(R.id.user_offline_video).setOnClickListener(this);
		rootView.findViewById(R.id.user_downloaded_layout).setOnClickListener(this);
		rootView.findViewById(R.id.user_download_cache_layout).setOnClickListener(this);
		rootView.findViewById(R.id.user_logout).setOnClickListener(this);
		studyTimeText = (TextView) rootView.findViewById(R.id.study_plan_time);
		studyTypeText = (TextView) rootView.findViewById(R.id.user_study_type);
		wifiSwitch = (SwitchButton) rootView.findViewById(R.id.setup_wifi_switch);
		// The wifi-only preference defaults to on when nothing has been stored.
		boolean wifi = UserPrefs.getBoolean2("wifi", true);
		// The state is restored before the listener is attached, so setting it does not open the
		// wifi prompt.
		wifiSwitch.setChecked(wifi);
		wifiSwitch.setOnCheckedChangeListener(this);
		downloadSizeText = (TextView) rootView.findViewById(R.id.user_download_cache_size);
		cacheSizeText = (TextView) rootView.findViewById(R.id.user_downloaded_size);
		studyTypeLayout = (LinearLayout) rootView.findViewById(R.id.me_study_type_layout);
		studyTypeLayout.setOnClickListener(this);
		String startTime = UserPrefs.getString2("startstudytime", "");
		// The plan is restored from prefs only when a start time was saved. That also keeps
		// refreshStudyInfo from parsing an empty type.
		if (!AppUtil.isEmptyString(startTime)) {
			StudyPlanInfo.getInstance().setStartDay(startTime);
			StudyPlanInfo.getInstance().setEndDay(UserPrefs.getString2("endstudytime", ""));
			StudyPlanInfo.getInstance().setType(UserPrefs.getString2("studytype", ""));
			refreshStudyInfo();
		}

		// Action 10 fetches the exam time silently, and onResult2 only refreshes study info for
		// it.
		loadData((short) 10);
	}

	public void hideOverlay() {
		// Animates only when the overlay is showing, so a tap on cancel while it is hidden does
		// nothing.
		if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
			AppUtil.switchViewsWithAnimation(overlay, overlayBar);
		}
	}

	private void clearCache(List parts, PartDao partDao) {
		CustDialogActivity.show(getActivity(), R.string.user_clearing_cache);
		// The task closes the dialog opened above when it finishes.
		new ClearCacheTask(this, parts, partDao).execute(new Void[]{null});
	}

	private void openSettings(int arg) {
		// The "To" extra tells SettingActivity which page to open: 10 for the cache item, 12 for
		// any other id.
		if (arg == R.id.user_setup_cache) {
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			intent.putExtra("To", (short) 10);
			startActivity(intent);
		} else {
			Intent intent1 = new Intent(getActivity(), SettingActivity.class);
			intent1.putExtra("To", (short) 12);
			startActivity(intent1);
		}
	}

	/**
	 * Picks the downloaded or the cached set, keeps it with partDao for onDialogResult, and opens
	 * a text dialog that reports back to this fragment. Both queries return a new list, so an
	 * empty set still reaches the dialog; onClick guards with the "0M" label instead.
	 */
	private void confirmClear(boolean downloaded) {
		partDao = StudyDbManager.getPartDao(context);
		String info = null;
		if (downloaded) {
			parts = queryDownloadedParts();
			info = getString(R.string.user_delete_download_message);
		} else {
			parts = queryCachedParts();
			info = getString(R.string.user_delete_cache_message);
		}
		if (parts != null) {
			CustDialogActivity.showText(getActivity(), info, null);
			CustDialogActivity.setListener(this);
		}
	}

	private List queryDownloadedParts() {
		partDao = StudyDbManager.getPartDao(context);
		List result = new ArrayList();
		// Downloaded parts are rows with an id whose state equals HttpHandler's SUCCESS value.
		result.addAll(partDao.queryBuilder().where(PartDao.Properties.Id.isNotNull(), (PartDao.Properties.State.eq(HttpHandler.State.SUCCESS.value()))).list());
		return result;
	}

	private List queryCachedParts() {
		partDao = StudyDbManager.getPartDao(context);
		List result = new ArrayList();
		// Cached parts are rows with a nonzero CacheSize whose state equals the same SUCCESS
		// value.
		result.addAll(partDao.queryBuilder().where(PartDao.Properties.CacheSize.notEq(0L), (PartDao.Properties.State.eq(HttpHandler.State.SUCCESS.value()))).list());
		return result;
	}

	private void showOverlay() {
		AppUtil.showViewsWithAnimation(overlay, overlayBar);
	}

	private void refreshStudyInfo() {
		// Each stored day has its '-' replaced by '/', and the two days are joined with '-', so
		// "A-B" and "C-D" give "A/B-C/D".
		studyTimeText.setText(new StringBuilder(String.valueOf(StudyPlanInfo.getInstance().getStartDay().replace("-", "/"))).append("-").append(StudyPlanInfo.getInstance().getEndDay().replace("-", "/")).toString());
		int studyTypeTemp = 0;
		// Integer.valueOf throws NumberFormatException on an empty or non-numeric type. Types 1 to
		// 3 pick a label, and any other value leaves the text as it was.
		switch (Integer.valueOf(StudyPlanInfo.getInstance().getType())) {
			case 1 :
				studyTypeTemp = R.string.user_study_type_normal;
				break;
			case 2 :
				studyTypeTemp = R.string.user_study_type_infensive;
				break;
			case 3 :
				studyTypeTemp = R.string.user_study_type_relaxation;
				break;
			default :
				break;
		}
		if (studyTypeTemp != 0) {
			studyTypeText.setText(AppUtil.getStringById(studyTypeTemp));
		}
	}

	/**
	 * Sums the lengths of files that exist, skipping null names and missing files, then divides by
	 * 1024 twice. For example, 5,242,880 bytes in total gives 5.0. The float sum can lose exact
	 * byte counts on very large totals.
	 */
	private float calcSizeMb(List items) {
		float ret = 0;
		for (int i = 0; i < items.size(); i++) {
			DownloadItem item = ((DownloadItem) items.get(i));
			if (item.getFileName() != null) {
				File file = new File(item.getFileName());
				if (file.exists()) {
					ret += (float) file.length();
				}
			}
		}
		return (ret / 1024) / 1024;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		FragmentActivity activity = getActivity();
		// The update reply can arrive after the fragment has left its activity, and then nothing
		// is shown.
		if (activity != null) {
			switch (updateStatus) {
				case 0 : // has update
					UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
					break;
				case 1 : // has no update
					Toast.makeText(activity, "没有更新", Toast.LENGTH_SHORT).show();
					break;
				case 2 : // none wifi
					Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;
				case 3 : // time out
					Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
					break;
				default :
					break;
			}
		}
	}

	@Override
	public void onDialogResult(int tag, int operation, long wnd) {
		switch (tag) {
			// Only this tag starts clearing; the operation argument is not checked.
			case 1378 : // confirmation of the clear dialog
				clearCache(parts, partDao);
				break;
			default :
				break;
		}
	}

	@Override
	public void onResult2(short action) {
		// Action 10 never showed loading, so it neither dismisses it nor reports failures; only
		// code 100 updates the study info.
		if (action == 10) {
			switch (task.getCode()) {
				case 100 :
					refreshStudyInfo();
					UserPrefs.saveStudyTime();
					break;
				default :
					break;
			}

		} else {
			// Action 11 came from a click. Code 0 reports a network error, 104 sends the user to
			// the account screen, and any other code shows the server message. Loading is
			// dismissed in every case.
			switch (task.getCode()) {
				case 0 :
					showNetworkError();
					break;
				case 100 :
					refreshStudyInfo();
					UserPrefs.saveStudyTime();
					// Resumes the click that triggered the fetch, using the id stored in
					// pendingAction.
					openSettings(pendingAction);
					break;
				case 104 :
					showSessionExpired();
					break;
				default :
					showToast((short) 2, task.getMessage());
					break;
			}
			dismissLoading();
		}
	}

	private ExamTimeRequest task;

	public void loadData(short action) {
		if (action == 11) {
			showLoading();
		}
		// Detaches the previous request before replacing it, since onResult2 reads the codes from
		// whatever this field holds.
		if (task != null) {
			task.detach();
		}
		task = new ExamTimeRequest(this, action);
		task.start();
	}

	@Override
	public void showNetworkError() {
		if (getActivity() != null) {
			CommonUtils.showCenterToast(getActivity());
		}
	}

	@Override
	public void showSessionExpired() {
		if (getActivity() != null) {
			AppUtil.startAccountActivity(getActivity());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sizes are recomputed on every start, so files changed on other screens show up here.
		refreshSizes();
		if (needRefreshStudy) {
			refreshStudyInfo();
			needRefreshStudy = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared plan singleton, which initData fills again from prefs the next time
		// the screen is built.
		StudyPlanInfo.getInstance().reset();
		if (task != null) {
			task.detach();
		}
	}

	private void showVersion() {
		TextView tv = (TextView) rootView.findViewById(R.id.user_current_version);
		tv.setText(DeviceInfo.channelId);
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Turning the switch off only opens a prompt, and WifiSwitchCallback saves false on
		// confirm. Turning it on saves true at once.
		if (!arg1) {
			showWifiSwitchDialog();
		} else {
			UserPrefs.putBoolean2("wifi", true);
		}
	}

	private void showWifiSwitchDialog() {
		if (getActivity() != null) {
			// One PromptDialog is shared by both prompts, and every show resets its message, title
			// and listener.
			if (dialog == null) {
				dialog = new PromptDialog(getActivity(), (short) 1);
			}
			dialog.setMessage(R.string.setup_wifi_dialog_message);
			dialog.setTitle(AppUtil.getStringById(R.string.setup_mobile_use));
			dialog.setListener(new WifiSwitchCallback(this));
			dialog.show();
		}
	}

	private void showWifiDialog() {
		if (getActivity() != null) {
			if (dialog == null) {
				dialog = new PromptDialog(getActivity(), (short) 1);
			}
			dialog.setConfirmText(R.string.setup);
			dialog.setMessage(R.string.setting_wifi_message);
			dialog.setTitle(AppUtil.getStringById(R.string.setting_open_wifi));
			dialog.setListener(new SettingsDialogCallback(this));
			dialog.show();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.f_my_setup;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.me_study_type_layout :
				AppUtil.showStudyTypeDialog(getActivity());
				break;
			case R.id.user_setup_cache :
				// Wifi must be connected. If the exam time is still empty, it is fetched with
				// action 11 and the clicked id is kept; otherwise the settings page opens at once.
				if (!AppUtil.isWifiConnected()) {
					showWifiDialog();
				} else if (AppUtil.isEmptyString(StudyPlanInfo.getInstance().getExamTime())) {
					pendingAction = R.id.user_setup_cache;
					loadData((short) 11);
				} else {
					openSettings(v.getId());
				}
				break;
			case R.id.user_setup_download :
				if (!AppUtil.isWifiConnected()) {
					showWifiDialog();
				} else if (AppUtil.isEmptyString(StudyPlanInfo.getInstance().getExamTime())) {
					pendingAction = R.id.user_setup_download;
					loadData((short) 11);
				} else {
					openSettings(v.getId());
				}
				break;
			case R.id.titlebar_right_text :
				showOverlay();
				break;
			case R.id.user_offline_video : {
				Intent intent1 = new Intent(getActivity(), DownloadActivity.class);
				intent1.putExtra("To", (short) 33);
				getActivity().startActivity(intent1);
				break;
			}
			case R.id.user_cancel_cs :
				hideOverlay();
				break;
			case R.id.user_call_cs :
				callService();
				break;
			case R.id.user_download_cache_layout :
				// A label reading "0M" means the sum was zero, so no clear dialog is offered.
				if (!downloadSizeText.getText().toString().trim().equals("0M")) {
					confirmClear(false);
				}

				break;
			case R.id.user_downloaded_layout :
				if (!cacheSizeText.getText().toString().trim().equals("0M")) {
					confirmClear(true);
				}

				break;
			case R.id.user_setup_online :

				// A manual check is allowed over mobile data, and its outcome comes back to
				// onUpdateReturned.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateListener(this);
				UmengUpdateAgent.update(getActivity());
				break;
			case R.id.user_logout :
				callback.onResult((short) 15);
				break;
			default :
				break;
		}
	}

}
