/*
 * Builds a plan task from a server JSON object and its saved download rows. fillFromJson fills the
 * task fields from the JSON or from the saved row, then rebuilds and saves each kept part, adds
 * the part's scaled score to the sort order and checks that every part has a finish date.
 * Unfinished tasks may join the caller's today list; the others are marked finished.
 */
package com.belrefen.plan.model;

import android.content.Context;

import com.belrefen.app.FeatureFlags;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.plan.PlanHelper;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.util.AppUtil;
import com.belrefen.zhibo.roomlist.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanTask extends DownloadGroup {

	public List<DownloadItem> parts = new ArrayList<DownloadItem>();
	public int downloadState;
	public int sequence = 0;
	private long nowSeconds = AppUtil.parseDateToMillis(AppUtil.getToday()) / 1000;
	public boolean finished2;
	public boolean partsFinished;
	public String coursemoduleId;

	public RoomInfo room;

	public void fillFromJson(JSONObject video, Context ctx, List today,
			boolean show) throws JSONException {
		// Stays true unless a kept part lacks a finish date, so an empty part_list, or one whose
		// parts are all skipped, marks the task finished.
		boolean finished = true;
		long taskId = video.optLong("task_id");
		long startTime = video.optLong("start_time");
		long endTime = video.optLong("modify_time");
		PlanHelper helper = new PlanHelper(ctx);
		DownloadGroup group = StudyDbManager.findTask(ctx, taskId);
		if (group != null) {
			setId(group.getId());
		}

		// Flag10 makes the JSON win even when a saved row exists; otherwise the saved row's fields
		// are copied.
		if (FeatureFlags.getInstance().getFlag10() || group == null) {
			long parentId = video.optLong("course_id");
			String cover = video.optString("task_title");
			long duration = video.optLong("ware_id");
			String lecturer = video.optString("study_time");
			long fileSize = video.optLong("serial_number");
			long state = video.optLong("status");
			long downloaded = video.optLong("lock");
			// Score is scaled by 1000 and truncated, e.g. 2.5 gives 2500; a missing score is NaN
			// from optDouble, which casts to 0.
			int count = (int) (video.optDouble("score") * 1000);
			// Unlike the opt reads, getString throws JSONException when module_id is absent, which
			// ends the whole fill.
			String lesson = video.getString("module_id");
			String coursemoduleId = video.optString("coursemodule_id");
			String coursemoduleTitle = video.optString("coursemodule_title");
			setParentId(Long.valueOf(parentId));
			setName(String.valueOf(taskId));
			setCover(cover);
			setDuration(Long.valueOf(duration));
			setLecturer(lecturer);
			setFileSize(Long.valueOf(fileSize));
			setPath(UserPrefs.getStudentId());
			setMd5(coursemoduleId);
			setUrl(coursemoduleTitle);
			setExtra(lesson);
			// Status 2 means paused; any other value, including a missing one read as 0, clears
			// it.
			if (2 == state) {
				setPaused(true);
			} else {
				setPaused(false);
			}
			setDownloaded(helper.isZero(downloaded));
			// The start time field gets modify_time and the end time field gets start_time; the
			// later today-list check reads that end time.
			setStartTime(Long.valueOf(endTime));
			setEndTime(Long.valueOf(startTime));
			setCount(Integer.valueOf(count));
		} else {
			setParentId(group.getParentId());
			setName(String.valueOf(taskId));
			setCover(group.getCover());
			setDuration(group.getDuration());
			setLecturer(group.getLecturer());
			setFileSize(group.getFileSize());
			setPath(UserPrefs.getStudentId());
			setPaused(group.getPaused());
			setStartTime(group.getStartTime());
			setEndTime(group.getEndTime());
			setCount(group.getCount());
			setMd5(group.getMd5());
			setUrl(group.getUrl());
			setExtra(group.getExtra());
			setDownloaded(group.getDownloaded());
		}

		JSONArray parts = video.getJSONArray("part_list");
		List list = new ArrayList();
		int length = parts.length();
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				JSONObject part = parts.getJSONObject(i);
				Long partId = Long.valueOf(part.optLong("part_id"));
				int type = part.optInt("part_type");
				// Parts failing this check are skipped entirely: they are not listed, not scored
				// and not counted for finishing.
				if (helper.isNotFourState(type)) {
					DownloadItem dbPart = StudyDbManager.findPart(ctx,
							partId.longValue(), taskId);
					String partPath = part.optString("part_path");
					DownloadItem item = new DownloadItem();

					if (FeatureFlags.getInstance().getFlag10()
							|| dbPart == null) {
						if (dbPart != null) {
							item.setId(dbPart.getId());
						}
						String name = part.optString("part_name");
						String description = part.optString("part_time");
						Double partCount = Double.valueOf(part
								.optDouble("part_score"));
						long partEndTime = part.optLong("part_finishDate");
						// Fields are filled by position: type holds the part score times 1000,
						// size the task id, name the part id, state the part type and url the
						// part_time text.
						item.setType(Integer.valueOf((int) (partCount
								.doubleValue() * 1000)));
						item.setSize(Long.valueOf(taskId));
						item.setName(String.valueOf(partId));
						item.setTitle(name);
						item.setPath(partPath);
						item.setState(Integer.valueOf(type));
						item.setUrl(description);
						item.setRemark(getExtra());
						item.setParentId(getParentId());
						item.setExtra(getExtra());
						item.setMd5(UserPrefs.getStudentId());
						DownloadItem success = StudyDbManager
								.findSuccessPart(ctx, partId.longValue());
						// Progress and file name come from a successful download row if there is
						// one, else from this part's own row (a paused download stays). Otherwise
						// progress is -1.
						if (success != null) {
							item.setProgress(success.getProgress().intValue());
							item.setFileName(success.getFileName());
						} else if (dbPart != null) {
							item.setProgress(dbPart.getProgress().intValue());
							item.setFileName(dbPart.getFileName());
						} else {
							item.setProgress(-1);
						}
						item.setLastModified(Long.valueOf(partEndTime));
						// A part the server has as finished was sent already.
						item.setFinished(Boolean.valueOf(partEndTime != 0));
						item.setPaused(Boolean.valueOf(false));
						item.setStartTime(Long.valueOf(0L));
						item.setEndTime(Long.valueOf(0L));
						StudyDbManager.savePart(item);
						// A new row's id is only known after saving, so it is read back by part
						// and task id.
						if (dbPart == null) {
							item.setId(StudyDbManager
									.findPart(ctx,
											Long.valueOf(item.getName())
													.longValue(), taskId)
									.getId());
							dbPart = item;
						} else {
							dbPart = item;
						}
					}
					// Adds to whatever sort order the task already holds, e.g. parts scored 0.5
					// and 1.0 raise it from 0 to 500 to 1500.
					setSortOrder(Integer.valueOf(getSortOrder().intValue()
							+ dbPart.getType().intValue()));
					list.add(dbPart);
					// A zero last-modified, which the JSON path sets when part_finishDate is
					// absent, leaves the task unfinished.
					if (dbPart.getLastModified().longValue() == 0) {
						finished = false;
					}
				}
			}
			this.parts = list;
		}
		if (!finished) {
			// Compares against the JSON start_time, not the field set above; a start earlier than
			// today moves the field to today's seconds.
			if ((nowSeconds > startTime)) {
				this.setStartTime(Long.valueOf(nowSeconds));
			}
		}
		if (!finished) {
			if (getEndTime() <= LearningPlanTask.lastUpdateTime) {
				today.add(this);
			}
			if (helper.matchesTitle(this) && show) {
			}
		} else {
			setFinished(Boolean.valueOf(true));
		}
	}

	@Override
	public Integer getSortOrder() {
		// Null becomes 0 here and in getCount, and false in getFinished, so the sort order sum
		// above can unbox.
		return super.getSortOrder() != null ? super.getSortOrder() : Integer
				.valueOf(0);
	}

	@Override
	public Integer getCount() {
		return super.getCount() != null ? super.getCount() : Integer.valueOf(0);
	}

	@Override
	public Boolean getFinished() {
		return super.getFinished() != null ? super.getFinished() : Boolean
				.valueOf(false);
	}

	public String getStudyTimeText() {
		// Also stores the formatted date as the description, so each call overwrites it.
		String str = AppUtil.formatIsoDate(getStartTime().longValue());
		setDescription(str);
		return str;
	}
}
