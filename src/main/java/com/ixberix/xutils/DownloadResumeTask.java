/*
 * Background job that restarts a stored download with a fresh HttpUtils. It reuses the record's
 * URL, save path and resume and rename flags, and wraps the caller's callback in a new
 * DownloadCallBack bound to the same record. The new handler and its first state go onto the
 * record, which is saved and then republished in downloadTasks.
 */
package com.ixberix.xutils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DownloadResumeTask implements Runnable {
    final DownloadManager manager;
    private final DownloadInfo info;
    private final RequestCallBack callBack;

    DownloadResumeTask(DownloadManager paramDownloadManager,
            DownloadInfo paramDownloadInfo,
            RequestCallBack paramRequestCallBack) {
        this.manager = paramDownloadManager;
        this.info = paramDownloadInfo;
        this.callBack = paramRequestCallBack;
    }

    public void run() {
        DownloadInfo info = this.info;
        HttpUtils localHttpUtils = new HttpUtils();
        localHttpUtils.configRequestThreadPoolSize(this.manager.maxThreads);
        // No HTTP method is given here, unlike DownloadStartTask, which asks for POST.
        HttpHandler localHttpHandler = localHttpUtils.download(
                info.getDownloadUrl(), info.getFileSavePath(),
                info.isAutoResume(), info.isAutoRename(),
                new DownloadCallBack(this.manager, info, this.callBack));
        info.setHandler(localHttpHandler);
        info.setState(localHttpHandler.getState());
        try {
            this.manager.dbUtils.saveOrUpdate(info);
        } catch (DbException localDbException) {
            localDbException.printStackTrace();
        }
        DownloadManager.downloadTasks.put(info.getFileName(), this.info);
    }
}
