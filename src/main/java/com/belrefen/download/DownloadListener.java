/*
 * Callback contract reporting a group's selection change, an item change, progress for a group
 * position, and data changes.
 */
package com.belrefen.download;

import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.view.SelectState;

public interface DownloadListener {

	public void onSelectChanged(int groupid,SelectState status);
	
	public void onItemChanged(DownloadItem item);
	
	public void onProgress(int progress,int groupPosition,boolean isStart);
	
	public void onDataChanged();
	
}
