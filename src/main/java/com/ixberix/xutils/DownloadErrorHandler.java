/*
 * Result callback that DownloadCallBack.onSuccess hands to PlanHelper; when onResult2 fires, the
 * owning download's record is forced to FAILURE, republished in downloadTasks and saved, whatever
 * short value is passed.
 */
package com.ixberix.xutils;

import com.belrefen.util.callback.ResultCallback;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

class DownloadErrorHandler implements ResultCallback {

    final DownloadCallBack owner;

    DownloadErrorHandler(DownloadCallBack paramDownloadCallBack) {
        this.owner = paramDownloadCallBack;
    }

    @Override
    public void onResult2(short paramShort) {
        owner.info.setState(HttpHandler.State.FAILURE);

        DownloadManager.downloadTasks.put(owner.info.getFileName(),
                owner.info);
        try {
            owner.manager.dbUtils.saveOrUpdate(owner.info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
