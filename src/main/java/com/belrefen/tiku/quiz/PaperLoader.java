/*
 * Loads one paper and uses a local cache before the network. run waits, then reads the cache or
 * posts to the index URL. handleResponse sets status and parses the JSON into paper, and
 * finishLoad caches the paper and marks any linked download complete. Results reach the caller
 * through the handler: message 0 delivers status to the callback, and message 1 runs the load
 * again after a cache with no questions is deleted. The handler is built together with the loader,
 * so the loader must be constructed on a thread that has a Looper.
 */
package com.belrefen.tiku.quiz;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.ApiUrls;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.plan.PlanHelper;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;
import com.belrefen.util.StatusHelper;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.ixberix.xutils.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaperLoader extends Thread {

	private String action = "createPaper";

	private String responseJson;
	Handler handler = new PaperLoadHandler( this );
	private String resultText;
	/**
	 * Status code passed to the callback. It starts at 0 and is not reset between runs.
	 */
	int status;

	// true：没有缓存，从网络请求；false：读取缓存
	private boolean requestOk = true;

	private DownloadItem downloadItem;
	private Context context;
	private String paperId;
	public Paper paper;
	ResultCallback callback;
	private String url;

	/**
	 * Used for downloaded papers: the item's path becomes the paper id, and the item is marked
	 * complete once the paper loads.
	 */
	public PaperLoader( Context ctx, ResultCallback cb, DownloadItem item ) {
		context = ctx;
		paperId = item.getPath();
		this.callback = cb;
		this.downloadItem = item;
		url = ApiUrls.TIKU_INDEX_URL;
	}

	/**
	 * Without a DownloadItem, finishLoad only caches the paper.
	 */
	public PaperLoader( Context ctx, ResultCallback cb, String paperId ) {
		context = ctx;
		this.paperId = paperId;
		this.callback = cb;
		url = ApiUrls.TIKU_INDEX_URL;
	}

	/**
	 * Appends one Question for each entry of the "pdata" array. A missing or null pdata adds
	 * nothing, but any entry missing one of the listed keys throws JSONException.
	 */
	public static void parseQuestions( List questions,
			JSONObject paperEntity ) throws JSONException {
		if( !paperEntity.isNull( "pdata" ) ) {
			JSONArray paperDataItem = paperEntity.getJSONArray( "pdata" );
			for( int j = 0; j < paperDataItem.length(); j++ ) {
				JSONObject paperDataChildItem = paperDataItem.getJSONObject( j );
				questions
						.add( new Question(
								paperDataChildItem.getString( "ID" ),
								paperDataChildItem.getString( "ExamID" ),
								paperDataChildItem.getString( "userAnswer" ),
								paperDataChildItem.getString( "scoreses" ),
								paperDataChildItem.getString( "userScore" ),
								paperDataChildItem.getString( "istrue" ),
								paperDataChildItem.getString( "type" ),
								paperDataChildItem.getString( "title" ),
								paperDataChildItem.getString( "option" ),
								paperDataChildItem.getString( "partnum" ),
								paperDataChildItem.getString( "yanswer" ),
								paperDataChildItem
										.getString( "answerAnalysis" ),
								paperDataChildItem.getString( "favorite" ),
								paperDataChildItem.getString( "link_ExamID" ) ) );
			}
		}
	}

	private void parsePaper( JSONObject feedbackEntity ) throws JSONException {
		JSONObject dataEntity, paperEntity;
		dataEntity = feedbackEntity.getJSONObject( "data" );
		// 考试实体
		paperEntity = dataEntity.getJSONObject( "paper" );
		JSONArray paperDataItem;
		List questions = new ArrayList();
		// Questions come either from sections under "paper_data", each with its own pdata, or from
		// pdata directly on the paper.
		if( !( paperEntity.isNull( "paper_data" ) ) ) {
			paperDataItem = paperEntity.getJSONArray( "paper_data" );
			for( int i = 0; i < paperDataItem.length(); i++ ) {
				JSONObject paperDataChildItem = paperDataItem.getJSONObject( i );
				parseQuestions( questions, paperDataChildItem );
			}
		} else {
			parseQuestions( questions, paperEntity );
		}

		paper = new Paper( paperEntity.getString( "id" ),
				paperEntity.getString( "paper_id" ),
				paperEntity.getString( "subject_id" ),
				paperEntity.getString( "project_id" ),
				paperEntity.getString( "title" ),
				paperEntity.getString( "regdate" ),
				paperEntity.getString( "type" ),
				paperEntity.getString( "pdid" ), questions );

		// A cached paper with no questions counts as stale: its cache file is deleted and message
		// 1 runs the loader again. A network reply with no questions is neither cached nor
		// finished.
		if( !requestOk && ( questions == null || questions.size() <= 0 ) ) {// 缓存中没有题目时
			FileCache.deleteUserFile( context, paperId );
			handler.sendEmptyMessage( 1 );// 重新加载
		} else if( questions != null && questions.size() > 0 ) {
			finishLoad();
		}
	}

	/**
	 * 构建参数
	 */
	private Map buildParams() {
		Map params = new HashMap();
		params.put( "paper_id", paperId );
		AppUtil.putCommonParams( params, action );
		return params;
	}

	private void handleResponse() throws JSONException {
		if( AppUtil.isEmptyString( responseJson ) ) {
			return;
		}
		JSONObject feedbackEntity = new JSONObject( responseJson );
		if( requestOk ) {
			// Network replies carry their own status, and only codes 100 and 200 are parsed into
			// paper.
			setStatus( Integer.parseInt( feedbackEntity.getString( "status" ) ) );
			setResultText( feedbackEntity.getString( "ret" ) );
			StatusHelper.mapErrorCode( status );
			if( status == 100 || status == 200 ) {
				parsePaper( feedbackEntity );
			}
		} else {
			// For cached replies, status comes from the part records for this paper and user. It
			// is 200 if any record has a nonzero lastModified, otherwise 100; with no records it
			// keeps its earlier value.
			parsePaper( feedbackEntity );
			List paperResult = StudyDbManager
					.getPartDao( context )
					.queryBuilder()
					.where( PartDao.Properties.Path.eq( paperId ),
							PartDao.Properties.UserName.eq( UserInfo.getInstance()
									.getUsername() ) ).list();
			if( paperResult != null ) {
				int size = paperResult.size();
				DownloadItem task;
				for( int i = 0; i < size; i++ ) {
					task = (DownloadItem) paperResult.get( i );
					if( task.getLastModified() != 0 ) {
						status = 200;
						return;
					}
					status = 100;
				}
			}
		}
	}

	private void finishLoad() {
		// 只是做缓存
		PlanHelper.cacheTikuItem( context, paper );

		if( downloadItem != null ) {
			// 如果任务完成，把任务删除
			Set<Entry<String, DownloadInfo>> set = MainActivity.xUtilsHelper
					.getDownloadInfoMap()
					.entrySet();
			Iterator<Entry<String, DownloadInfo>> iterator = set.iterator();
			while( iterator.hasNext() ) {
				Entry<String, DownloadInfo> mapEntry = iterator.next();
				// Download entries match when their key equals the item's name as text, and each
				// match is passed to complete.
				if( mapEntry.getKey().equals( downloadItem.getName() + "" ) ) {
					MainActivity.xUtilsHelper.complete( mapEntry.getValue() );
				}
			}
			// The stored item is then set to the SUCCESS state value and written back.
			downloadItem.setProgress( HttpHandler.State.SUCCESS.value() );
			StudyDbManager.getPartDao( context ).insertOrReplace( downloadItem );
		}
	}

	public int getStatus() {
		return status;
	}

	public void setStatus( int status ) {
		this.status = status;
	}

	/**
	 * A reply that fails to parse keeps no server text, so callers show their own load failure.
	 */
	protected void onError( Exception e ) {
		resultText = null;
	}

	public void setResultText( String resultText ) {
		this.resultText = resultText;
	}

	public String getResultText() {
		return resultText;
	}

	@Override
	public void run() {
		// Waits a fixed 386 ms before the load starts.
		SystemClock.sleep( 386 );
		responseJson = PlanHelper.readCache( context, paperId );
		// An empty cache leads to a network request, made only when url is set; otherwise
		// responseJson stays empty and handleResponse returns at once.
		if( AppUtil.isEmptyString( responseJson ) ) {
			requestOk = true;
			if( url != null && url.length() > 0 ) {
				responseJson = HttpUtil.postText( url, buildParams() );
			}
		} else {
			requestOk = false;
		}
		// After a failure the status set so far is still reported, without the server's text.
		try {
			handleResponse();
		} catch( Exception ex ) {
			onError( ex );
		}
		// Message 0 is sent after every pass, even one that queued a reload through message 1, so
		// the callback can run before the reload finishes.
		handler.sendEmptyMessage( 0 );
	}
}
