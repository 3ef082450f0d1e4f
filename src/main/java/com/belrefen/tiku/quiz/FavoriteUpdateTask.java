/*
 * Saves one question's favorite state off the UI thread. doInBackground looks up or creates the
 * favorite record, writes the flag, copies the flag to matching questions in the paper and caches
 * the paper again. onPostExecute then returns resultCode to the callback on the main thread.
 */
package com.belrefen.tiku.quiz;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.plan.PlanHelper;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.callback.ResultCallback;

import java.util.List;

/**
 * 收藏
 */
public class FavoriteUpdateTask extends AsyncTask<Void, Integer, Void> {

	private Context context;
	private short resultCode;

	private int position;
	private Question question;
	private ResultCallback callback;

	private String courseId;
	private String userId;
	private Paper paper;
	public int getPosition() {
		return position;
	}

	public FavoriteUpdateTask( ResultCallback cb, short resultCode,
			String paperId, String name, Context context, int position,
			Paper paper ) {
		this.context = context;
		this.resultCode = resultCode;
		// Position must be a valid index into paper.questions, or construction fails.
		question = (Question) paper.questions.get( position );
		this.position = position;
		this.courseId = paperId;
		this.userId = name;
		this.callback = cb;
		this.paper = paper;
	}

	/**
	 * 保存收藏
	 *
	 */
	protected Void saveFavorite( Void... params ) {
		// Waits a fixed 328 ms before touching the database.
		SystemClock.sleep( 328 );

		CourseRecord entity = StudyDbManager.findPaperFavorite(
				context, courseId, question.getmQuestionId(), userId, UserInfo
						.getInstance().getUsername() );
		// A new record is keyed by course id, username, userId and question id. An existing record
		// keeps its keys and only gets the count and the flag below.
		if( entity == null ) {
			entity = new CourseRecord();
			entity.setCover( courseId );
			entity.setTitle( UserInfo.getInstance().getUsername() );
			entity.setDescription( userId );
			entity.setPath( question.getmQuestionId() );
		}
		entity.setCount( ( Integer.valueOf( 11 ) ) );
		entity.setUrl( question.getFavorite() );
		StudyDbManager.savePaperFavorite( context, entity );

		// Every question with the same mId gets the flag, so duplicate entries in the list agree
		// before the paper is cached.
		for( Question item : (List<Question>) paper.questions ) {
			if( item.getmId() == question.getmId() ) {
				item.setFavorite( question.getFavorite() );
			}
		}
		PlanHelper.cacheTikuItem( context, paper );
		return null;
	}

	protected void notifyResult( Void item ) {
		super.onPostExecute( item );
		callback.onResult2( resultCode );
	}

	@Override
	protected Void doInBackground( Void... params ) {
		return saveFavorite( params );
	}

	@Override
	protected void onPostExecute( Void item ) {
		notifyResult( item );
	}
}
