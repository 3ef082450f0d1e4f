/*
 * Feeds an expandable list in which each group is a DbTask and its children are that task's
 * partList entries. Row views are inflated once, reused through convertView, and refreshed by
 * updateView or update with the whole list, the positions, the listener and stateType. Child views
 * also receive layoutType and the DownloadInfo map. The list starts empty and is replaced by
 * reference in notifyDataSetChanged(List, short), so a caller that later edits that list, as
 * DownloadCtrl does, changes what shows on the next refresh.
 */
package com.belrefen.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrefen.db.greendao.DbTask;
import com.belrefen.download.IUIUpdateListener;
import com.belrefen.download.view.DownloadChildItem;
import com.belrefen.download.view.DownloadParentItem;
import com.belrefen.easyride.kuaiji.R;
import com.ixberix.xutils.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends BaseExpandableListAdapter {

	private List<DbTask> dbList;

	/**
	 * Fixed at construction and passed only to child views.
	 */
	private short layoutType;
	private IUIUpdateListener iuiUpdateListener;
	/**
	 * Passed to every row view. It stays 8 until notifyDataSetChanged(List, short) or
	 * notifyStateType sets it.
	 */
	private short stateType = 8;
	/**
	 * Held by reference and handed to each child view, so child views see the caller's current
	 * entries on each draw.
	 */
	private Map<String, DownloadInfo> map;

	/**
	 * 下载管理页面的adapter构造函数
	 * 
	 * @param c
	 * @param iuiUpdateListener
	 *            下载操作的监听
	 * @param type
	 *            扩张状态的选择type
	 * @param map
	 */
	public DownloadAdapter(Context c,
			IUIUpdateListener iuiUpdateListener, short type, Map<String, DownloadInfo> map) {
		this.iuiUpdateListener = iuiUpdateListener;
		layoutType = type;
		dbList = new ArrayList<DbTask>();
		this.map = map;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Guards a null list, group or partList, but an out-of-range index still throws from
		// List.get.
		return dbList != null && dbList.get(groupPosition) != null
				&& dbList.get(groupPosition).partList != null ? dbList.get(
				groupPosition).partList.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return dbList != null && dbList.get(groupPosition) != null
				&& dbList.get(groupPosition).partList != null ? dbList.get(
				groupPosition).partList.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dbList == null ? null : dbList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return dbList == null ? 0 : dbList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DownloadParentItem views;
		if (convertView == null) {
			// The layout root must be a DownloadParentItem for this cast to work. initView runs
			// only on newly inflated views, not on reused ones.
			views = (DownloadParentItem) LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.down_manager_item, null);
			views.initView();
		} else {
			views = (DownloadParentItem) convertView;
		}

		views.updateView(dbList, groupPosition, iuiUpdateListener, isExpanded,
				stateType);
		return views;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		DownloadChildItem views;
		if (convertView == null) {
			views = (DownloadChildItem) LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.down_child_item, null);
			views.initView();
		} else {
			views = (DownloadChildItem) convertView;
		}
		views.update(iuiUpdateListener, dbList, groupPosition, childPosition,
				layoutType, stateType, map);
		return views;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift whenever the list is edited, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report themselves as not selectable to the list.
		return false;
	}
	
	public void notifyDataSetChanged(List<DbTask> ta, short type) {
		stateType = type;
		dbList = ta;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the current list, changes only stateType, and redraws every row.
	 */
	public void notifyStateType(short type) {
		stateType = type;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the live list itself, so edits made through it show on the next notify.
	 */
	public List<DbTask> getData(){
		return dbList;
	}
}
