/*
 * Sends locally stored study records to ApiUrls.TASK_URL and marks them once the server accepts
 * them. getParams adds the common fields under syncTag and three JSON array strings read through
 * StudyDbManager: submitted papers, pending parts and favorite questions. While building these,
 * taskListJson and taskItemsJson keep the loaded records in fields. onStringResult uses those same
 * records, so only records that were sent are updated. On status 100 it sets FeatureFlags flag 10,
 * sets count 10 on each paper and finished on each part, and writes both lists back in
 * transactions.
 */
package com.belrefen.sync;

import android.content.Context;

import com.belrefen.app.ApiUrls;
import com.belrefen.app.FeatureFlags;
import com.belrefen.common.http.RequestThread;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.ChapterRecord;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业同步数据请求
 */
public class TaskSyncRequest extends RequestThread {

	/**
	 * Tag passed to AppUtil.putCommonParams for every request this class builds.
	 */
	private final String syncTag = "TaskSynchronous";
	/**
	 * Loaded again on each taskListJson call. These are the exact rows that were sent, and they
	 * are changed after a successful response.
	 */
	private List tasks;
	private List taskItems;
	/**
	 * Stays 0 until a response has been parsed, and getSyncStatus returns it.
	 */
	private int status;
	private Context context;

	public TaskSyncRequest(ResultCallback callback, short pn, Context context) {
		super(callback, pn);
		url = ApiUrls.TASK_URL;
		this.context = context;
	}

	@Override
	protected void onStringResult(String result) throws JSONException {
		super.onStringResult(result);
		JSONObject jsonObject = new JSONObject(result);
		// getInt throws JSONException when "status" is missing, and the exception passes to the
		// caller before anything is changed.
		status = jsonObject.getInt("status");
		// Any other status leaves the stored records and the feature flag as they are.
		if (status == 100) {

			FeatureFlags.getInstance().setFlag10(true);

			int count = 0;
			// A null or empty list means the request was built with nothing to mark, or getParams
			// was never called.
			if (tasks != null && tasks.size() > 0) {

				ChapterRecord task;
				count = tasks.size();
				for (int i = 0; i < count; i++) {
					task = (ChapterRecord) tasks.get(i);
					task.setCount(10);
				}

				StudyDbManager.getSubmitPaperDao(context).updateInTx(tasks);

			}

			if (taskItems != null && taskItems.size() > 0) {

				DownloadItem item;
				count = taskItems.size();
				for (int i = 0; i < count; i++) {
					item = (DownloadItem) taskItems.get(i);
					item.setFinished(true);
				}

				StudyDbManager.getPartDao(context).updateInTx(taskItems);

			}

		}

	}

	@Override
	protected Map getParams() {
		// Each JSON method reads the database when called here. tasks and taskItems are only
		// filled while the request is being built.
		Map map = new HashMap();

		AppUtil.putCommonParams(map, syncTag);

		map.put("list", taskListJson());

		map.put("task_list", taskItemsJson());

		map.put("fav", favoritesJson());

		return map;
	}

	/**
	 * 作业记录同步请求数据
	 */
	public String taskListJson() {
		ChapterRecord submit;
		tasks = StudyDbManager.listSubmitPapers(context);
		// An empty string is returned when there are no records or when a JSONException occurs.
		// Because json is only assigned after the loop, a partly built array is never returned.
		String json = "";
		if (null != tasks) {
			int num = tasks.size();
			try {
				if (num > 0) {
					JSONArray jArray = new JSONArray();
					JSONObject object;
					for (int i = 0; i < num; i++) {
						object = new JSONObject();
						submit = (ChapterRecord) tasks.get(i);
						object.put("task_id", submit.getDescription());
						object.put("model", submit.getSortKey());
						object.put("rt", submit.getExtra());
						object.put("courseware_part_id", submit.getCover());
						// submit_type is always 1. Every other key comes from the getter on its
						// line.
						object.put("submit_type", 1);
						object.put("pdid", submit.getMd5());
						object.put("regdate", submit.getUrl());
						object.put("ualist", submit.getTitle());
						jArray.put(object);
					}
					json = jArray.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return json;
	}

	/**
	 * 考试考卷记录同步请求数据
	 */
	public String taskItemsJson() {
		DownloadItem item;
		taskItems = StudyDbManager.listPendingParts(context);
		String json = "";
		if (null != taskItems) {

			int num = taskItems.size();
			try {
				if (num > 0) {

					JSONArray jArray = new JSONArray();
					JSONObject object;
					for (int i = 0; i < num; i++) {
						object = new JSONObject();
						item = (DownloadItem) taskItems.get(i);
						object.put("task_id", item.getSize());
						object.put("model", item.getRemark());
						object.put("course_id", item.getParentId());
						object.put("courseware_part_id", item.getName());
						object.put("type", item.getState());
						// status is always 2 for each pending part.
						object.put("status", 2);
						object.put("regdate", item.getLastModified());
						jArray.put(object);
					}

					json = jArray.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return json;
	}

	public String favoritesJson() {
		String json = "";
		try {
			CourseRecord collectResult;
			// This list is not kept in a field, so favorites are not changed when the response
			// arrives.
			List list = StudyDbManager.listFavoriteQuestions(context);
			if (list != null && list.size() > 0) {
				int num = list.size();
				JSONArray jArray = new JSONArray();
				JSONObject object;
				for (int i = 0; i < num; i++) {
					object = new JSONObject();
					collectResult = (CourseRecord) list.get(i);
					object.put("course_id", collectResult.getDescription());
					object.put("paper_id", collectResult.getCover());
					object.put("item_id", collectResult.getPath());
					object.put("isdel", collectResult.getUrl());
					jArray.put(object);
				}

				json = jArray.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public int getSyncStatus() {
		return status;
	}

}
