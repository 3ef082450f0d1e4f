package com.belrefen.download.list;

/**
 * Handles a loader result on the UI thread. While its tab is current, an empty list shows state 1
 * or 0, a filled one state 3 or 2. It then rebinds the list and nulls the loader so a later switch reloads.
 */
class DownloadRefreshTask implements Runnable {
    final DownloadFragment f;
    private final short type;

    DownloadRefreshTask(DownloadFragment f, short type) {
        this.f = f;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 10:
                if (f.currentTab == 10 && f.finishedItems.size() <= 0) {
                    f.showStateView((short) 1);
                } else if (f.currentTab == 10) {
                    f.showStateView((short) 3);
                }
                f.finishedAdapter.updateGroups(f.finishedItems, f.editMode);
                f.finishedLoader = null;
                break;
            case 11:
                if (f.currentTab == 11 && f.downloadingItems.size() <= 0) {
                    f.showStateView((short) 0);
                } else if (f.currentTab == 11) {
                    f.showStateView((short) 2);
                }
                f.downloadingAdapter.updateGroups(f.downloadingItems, f.editMode);
                f.downloadingLoader = null;
                break;
        }
        if (f.editMode == 9) {
            f.updateSelectedCount();
        }
    }
}
