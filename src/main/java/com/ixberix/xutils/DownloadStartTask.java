/*
 * Background job that builds a new download record from its arguments and starts it as a POST
 * through a fresh HttpUtils, with a DownloadCallBack bound to the record. It then registers the
 * record in downloadTasks, saves it and reports it to PlanHelper as LOADING.
 */
package com.ixberix.xutils;

import com.belrefen.plan.PlanHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

class DownloadStartTask implements Runnable {
    final DownloadManager manager;
    private final boolean autoRename;
    private final boolean autoResume;
    private final String baseUrl;
    private final RequestCallBack callBack;
    private final String className;
    private final String fileName;
    private final String fileSavePath;
    private final long taskId;

    DownloadStartTask(DownloadManager paramDownloadManager,
            String paramString1, long taskId, boolean paramBoolean1,
            boolean paramBoolean2, String paramString2, String paramString3,
            String paramString4, RequestCallBack paramRequestCallBack) {
        this.manager = paramDownloadManager;
        this.baseUrl = paramString1;
        this.taskId = taskId;
        this.autoResume = paramBoolean1;
        this.autoRename = paramBoolean2;
        this.fileName = paramString2;
        this.fileSavePath = paramString3;
        this.className = paramString4;
        this.callBack = paramRequestCallBack;
    }

    public void run() {
        DownloadInfo localDownloadInfo = new DownloadInfo();
        // ".mp4" is always appended, e.g. base "lesson12" becomes "lesson12.mp4", and that full
        // string is both stored and requested.
        String str = this.baseUrl + ".mp4";
        localDownloadInfo.setTaskId(taskId);
        localDownloadInfo.setDownloadUrl(str);
        localDownloadInfo.setAutoRename(this.autoRename);
        localDownloadInfo.setAutoResume(this.autoResume);
        localDownloadInfo.setFileName(this.fileName);
        localDownloadInfo.setFileSavePath(this.fileSavePath);
        localDownloadInfo.setClassName(this.className);
        // Stored before a handler exists; unlike the resume task, it is not refreshed from the
        // handler here but left for DownloadCallBack's hooks to update.
        localDownloadInfo.setState(HttpHandler.State.WAITING);
        HttpUtils localHttpUtils = new HttpUtils();
        localHttpUtils.configRequestThreadPoolSize(this.manager.maxThreads);
        HttpHandler localHttpHandler = localHttpUtils.download(
                HttpRequest.HttpMethod.POST, str, this.fileSavePath, null,
                this.autoResume, this.autoRename, new DownloadCallBack(
                        this.manager, localDownloadInfo, this.callBack));
        localDownloadInfo.setHandler(localHttpHandler);
        // Keyed by file name, so a second download with the same name replaces the first in the
        // map.
        DownloadManager.downloadTasks.put(this.fileName, localDownloadInfo);
        try {
            // saveBindingId saves the new row and writes its generated id back onto the record, so
            // later saveOrUpdate calls update that row.
            this.manager.dbUtils.saveBindingId(localDownloadInfo);
        } catch (DbException localDbException) {
            localDbException.printStackTrace();
        }
        // Reports LOADING whatever state the handler actually has.
        PlanHelper.handleDownloadResult(null, fileName, HttpHandler.State.LOADING.value(),
                true, taskId);
    }
}
