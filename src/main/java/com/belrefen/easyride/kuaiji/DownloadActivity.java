/*
 * Runs the download pages. Code 34 opens DownloadListFragment, and 33 or any other code opens
 * DownloadFragment, so createPage always returns a page. onResult always starts another
 * DownloadActivity with To=33, adding PageNumber 11 when the code is 33. showPage closes this
 * activity.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.download.list.DownloadFragment;
import com.belrefen.download.list.DownloadListFragment;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.base.FragmentCallback;

public class DownloadActivity extends PageActivity implements
		FragmentCallback {
	public static String firstPageTag;
	public static String secondPageTag;
	@Override
	protected Fragment createPage(short target) {
		BaseTitleFragment page = null;
		switch (target) {
		case 33:
			page = new DownloadFragment();
			break;
		case 34:
			page = new DownloadListFragment();
			break;
		default:
			page = new DownloadFragment();
			break;
		}
		page.onItemChanged(this);
		return page;
	}

	@Override
	public void onResult(short target) {
		Intent i = new Intent();
		switch (target) {
		case 33:
			i.setClass(this, DownloadActivity.class);
			i.putExtra("To", (short) 33);
			i.putExtra("PageNumber", (short) 11);
			break;
		default:
			i.setClass(this, DownloadActivity.class);
			i.putExtra("To", (short) 33);
			break;
		}
		startActivity(i);
	}

	@Override
	public void showPage() {
		this.finish();
	}
}
