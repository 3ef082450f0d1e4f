/*
 * Background job that stops one download: it cancels the record's handler if one is still live,
 * otherwise marks the record CANCELLED itself, then republishes and saves it.
 */
package com.ixberix.xutils;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

class DownloadCancelTask implements Runnable
{
  final DownloadManager manager;
  private final DownloadInfo info;

  DownloadCancelTask(DownloadManager paramDownloadManager, DownloadInfo paramDownloadInfo)
  {
    this.manager = paramDownloadManager;
    this.info = paramDownloadInfo;
  }

  public void run()
  {
    DownloadInfo info = this.info;
    HttpHandler localHttpHandler = info.getHandler();
    // The state is forced to CANCELLED only when there is no handler or it was already cancelled;
    // otherwise it is left unchanged here.
    if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
      localHttpHandler.cancel();
    else
      info.setState(HttpHandler.State.CANCELLED);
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
