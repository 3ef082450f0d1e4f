/*
 * Builds a list of counts of wrong or favorited questions, one entry per cached paper. loadData
 * selects unfinished task groups by exam type, reads each downloaded part's cached JSON and parses
 * its questions with PaperLoader.parseQuestions. It then passes them to collectWrongAnswers or
 * collectFavorites according to mode. Each adds ItemMeta entries to stats, holding the paper key,
 * the group's file size, a title and the count as text. onMessage then passes examType to the
 * callback, and getStats returns the list itself, not a copy.
 */
package com.belrefen.tiku.quiz;

import android.content.Context;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.plan.PlanHelper;
import com.belrefen.tiku.model.ItemMeta;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.AsyncLoadThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionStatsLoader extends AsyncLoadThread {

	/**
	 * 要统计的错题或收藏题
	 */
	private ArrayList stats;

	private short examType;

	private Context context;

	/**
	 * 试卷
	 */
	private int partId;

	/**
	 * 错题or收藏
	 */
	private short mode;

	private ResultCallback callback;

	/**
	 * Position in stats of each favorite key already added during this load
	 */
	private Map<String, Integer> favIndex = new HashMap<String, Integer>();

	public QuestionStatsLoader( Context context, ResultCallback cb,
			short examType, short mode ) {
		this.callback = cb;
		this.context = context;
		this.examType = examType;
		this.mode = mode;
		stats = new ArrayList();
		delayStart = true;
	}

	/**
	 * Adds the current paper if any of its questions is favorited. Then adds each favorite-record
	 * cover for the group's course not already keyed, counting the records per cover.
	 */
	private void collectFavorites( DownloadGroup group, DownloadItem item,
			List questions ) {
		// The count here is of favorited questions, and the current paper is added only when it
		// has at least one.
		int wrongCount  = 0, size;
		String tKey;
		Map<String, ItemMeta> tMap = new HashMap<String, ItemMeta>();
		size = questions.size();
		for( int i = 0; i < size; i++ ) {
			if( ( (Question) questions.get( i ) ).isFavorite() ) {
				wrongCount ++ ;
			}
		}
		if( wrongCount > 0 ) {
			tKey = item.getPath();
			ItemMeta curEnt = new ItemMeta();
			curEnt.setName( tKey );
			curEnt.setDescription( String.valueOf( group.getFileSize() ) );
			curEnt.setLabel( item.getTitle() );
			curEnt.setCode( String.valueOf( wrongCount ) );
			tMap.put( tKey, curEnt );
		}

		List favs = StudyDbManager.listFavoritePapers(
				context, String.valueOf( group.getParentId() ) );
		if( favs != null && favs.size() > 0 ) {
			CourseRecord entity;
			// Covers already in tMap, or in favIndex from an earlier paper, are skipped, so each
			// cover is counted only once per load.
			Map<String, Integer> favKeys = new HashMap<String, Integer>();
			for( Object object : favs ) {
				entity = (CourseRecord) object;
				tKey = entity.getCover();
				if( !tMap.containsKey( tKey ) && !favIndex.containsKey( tKey ) ) {
					favKeys.put( tKey, 0 );
				}
			}

			if( favKeys.size() > 0 ) {
				String title, size2;
				DownloadGroup groupEntity;
				for( Entry<String, Integer> entry : favKeys.entrySet() ) {
					tKey = entry.getKey();
					wrongCount = 0;
					title = null;
					// Counts every favorite record with this cover and keeps the lecturer of the
					// last match as the label; two records with cover C give code "2".
					for( Object object : favs ) {
						entity = (CourseRecord) object;
						if( tKey.equals( entity.getCover() ) ) {
							wrongCount++;
							title = entity.getLecturer();
						}
					}
					if( wrongCount > 0 ) {
						// The description falls back to "1" when no task group matches the cover.
						size2 = "1";
						groupEntity = StudyDbManager.findTaskByPartKey(
								AppUtil.getAppContext(), tKey );
						if( groupEntity != null ) {
							size2 = groupEntity.getFileSize() + "";
						}
						ItemMeta curEnt = new ItemMeta();
						curEnt.setName( tKey );
						curEnt.setDescription( size2 );
						curEnt.setLabel( title );
						curEnt.setCode( String.valueOf( wrongCount ) );
						tMap.put( tKey, curEnt );
					}
				}
			}
		}
		// Keys seen before are replaced in place at their recorded index. New keys are appended
		// and their index recorded, so stats holds one entry per key.
		for( Entry<String, ItemMeta> entry2 : tMap.entrySet() ) {
			Integer index = favIndex.get( entry2.getKey() );
			if( index != null ) {
				stats.set( index, entry2.getValue() );
			} else {
				favIndex.put( entry2.getKey(), stats.size() );
				stats.add( entry2.getValue() );
			}
		}
	}

	private void collectWrongAnswers( DownloadGroup group, DownloadItem item,
			List questions ) {
		int wrongCount = 0, size = questions.size();
		Question question;
		for( int i = 0; i < size; i++ ) {
			question = ( (Question) questions.get( i ) );
			// Any answer that differs from the right answer by string comparison counts as wrong.
			// For example, 10 questions with 7 correct give code "3", and a paper with no wrong
			// answers adds nothing.
			if( !question.getmUserAnswer().equals( question.getRightAnswer() ) ) {
				wrongCount++;
			}
		}
		if( wrongCount > 0 ) {
			ItemMeta curEnt = new ItemMeta();
			curEnt.setName( item.getPath() );
			curEnt.setDescription( String.valueOf( group.getFileSize() ) );
			curEnt.setLabel( item.getTitle() );
			curEnt.setCode( String.valueOf( wrongCount ) );
			stats.add( curEnt );
		}
	}

	public ArrayList getStats() {
		return stats;
	}

	@Override
	protected void onMessage( int arg1 ) {
		if( callback != null ) {
			callback.onResult2( examType );
		}
	}

	@Override
	protected void loadData() throws JSONException {
		// Exam type 11 queries tasks of type 1382; any other value queries 1381.
		int examType = this.examType == 11 ? 1382 : 1381;
		List groups = StudyDbManager.listUnfinishedTasksByType( examType );
		if( groups == null || groups.size() <= 0 ) {
			return;
		}
		DownloadItem item;
		List items;
		String responseJson;
		JSONObject dataEntity, paperEntity;
		for( Object object : groups ) {
			DownloadGroup group = (DownloadGroup) object;
			items = StudyDbManager.listDownloadedParts(
					context, group.getName() );
			if( items == null || items.size() <= 0 ) {
				continue;
			}
			Iterator iterator2 = items.iterator();
			while( iterator2.hasNext() ) {
				item = (DownloadItem) iterator2.next();
				responseJson = PlanHelper.readCache(
						context, item.getPath() );
				// Parts with no cache are skipped. A cache that is not valid JSON or has no
				// data.paper throws and ends the whole load.
				if( responseJson == null ) {
					continue;
				}
				dataEntity = new JSONObject( responseJson ).getJSONObject( "data" );
				paperEntity = dataEntity.getJSONObject( "paper" );
				ArrayList questions = new ArrayList();
				if( !( paperEntity.isNull( "paper_data" ) ) ) {
					JSONArray questionItem = paperEntity.getJSONArray( "paper_data" );
					for( int k = 0; k < questionItem.length(); k++ ) {
						PaperLoader.parseQuestions( questions, questionItem.getJSONObject( k ) );
					}
				} else {
					PaperLoader.parseQuestions( questions, paperEntity );
				}
				// Mode 40 selects wrong answers, and any other mode counts favorites.
				if( mode == 40 ) {
					// 错题
					collectWrongAnswers( group, item, questions );
				} else {
					// 收藏
					collectFavorites( group, item, questions );
				}
			}
		}
	}

	public void reload() {
		// Both are cleared together, so favIndex never points into entries from an earlier load
		// when the load starts again.
		stats.clear();
		favIndex.clear();
		start();
	}
}
