/*
 * Runs the change of study plan as a lazily created shared instance. setup stores the type, mode,
 * callback and context, shows loading, and either sends the create-plan request at once (mode 0)
 * or first runs a sync check as action 11. onResult2 routes both replies. A sync status of 100
 * leads on to the create-plan request, and any other status reports a network error. A create-plan
 * reply with code 3303 runs clearStudyData, which deletes downloaded plan files, rebuilds
 * StudyPlanInfo from StudyDateInfo, saves it, flags SettingFragment.needRefreshStudy and notifies
 * the callback. setup must run before any reply, because every path uses the callback it stores.
 */
package com.belrefen.setting.manager;

import android.content.Context;

import com.belrefen.account.presenter.PresenterView;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.plan.PlanHelper;
import com.belrefen.setting.fragment.SettingFragment;
import com.belrefen.setting.model.StudyDateInfo;
import com.belrefen.setting.model.StudyPlanInfo;
import com.belrefen.setting.request.CreateLearningPlanRequest;
import com.belrefen.sync.TaskSyncRequest;
import com.belrefen.util.callback.ResultCallback;

public class SettingManager implements ResultCallback {

	private Context context;
	private CreateLearningPlanRequest request;
	private TaskSyncRequest task;
	private PresenterView callback;
	private static SettingManager instance = null;
	private final short STATE_IDLE = 0;
	private final short STATE_LOCAL = 1;
	private final short STATE_REMOTE = 2;
	private short state;
	private int studyType;
	private int mode;

	public SettingManager() {

	}

	/**
	 * Creates the shared instance on the first call; the constructor is public, so separate
	 * instances can also exist.
	 */
	public static SettingManager getInstance() {
		if (instance == null) {
			instance = new SettingManager();

		}
		return instance;
	}

	/**
	 * Called only after a sync check. STATE_LOCAL moves on to creating the plan, and STATE_REMOTE
	 * ends the flow with an error.
	 */
	private void dispatchState() {
		if (state == STATE_LOCAL) {
			startSyncTask();
		}
		if (state == STATE_REMOTE) {
			callback.showNetworkError();
			callback.dismissLoading();
		}
	}

	private void startSyncTask() {
		if (request != null) {
			request.detach();
		}
		// Any earlier request is detached before this field is replaced, because onResult2 and
		// clearStudyData read it.
		request = new CreateLearningPlanRequest(this, (short) 13);
		request.setTypeAndReset(studyType, mode);
		request.start();
	}

	private void startCheckTask() {
		task = new TaskSyncRequest(this, (short) 11, context);
		task.start();
	}

	private void clearStudyData() {
		// Deletes the old plan's files before the plan info is rebuilt.
		new PlanHelper(context).deleteDownloadedFile();
		SettingFragment.needRefreshStudy = true;
		StudyPlanInfo.getInstance().reset();
		StudyPlanInfo.getInstance().setStartDay(StudyDateInfo.getInstance().getStartDay());
		StudyPlanInfo.getInstance().setEndDay(StudyDateInfo.getInstance().getEndDay());
		StudyPlanInfo.getInstance().setType(String.valueOf(studyType));
		UserPrefs.saveStudyTime();
		// The create-plan request's message is shown to the user.
		callback.showToast((short) 2, request.getMessage());
		callback.onResult();
	}

	public void setup(int studyType, int mode, PresenterView callback, Context context) {
		// Each run starts from the idle state, so a state left from an earlier run is not reused.
		state = STATE_IDLE;
		this.mode = mode;
		this.callback = callback;
		this.studyType = studyType;
		this.context = context;
		callback.showLoading();
		if (mode == 0) {
			this.startSyncTask();
		} else {
			this.startCheckTask();
		}
	}

	@Override
	public void onResult2(short action) {
		switch (action) {
			case 11:
				// For example, a sync status of 100 sets STATE_LOCAL and sends the create-plan
				// request; any other value sets STATE_REMOTE and shows the network error.
				state = task.getSyncStatus() == 100 ? STATE_LOCAL : STATE_REMOTE;
				dispatchState();
				break;
			case 13:
				switch (request.getCode()) {
					case 0:
						callback.showNetworkError();
						callback.dismissLoading();
						break;
					// Code 3303 is the only result that applies the new plan locally; every branch
					// dismisses loading.
					case 3303:
						clearStudyData();
						callback.dismissLoading();
						break;
					default:
						callback.showToast((short) 3, request.getMessage());
						callback.dismissLoading();
						break;
				}
				break;
			default:
				// Any other action only dismisses the loading indicator.
				callback.dismissLoading();
				break;
		}
	}

}
