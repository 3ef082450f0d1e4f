/*
 * Deletes the files of a list of download records off the UI thread and resets each record so it
 * no longer refers to a file. Back on the UI thread it sets three feature flags and asks the
 * owning SettingFragment to recompute its size labels. It then closes the progress dialog that
 * SettingFragment.clearCache opened before execute, and shows a completion message.
 */
package com.belrefen.setting.fragment;

import android.os.AsyncTask;

import com.belrefen.app.FeatureFlags;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.util.FileCache;

import java.util.List;

class ClearCacheTask extends AsyncTask<Void, String, String> {
    final SettingFragment owner;
    private final List items;
    private final PartDao partDao;

    ClearCacheTask(SettingFragment owner, List items, PartDao partDao) {
        this.owner = owner;
        this.items = items;
        this.partDao = partDao;
    }

    protected String doInBackground(Void... params) {
        for (int i = 0; i < this.items.size(); i++) {
            DownloadItem item = (DownloadItem) this.items.get(i);
            // Only records that still have a file name have a file to delete, but every record is
            // still reset and written back.
            if (item.getFileName() != null) FileCache.deleteFile(item.getFileName());
            item.setProgress(-1);
            item.setFileName(null);
            // insertOrReplace persists the progress of -1 and the null file name for each record
            // as it goes.
            this.partDao.insertOrReplace(item);
        }
        try {
            // Runs after the loop whatever the item count, so the dialog stays up at least two
            // seconds. An interrupt only prints the trace, and the task still completes.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(String result) {
        FeatureFlags.getInstance().setFlag1(true);
        FeatureFlags.getInstance().setFlag2(true);
        FeatureFlags.getInstance().setFlag3(true);
        this.owner.refreshSizes();
        CustDialogActivity.close();
        CustDialogActivity.showOk(this.owner.getActivity(), "清理完成");
    }
}
