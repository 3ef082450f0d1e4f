/*
 * Applies a finished load on the UI thread: it shows the empty view or the list, hands groups to
 * the adapter, expands any preselected group, and clears the owner's loader so that onResume may
 * load again.
 */
package com.belrefen.download.list;

/**
 * 数据加载完成后在 UI 线程刷新列表。
 */
class RefreshRunnable implements Runnable {
	final DownloadListFragment owner;
	private final int count;

	RefreshRunnable(DownloadListFragment owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		if (count <= 0) {
			owner.showState((short) 0);
		} else {
			owner.showState((short) 3);
		}
		owner.adapter.updateGroups(owner.groups, owner.sortMode);
		if (owner.pendingGroupIndex >= 0) {
			owner.listView.setSelection(owner.pendingGroupIndex);
			owner.listView.expandGroup(owner.pendingGroupIndex);
			// These are reset so that the TASKID preselection happens only once.
			owner.pendingGroupIndex = -1;
			owner.taskId = "";
			owner.updateBottomBar();
		}
		owner.loader = null;
	}
}
