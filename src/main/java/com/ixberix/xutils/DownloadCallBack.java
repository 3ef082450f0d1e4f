/*
 * Ties an xUtils download's progress hooks to one shared DownloadInfo record. Each hook copies the
 * live HttpHandler state into the record, saves it through the manager's DbUtils and forwards the
 * event to the optional wrapped callback. It then republishes the record in
 * DownloadManager.downloadTasks and reports file name, state and task id to PlanHelper. Because
 * the record is the same object held in downloadTasks, every task that looks the file up sees
 * these changes.
 */
package com.ixberix.xutils;

import com.belrefen.plan.PlanHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

public class DownloadCallBack extends RequestCallBack {
    /**
     * Supplies the DbUtils used for saving and the notification updates made in onLoading.
     */
    final DownloadManager manager;
    private RequestCallBack callBack;
    /**
     * Package-private so DownloadErrorHandler can reach the same record through this callback.
     */
    DownloadInfo info;

    DownloadCallBack(DownloadManager paramDownloadManager,
            DownloadInfo paramDownloadInfo,
            RequestCallBack paramRequestCallBack) {
        this.manager = paramDownloadManager;
        this.callBack = paramRequestCallBack;
        this.info = paramDownloadInfo;
    }

    /**
     * The tag lives on the wrapped callback, so with no wrapped callback this returns null and
     * setUserTag does nothing.
     */
    public Object getUserTag() {
        if (this.callBack == null) {
            return null;
        }
        return this.callBack.getUserTag();
    }

    public void onCancelled() {
        // A finished download is only saved again; its state is not overwritten from the handler,
        // and nothing is forwarded or reported.
        if (this.info.getState().value() == HttpHandler.State.SUCCESS.value()) {
            try {
                this.manager.dbUtils.saveOrUpdate(this.info);
            } catch (DbException localDbException3) {
                localDbException3.printStackTrace();
            }
        } else {
            // A DELETED record skips saving and forwarding but still falls through to the map
            // update and the PlanHelper report below.
            if ((this.info.getState().value() != HttpHandler.State.DELETED
                    .value())
                    && (this.info.getState().value() != HttpHandler.State.SUCCESS
                            .value())) {
                HttpHandler localHttpHandler = this.info.getHandler();
                if (localHttpHandler != null)
                    this.info.setState(localHttpHandler.getState());
                try {
                    this.manager.dbUtils.saveOrUpdate(this.info);
                } catch (DbException localDbException2) {
                    LogUtils.e(localDbException2.getMessage(), localDbException2);
                }
                if (this.callBack != null) {
                    this.callBack.onCancelled();
                }
            }
            String fileName = info.getFileName();
            int state = info.getState().value();
            DownloadManager.downloadTasks.put(info.getFileName(), this.info);
            PlanHelper.handleDownloadResult(null, fileName, state,
                    true, info.getTaskId());
        }
    }

    /**
     * Copies the handler's failure state, saves it, passes the exception and message on, then
     * republishes and reports the record.
     */
    public void onFailure(HttpException paramHttpException, String paramString) {
        HttpHandler localHttpHandler = this.info.getHandler();
        if (localHttpHandler != null)
            this.info.setState(localHttpHandler.getState());
        try {
            this.manager.dbUtils.saveOrUpdate(this.info);
        } catch (DbException localDbException3) {
            LogUtils.e(localDbException3.getMessage(), localDbException3);
        }
        if (this.callBack != null) {
            this.callBack.onFailure(paramHttpException, paramString);
        }
        String fileName = info.getFileName();
        int state = info.getState().value();
        DownloadManager.downloadTasks.put(info.getFileName(), this.info);
        PlanHelper.handleDownloadResult(null, fileName, state,
                true, info.getTaskId());
    }

    /**
     * paramLong1 is the total length and paramLong2 the bytes received so far, as the two setters
     * below store them.
     */
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
        HttpHandler localHttpHandler = this.info.getHandler();
        if (localHttpHandler != null)
            this.info.setState(localHttpHandler.getState());
        this.info.setFileLength(paramLong1);
        this.info.setProgress(paramLong2);
        try {
            this.manager.dbUtils.saveOrUpdate(this.info);
        } catch (DbException localDbException3) {
            LogUtils.e(localDbException3.getMessage(), localDbException3);
        }
        if (this.callBack != null) {
            this.callBack.onLoading(paramLong1, paramLong2, paramBoolean);
        }
        // Skipping an unknown or zero length avoids division by zero; multiplying before dividing
        // keeps the percent in long arithmetic, e.g. 2,500 of 10,000 bytes gives 250,000 / 10,000
        // = 25.
        if (this.info.getFileLength() > 0L) {
            int i = (int) (100L * this.info.getProgress() / this.info
                    .getFileLength());
            this.manager.updateNotification(i, this.info);
        }
        String fileName = info.getFileName();
        int state = info.getState().value();
        DownloadManager.downloadTasks.put(info.getFileName(), this.info);
        // The only hook that reports with the flag set to false.
        PlanHelper.handleDownloadResult(null, fileName, state,
                false, info.getTaskId());
    }

    /**
     * The handler state copied here replaces the WAITING state that DownloadStartTask stored.
     */
    public void onStart() {
        HttpHandler localHttpHandler = this.info.getHandler();
        if (localHttpHandler != null)
            this.info.setState(localHttpHandler.getState());
        try {
            this.manager.dbUtils.saveOrUpdate(this.info);
        } catch (DbException localDbException3) {
            LogUtils.e(localDbException3.getMessage(), localDbException3);
        }
        if (this.callBack != null) {
            this.callBack.onStart();
        }
        String fileName = info.getFileName();
        int state = info.getState().value();
        DownloadManager.downloadTasks.put(info.getFileName(), this.info);
        PlanHelper.handleDownloadResult(null, fileName, state,
                true, info.getTaskId());
    }

    /**
     * The final state is copied, saved and forwarded, but the record is not re-put into
     * downloadTasks here.
     */
    public void onSuccess(ResponseInfo paramResponseInfo) {
        HttpHandler localHttpHandler = this.info.getHandler();
        if (localHttpHandler != null)
            this.info.setState(localHttpHandler.getState());
        try {
            this.manager.dbUtils.saveOrUpdate(this.info);
        } catch (DbException localDbException3) {
            LogUtils.e(localDbException3.getMessage(), localDbException3);
        }
        if (this.callBack != null) {
            this.callBack.onSuccess(paramResponseInfo);
        }
        String fileName = info.getFileName();

        int state = info.getState().value();
         // The only hook that passes PlanHelper a handler; through it the record can later be
         // marked FAILURE.
         PlanHelper.handleDownloadResult(new DownloadErrorHandler(this), fileName, state,
         true, info.getTaskId());
    }

    public void setUserTag(Object paramObject) {
        if (this.callBack != null)
            this.callBack.setUserTag(paramObject);
    }
}
