/*
 * Passes result 0 to the fragment's uiCallback, which is the fragment itself, so its onResult
 * resets edit mode.
 */
package com.belrefen.download.list;

class DownloadUiUpdateTask implements Runnable {
    final DownloadSaveTask task;

    DownloadUiUpdateTask(DownloadSaveTask downloadSaveTask) {
        this.task = downloadSaveTask;
    }

    @Override
    public void run() {
        task.fragment.uiCallback.onResult((short) 0);
    }
}
