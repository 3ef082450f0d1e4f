/*
 * Displays the current user's ranking figures above the list: total days, average hours,
 * completion rate, rank and a confidence circle. initViews must run after the layout is inflated
 * and before any setter. It looks up the child views the setters write to, then fills them with
 * zero values so the view shows a complete empty state.
 */
package com.belrefen.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.view.DifferentStyleWordView;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.view.StrokeCircleView;

public class RankingTopView extends RelativeLayout {

	private DifferentStyleWordView allDayWord;
	private DifferentStyleWordView taskProgressWord;
	private DifferentStyleWordView averageHourWord;
	private StrokeCircleView progressCircle;
	private TextView progressText;
	private TextView rankText;
	
	
	public RankingTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initViews() {
		allDayWord = (DifferentStyleWordView) findViewById(R.id.all_day_word);
		taskProgressWord = (DifferentStyleWordView) findViewById(R.id.task_progress_word);
		averageHourWord = (DifferentStyleWordView) findViewById(R.id.average_hour_word);
		progressCircle = (StrokeCircleView) findViewById(R.id.progress_circle);
		progressText = (TextView) findViewById(R.id.confidence_text);
		rankText = (TextView) findViewById(R.id.my_rank_text);
		setAllDayText(0);
		setAverageHourText(0);
		setTaskProgressText("0%");
		setRankNumber(0);
		// The circle is scaled to 100, so confidence values are read as out of 100.
		progressCircle.setMax(100);
		progressCircle.setColors(0xff03639c, 0xfffaf8cc);
		progressCircle.setStrokeSize(2);
		setCircleNowProgress(0);
	}
	
	public void setAllDayText(int number) {
		allDayWord.setStyledText(AppUtil.getStringById(R.string.ranking_all_day), String.valueOf(number), R.style.item_green_number, R.style.item_gray_word);
	}

	public void setAverageHourText(int hour) {
		averageHourWord.setStyledText(AppUtil.getStringById(R.string.ranking_average_hour), String.valueOf(hour), R.style.item_green_number, R.style.item_gray_word);
	}

	/**
	 * The same value drives both the arc and the number shown beside it.
	 */
	public void setCircleNowProgress(int number) {
		progressCircle.setNow(number);
		progressText.setText(String.valueOf(number));
	}

	public void setRankNumber(int number) {
		rankText.setText(String.valueOf(number));
	}

	public void setTaskProgressText(String progress) {
		// The percent sign is stripped so that only the number is styled; for example, "72%"
		// becomes "72".
		progress = progress.replace("%", "");
		taskProgressWord.setStyledText(AppUtil.getStringById(R.string.ranking_task_rate), progress, R.style.item_green_number, R.style.item_gray_word);
	}

}
