/*
 * Callbacks from the download list's row views, which DownloadAdapter passes into every group and
 * child view.
 */
package com.belrefen.download;

import com.belrefen.db.greendao.Part;
import com.belrefen.download.view.SwitchStateButton;

public interface IUIUpdateListener {

	void update(int groupPos, int childPos, boolean flag);

	void notifyData();

	void childClicked(Part p);
	
	void update(int groupPos, SwitchStateButton.SwitchState state);
}
