/*
 * Background job that retires one download: it stops any live handler and marks the record
 * DELETED, keeping it in downloadTasks and saving it with that state.
 */
package com.ixberix.xutils;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

class DownloadDeleteTask implements Runnable
{
  final DownloadManager manager;
  private final DownloadInfo info;

  DownloadDeleteTask(DownloadManager paramDownloadManager, DownloadInfo paramDownloadInfo)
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
    // DownloadCallBack.onCancelled neither overwrites, saves nor forwards a DELETED record, so
    // this state is kept.
    info.setState(HttpHandler.State.DELETED);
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
