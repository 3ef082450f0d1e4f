/*
 * Action that DownloadCtrl.downVideo runs once its wifi check allows it.
 */
package com.belrefen.download;

public interface DownloadDelegate {

	public void download();
}
