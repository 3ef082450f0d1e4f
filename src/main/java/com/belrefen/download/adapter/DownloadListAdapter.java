/*
 * Serves a list of DownloadGroup objects to an ExpandableListView, where each group's items list
 * supplies its children. Rows are DownloadParentItem and DownloadChildItem views inflated from
 * layouts and reused when recycled. Every call rebinds them with the whole group list, the
 * positions, the listener, the tab type and the list state. updateGroups replaces the list and the
 * state together, while setListState changes only the state. Both refresh the list, so rows pick
 * up a new mode on their next bind. The info map given to the constructor is handed unchanged to
 * every child row.
 */
package com.belrefen.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.download.DownloadListener;
import com.belrefen.download.view.DownloadChildItem;
import com.belrefen.download.view.DownloadParentItem;
import com.belrefen.easyride.kuaiji.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载管理列表数据适配器
 */
public class DownloadListAdapter extends BaseExpandableListAdapter {
    private DownloadListener listener;
    private short tabType;
    /**
     * The fragment passes 8 or 9 here; 9 is the value its toggleEditMode sets when it hides the
     * tabs.
     */
    private short listState = 8;// 默认是单击查看视频的模式
    /**
     * updateGroups stores the caller's list itself, so later edits the caller makes to that list
     * reach the rows at the next refresh.
     */
    private List groups;
    private Map downloadInfos;

    public DownloadListAdapter(Context context, DownloadListener listener, short tabType,  Map downloadInfos) {
        this.listener = listener;
        this.tabType = tabType;
        this.groups = new ArrayList();
        this.downloadInfos = downloadInfos;
    }
    public List getGroups(){
        return groups;
    }
    public void updateGroups(List data, short listState) {
        this.listState = listState;
        groups = data;
        notifyDataSetChanged();
    }

    public void setListState(short state) {
        listState = state;
        notifyDataSetChanged();
    }

    /**
     * A null group or a null items list yields null, but a position beyond either list still
     * throws from List.get.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return groups != null && groups.get(groupPosition) != null
                && ((DownloadGroup) groups.get(groupPosition)).items != null ?  ((DownloadGroup) groups.get(groupPosition)).items.get(childPosition) : null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A recycled convertView is cast to DownloadChildItem without a check, and bindViews runs only
     * on freshly inflated rows.
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadChildItem item;
        if (convertView == null) {
            item = (DownloadChildItem) LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_download_child, null);
            item.bindViews();
        } else {
            item = (DownloadChildItem) convertView;
        }
        item.bind(listener, groups, groupPosition, childPosition, tabType,
                listState, downloadInfos);
        return item;
    }

    public int getChildrenCount(int groupPosition) {
        return groups != null && groups.get(groupPosition) != null
                && ((DownloadGroup) groups.get(groupPosition)).items != null ? ((DownloadGroup) groups.get(groupPosition)).items.size() : 0;
    }

    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DownloadParentItem item;
        if (convertView == null) {
            item = (DownloadParentItem) LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_download_parent, null);
            item.bindViews();
        } else {
            item = (DownloadParentItem) convertView;
        }
        item.bind(groups, groupPosition, listener, isExpanded, listState);
        return item;
    }

    /**
     * The ids from getGroupId and getChildId are plain positions that shift whenever a group or
     * child is removed, so they are not stable.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
