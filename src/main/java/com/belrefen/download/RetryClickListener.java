/*
 * Dialog button handler that captures what resumeTask needs at construction and, on click, resumes
 * that task and then dismisses the dialog.
 */
package com.belrefen.download;

import android.content.Context;
import android.content.DialogInterface;

import com.belrefen.db.greendao.DownloadItem;
import com.ixberix.xutils.DownloadInfo;

import java.util.List;

class RetryClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final DownloadItem item;
	private final DownloadInfo info;
	private final List<?> data;
	/**
	 * Group index into data, with j indexing that group's items; both must still be valid when the
	 * click arrives.
	 */
	private final int i;
	private final int j;
	
	RetryClickListener(Context context, DownloadItem item, DownloadInfo info, List<?> data, int i, int j) {
		this.context = context;
		this.item = item;
		this.info = info;
		this.data = data;
		this.i = i;
		this.j = j;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadHelper.resumeTask(context , item, info, data, i, j);
		dialog.dismiss();
	}

}
