/*
 * Background job that pauses every download in downloadTasks. Any live handler is cancelled, and a
 * LOADING record with no live handler is marked CANCELLED directly and logged. Every record is
 * then put back under its file name and saved, whatever its state.
 */
package com.ixberix.xutils;

import com.belrefen.util.Logger;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class DownloadPauseAllTask implements Runnable {
    final DownloadManager manager;

    DownloadPauseAllTask(DownloadManager paramDownloadManager) {
        this.manager = paramDownloadManager;
    }

    public void run() {
        Set localSet = DownloadManager.downloadTasks.entrySet();
        Iterator localIterator = localSet.iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            DownloadInfo info = (DownloadInfo) localEntry.getValue();
            boolean bool = false;
            // Read before cancelling, so the fallback only applies to downloads that were loading.
            if (info.getState().value() == HttpHandler.State.LOADING.value())
                bool = true;
            HttpHandler localHttpHandler = info.getHandler();
            if ((localHttpHandler != null) && (!localHttpHandler.isCancelled()))
                localHttpHandler.cancel();
            else if (bool) {
                info.setState(HttpHandler.State.CANCELLED);
                Logger.log(info.getClassName() + "  :  "
                        + info.getState().value());
            }

            // Replacing the value of an existing key leaves the map's structure unchanged, so the
            // iteration goes on.
            DownloadManager.downloadTasks.put(info.getFileName(), info);
            try {
                this.manager.dbUtils.saveOrUpdate(info);
            } catch (DbException localDbException) {
                localDbException.printStackTrace();
            }
        }
    }
}
