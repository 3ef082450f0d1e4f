/*
 * Clears the expanded flag of the collapsed DownloadGroup only while the fragment is on tab 11, so
 * its progress loop can later restore expansion.
 */
package com.belrefen.download.list;

import android.widget.ExpandableListView;

import com.belrefen.db.greendao.DownloadGroup;

class DownloadCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final DownloadFragment f;

    DownloadCollapseListener(DownloadFragment f) {
        this.f = f;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (f.currentTab == 11) {
            ((DownloadGroup) f.downloadingItems.get(groupPosition)).expanded = false;
        }
    }
}
