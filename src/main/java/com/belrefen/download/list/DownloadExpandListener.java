/*
 * Sets the expanded flag of the expanded DownloadGroup only while the fragment is on tab 11,
 * mirroring the collapse listener.
 */
package com.belrefen.download.list;

import android.widget.ExpandableListView;

import com.belrefen.db.greendao.DownloadGroup;

class DownloadExpandListener implements ExpandableListView.OnGroupExpandListener {
    final DownloadFragment f;

    DownloadExpandListener(DownloadFragment f) {
        this.f = f;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (f.currentTab == 11) {
            ((DownloadGroup) f.downloadingItems.get(groupPosition)).expanded = true;
        }
    }
}
