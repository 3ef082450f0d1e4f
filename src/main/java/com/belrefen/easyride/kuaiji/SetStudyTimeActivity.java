/*
 * Hosts one of four setup pages picked by a short page code, and turns navigation requests from
 * those pages into new instances of itself or the main screen. createFragment builds the page,
 * keeps it in a field and registers this activity as its listener. navigate wraps a code in an
 * Intent under the "To" extra. canExit checks the stored page before allowing the activity to
 * leave.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.setting.fragment.StudyPlanFragment;
import com.belrefen.setting.fragment.StudyTimeFragment;
import com.belrefen.util.AppState;
import com.belrefen.util.ui.page.BaseFragment;
import com.belrefen.util.ui.page.PageListener;

public class SetStudyTimeActivity extends BaseFragmentActivity implements PageListener {
	/**
	 * Holds the page from the latest createFragment call, which is what canExit inspects.
	 */
	private BaseFragment fragment = null;

	@Override
	protected Fragment createFragment(short page) {
		// Codes 10 and 11 give a StudyTimeFragment, and 12 and 13 give a StudyPlanFragment, each
		// built with its own code; any other code leaves the field as it was.
		switch (page) {
		case 10:
			fragment = new StudyTimeFragment((short) 10);
			break;
		case 11:
			fragment = new StudyTimeFragment((short) 11);
			break;
		case 12:
			fragment = new StudyPlanFragment((short) 12);
			break;
		case 13:
			fragment = new StudyPlanFragment((short) 13);
			break;
		}

		fragment.setPageListener(this);
		return fragment;
	}

	@Override
	public void navigate(short page) {
		// Code 6 opens MainActivity, while 10–13 each start a fresh SetStudyTimeActivity, so every
		// page sits on the back stack as its own activity; other codes do nothing.
		switch (page) {
		case 6:
			startActivity(new Intent(SetStudyTimeActivity.this, MainActivity.class));
			break;
		case 10:
			Intent intent0 = new Intent(SetStudyTimeActivity.this, SetStudyTimeActivity.class);
			intent0.putExtra("To", (short) 10);
			startActivity(intent0);
			break;
		case 11:
			Intent intent1 = new Intent(SetStudyTimeActivity.this, SetStudyTimeActivity.class);
			intent1.putExtra("To", (short) 11);
			startActivity(intent1);
			break;
		case 12:
			Intent intent2 = new Intent(SetStudyTimeActivity.this, SetStudyTimeActivity.class);
			intent2.putExtra("To", (short) 12);
			startActivity(intent2);
			break;
		case 13:
			Intent intent3 = new Intent(SetStudyTimeActivity.this, SetStudyTimeActivity.class);
			intent3.putExtra("To", (short) 13);
			startActivity(intent3);
			break;
		}
	}

	@Override
	protected boolean canExit() {
		// Leaving is only allowed once the study time page is complete
		if (fragment != null && fragment instanceof StudyTimeFragment) {
			if (((StudyTimeFragment) fragment).isComplete()) {
				return true;
			} else {
				// Reports the unfinished setup to AppState before refusing to exit.
				AppState.onSetupIncomplete();
				return false;
			}
		}
		// Plan pages, or no page yet, never block leaving.
		return true;
	}

	@Override
	public void closePage() {
		finish();
	}

}
