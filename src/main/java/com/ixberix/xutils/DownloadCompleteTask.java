/*
 * Background job that marks one download finished: it stops any still-live handler, forces the
 * state to SUCCESS whatever the progress, then republishes and saves the record.
 */
package com.ixberix.xutils;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

class DownloadCompleteTask implements Runnable
{
  final DownloadManager manager;
  private final DownloadInfo info;

  DownloadCompleteTask(DownloadManager paramDownloadManager, DownloadInfo paramDownloadInfo)
  {
    this.manager = paramDownloadManager;
    this.info = paramDownloadInfo;
  }

  public void run()
  {
    DownloadInfo info = this.info;
    HttpHandler localHttpHandler = info.getHandler();
    if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
      localHttpHandler.cancel();
    // Set after the cancel call, so SUCCESS replaces whatever state the record held;
    // DownloadCallBack.onCancelled only re-saves a SUCCESS record.
    info.setState(HttpHandler.State.SUCCESS);
    DownloadManager.downloadTasks.put(info.getFileName(), this.info);
    try
    {
      this.manager.dbUtils.saveOrUpdate(info);
      return;
    }
    catch (DbException localDbException)
    {
      localDbException.printStackTrace();
    }
  }
}
