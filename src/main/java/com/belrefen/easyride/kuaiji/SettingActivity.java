/*
 * Settings page that maps target codes 10 to 15 to settings fragments, and starts SettingActivity
 * again for each navigation result it receives. For codes 10 to 14 it registers itself as the
 * fragment's callback. Code 15 returns a list fragment with no callback and leaves currentPage
 * untouched.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.setting.fragment.SettingFragment;
import com.belrefen.setting.fragment.SettingListFragment;
import com.belrefen.setting.fragment.StudyTimeFragment;
import com.belrefen.setting.fragment.StudyTypeFragment;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.base.FragmentCallback;

/**
 * 系统设置Activity
 * 
 */
public class SettingActivity extends PageActivity implements FragmentCallback {

	private BaseTitleFragment currentPage = null;

	@Override
	protected Fragment createPage(short target) {
		// Codes 10 and 11 both build a StudyTimeFragment, and 12 and 13 both build a
		// StudyTypeFragment; each fragment is given its own code.
		switch (target) {
		case 10:
			currentPage = new StudyTimeFragment((short) 10);
			break;
		case 11:
			currentPage = new StudyTimeFragment((short) 11);
			break;
		case 12:
			currentPage = new StudyTypeFragment((short) 12);
			break;
		case 13:
			currentPage = new StudyTypeFragment((short) 13);
			break;
		case 14:
			currentPage = new SettingFragment();
			break;
		case 15:
			return new SettingListFragment();
		}
		currentPage.onItemChanged((FragmentCallback) this);
		return currentPage;
	}

	@Override
	public void onResult(short code) {
		Intent intent;
		// Codes 10 to 15 each start SettingActivity with that same code as the To extra, so result
		// 12 opens a page whose createPage builds StudyTypeFragment(12). Code 6 opens
		// MainActivity, and any other code is ignored; this activity is not finished here.
		switch (code) {
		case 12:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 12);
			startActivity(intent);
			break;

		case 6:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;

		case 11:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 11);
			startActivity(intent);
			break;
		case 13:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 13);
			startActivity(intent);
			break;
		case 14:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 14);
			startActivity(intent);
			break;
		case 10:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 10);
			startActivity(intent);
			break;
		case 15:
			intent = new Intent(this, SettingActivity.class);
			intent.putExtra("To", (short) 15);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected boolean canExit() {
		// While a StudyTimeFragment is shown but not in study-time mode, a back press starts a
		// sync and keeps the page open; every other case allows exit.
		if (currentPage != null && currentPage instanceof StudyTimeFragment) {
			if (((StudyTimeFragment) currentPage).isStudyTimeMode()) {
				return true;
			} else {
				AppUtil.syncIfLoggedIn();
				return false;
			}
		}
		return true;
	}

	@Override
	public void showPage() {
		// The callback's showPage closes this activity.
		finish();
	}
}
