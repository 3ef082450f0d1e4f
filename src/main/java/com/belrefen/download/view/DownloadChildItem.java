/*
 * Row view for one lesson inside a download group. bindViews must run before bind so the child
 * views exist. bind reads the lesson from groups[parentPos].items[childPos], sets the checkbox,
 * lines and background, and sets up the size and progress display for the row's mode (10, 11 or
 * 12); it then calls refreshProgress. The live DownloadInfo is looked up in the downloads map by
 * the lesson's name. A click on the action icon reports onItemChanged in mode 10; in mode 11 it
 * toggles between resuming through DownloadHelper.checkWifiThenResume and pausing through
 * DownloadHelper.pauseTask.
 */
package com.belrefen.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.DownloadHelper;
import com.belrefen.download.DownloadListener;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.List;
import java.util.Map;

/**
 * 使用LinearLayout实现类似ListView的Item视图。 <br>
 * 子条目。
 */
public class DownloadChildItem extends LinearLayout implements View.OnClickListener {
	/** lesson title */
	private TextView titleView;
	/** 表示删除或暂停/播放的复选框 */
	private CheckBox checkBox;
	/** 整个item视图 */
	private RelativeLayout rowView;
	/** 顶部横线 */
	private View topLine;
	/** 底部横线 */
	private View bottomLine;
	/** 下载任务对应的进度环 */
	private CircleProgress progressView;
	/** 文件大小容器，例如：720MB */
	private TextView sizeView;
	/** 动作（删除、暂停/播放等） */
	private DownloadChildItem actionView;
	/** 当前子条目的下载模式（已下载、下载中、未下载） */
	private short mode;
	/**
	 * Index of the owning group in groups; package-visible so ChildCheckListener can read it.
	 */
	int parentPos;
	/** 当前子条目在所属的列表中的位置 */
	int childPos;
	/**
	 * Receives the check, data-changed and item-changed callbacks from this row.
	 */
	DownloadListener listener;
	/**
	 * Maps the lesson name, as a string, to its DownloadInfo.
	 */
	private Map downloads;
	private List groups;
	/**
	 * Set to true only when bound in mode 11; it gates both the progress display and the
	 * pause/resume click.
	 */
	private boolean downloading;
	private DownloadItem lesson;

	public DownloadChildItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called once after inflation and before bind; otherwise bind dereferences null views.
	 */
	public void bindViews() {
		titleView = (TextView) findViewById(R.id.down_item_title);
		checkBox = (CheckBox) findViewById(R.id.down_item_check);
		rowView = (RelativeLayout) findViewById(R.id.main_down_row);
		topLine = findViewById(R.id.top_line_down_child);
		bottomLine = findViewById(R.id.line_down_child);
		progressView = (CircleProgress) findViewById(R.id.main_download_progress_view);
		sizeView = (TextView) findViewById(R.id.main_download_size);
		actionView = (DownloadChildItem) findViewById(R.id.main_download_task_icon);
	}

	/**
	 * Can be called again to rebind a row: each call replaces the stored state and reinstalls both
	 * click listeners.
	 */
	public void bind(DownloadListener listener, List groups, int parentPos,
			int childPos, short mode, short parentMode, Map downloads) {
		this.mode = mode;
		this.groups = groups;
		this.parentPos = parentPos;
		this.childPos = childPos;
		this.listener = listener;
		this.downloads = downloads;
		// parentPos and childPos must be valid indexes into groups and that group's items.
		lesson = (DownloadItem) ((DownloadGroup) groups.get(parentPos))
				.items.get(childPos);
		// Appending an empty string turns a null title into text instead of failing.
		titleView.setText(lesson.getTitle()+"");

		// 编辑模式下显示复选框
		if (parentMode == 9) {
			checkBox.setVisibility(VISIBLE);
			checkBox.setChecked(lesson.selected);
		} else {
			checkBox.setVisibility(GONE);
		}

		// 设置背景
		rowView.setBackgroundResource(((DownloadGroup) groups
				.get(parentPos)).items.size() == childPos + 1 ? R.drawable.down_last_row_bg
				: R.drawable.down_row_bg);
		// 上横线
		topLine.setVisibility(childPos == 0 ? VISIBLE : GONE);
		// 底部横线
		bottomLine.setVisibility(childPos == 0 ? GONE : VISIBLE);

		checkBox.setOnClickListener(new ChildCheckListener(this));

		actionView.setOnClickListener(this);

		switch (mode) {

		case 10: // 已下载
			sizeView.setVisibility(View.VISIBLE);
			sizeView.setText(lesson.downloadedSize);
			downloading = false;
			break;

		case 11: // 下载中
			sizeView.setVisibility(View.VISIBLE);
			downloading = true;
			// While downloading, the action icon is clickable only when the parent mode is 8;
			// other modes leave its clickability as it was.
			actionView
					.setClickable(parentMode == 8);
			break;

		case 12: // 未下载
			sizeView.setVisibility(View.GONE);
			downloading = false;
			break;

		default:
			break;
		}

		if (!downloading) {
			progressView.setVisibility(GONE);
		} else {
			progressView.setVisibility(View.VISIBLE);
			DownloadInfo info = (DownloadInfo) downloads.get(lesson
					.getName() + "");
			if (downloading && info != null) {
				// CANCELLED or FAILURE means the task is stopped, which gets the pause icon; any
				// other state gets the play icon. With no DownloadInfo the icon is left unchanged.
				if (AppUtil.containsInt(info.getState().value(),
						new int[] {
								HttpHandler.State.CANCELLED.value(),
								HttpHandler.State.FAILURE.value() })) {
					progressView.showPauseIcon();
				} else {
					progressView.showPlayIcon();
				}
			}

		}

		refreshProgress();
	}

	/**
	 * 显示暂停图标。
	 */
	public void showPauseIcon() {
		progressView.showPauseIcon();
	}

	/**
	 * 刷新下载进度显示信息（进度条及文字）。警告：只能在主/UI线程中使用，否则需要使用
	 * {@link CircleProgress#setProgressNotInUiThread(int)}来保证实时性。
	 */
	public void refreshProgress() {
		// 更新下载进度
		DownloadInfo info = (DownloadInfo) downloads.get(lesson
				.getName() + "");
		
		// Rows that are not downloading, or have no DownloadInfo yet, keep their current display.
		if (!downloading || info == null) {
			return ;
		}
		int progress = 0;
		long total = info.getFileLength();
		long current = info.getProgress();
		if (total > 0) {
			// Integer percentage: 30MB of 120MB gives 25. A total of 0 leaves progress at 0.
			progress = (int) (current * 100 / total);
		}
		if(progress>=0){
		String totalFormat = AppUtil.formatFileSize(total);
		String currentFormat = AppUtil.formatFileSize(current);
		
			// Once the whole file has arrived, the listener is told that the data changed instead
			// of the ring being advanced.
			if ( current >= total && total != 0) {
				listener.onDataChanged();
				sizeView.setText(currentFormat + "/" + totalFormat);
			} else {
				progressView.setProgress(progress);
				sizeView.setText(currentFormat + "/" + totalFormat);
			}
		}
		
	}

	public int getInChildListViewPos() {
		return childPos;
	}

	public int getInParentListViewPos() {
		return parentPos;
	}

	// ////////////////////////////////////////////////对应不同操作模式的动作监听器
	@Override
	public void onClick(View v) {

		// Only the action icon is handled; the checkbox has its own ChildCheckListener.
		switch (v.getId()) {

		case R.id.main_download_task_icon:

			switch (mode) {
			case 10: // 已下载
				listener.onItemChanged(lesson);
				break;

			case 11: // 下载中
				DownloadInfo info = (DownloadInfo) downloads
						.get(lesson.getName() + "");
				if (downloading && info != null) {
					if (AppUtil.containsInt(
							info.getState().value(),
							new int[] {
									HttpHandler.State.CANCELLED.value(),
									HttpHandler.State.FAILURE.value() })) {
						// A stopped task is resumed and the icon changes to play; a running task
						// is paused and the icon changes to pause.
						DownloadHelper.checkWifiThenResume(
								getContext(), lesson, info, groups, parentPos,
								childPos);
						progressView.showPlayIcon();
					} else {
						DownloadHelper.pauseTask(getContext(), lesson,
								info, groups, parentPos, childPos);
						progressView.showPauseIcon();

					}
				}

				break;

			default:
				break;
			}

			break;

		default:
			break;
		}

	}

}
