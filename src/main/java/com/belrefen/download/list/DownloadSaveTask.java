/*
 * Deletes the selected entries of the fragment's current groups through DownloadHelper for the
 * current tab, then queues DownloadUiUpdateTask on the UI thread.
 */
package com.belrefen.download.list;

import com.belrefen.download.DownloadHelper;

class DownloadSaveTask implements Runnable {
    final DownloadFragment fragment;

    DownloadSaveTask(DownloadFragment download) {
        this.fragment = download;
    }

    @Override
    public void run() {
        DownloadHelper.deleteSelected(fragment.currentAdapter.getGroups(),
                fragment.currentTab);
        fragment.getActivity().runOnUiThread(new DownloadUiUpdateTask(this));
    }
}
