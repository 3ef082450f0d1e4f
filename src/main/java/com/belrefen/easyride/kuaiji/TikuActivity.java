/*
 * Question-bank page that picks a question, submit-confirm or report fragment by target code. It
 * keeps static references to the current activity and to the last bottom fragment. A back press
 * while the fragment has no title bar opens the main activity only when that bottom fragment is a
 * report. Analytics session timing is paired with pause and resume.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.exam.QuestionFragment;
import com.belrefen.tiku.exam.QuestionFragment2;
import com.belrefen.tiku.exam.ReportFragment;
import com.belrefen.tiku.exam.SubmitConfirmFragment;
import com.belrefen.util.ui.base.BaseBottomFragment;
import com.umeng.analytics.MobclickAgent;

public final class TikuActivity extends PageActivity {

	public static BaseBottomFragment currentFragment2 = null;
	private static Activity currentActivity = null;

	@Override
	protected final Fragment createPage(short target) {
		Fragment next;
		TikuLauncher.getInstance();
		currentActivity = this;
		switch (target) {
		case 50:
			next = new QuestionFragment();
			break;

		case 52:
			next = new QuestionFragment2();
			break;

		case 51:
			currentFragment2 = new SubmitConfirmFragment();
			next = currentFragment2;
			break;

		case 46:
			currentFragment2 = new ReportFragment();
			next = currentFragment2;
			break;

		// Unknown targets return null, so PageActivity shows no fragment.
		default:
			next = null;
			break;
		}
		return next;
	}

	@Override
	protected void onBackInterrupted() {
		// currentFragment2 is static, so it can still hold a fragment created by an earlier
		// TikuActivity instance.
		if (currentFragment2 != null && currentFragment2 instanceof ReportFragment) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected final void onDestroyPage() {
		// Clears the static activity reference when it still points at this page.
		if (currentActivity == this) {
			currentActivity = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
