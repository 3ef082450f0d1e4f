/*
 * Runs the answer buttons at the bottom of the exam screen for single, multiple and judge
 * questions. setup records the option count, mode, listener and an OptionItem whose label is the
 * saved answer, then refresh binds the buttons by id, resets their style and highlights the saved
 * choice. onClick keeps the highlight in step with taps, writes the new answer back into that same
 * OptionItem and tells the listener. Any other mode binds no buttons and changes nothing.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belrefen.tiku.json.OptionActionListener;
import com.belrefen.tiku.model.OptionItem;
import com.belrefen.tiku.model.Question;
import com.lidroid.xutils.util.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 考试界面底部选项
 */
public final class ExamOptionContainer extends RelativeLayout  implements android.view.View.OnClickListener{
	
	/**
	 * Option i uses optionButtonIds[i] and letter 'A'+i, so optionCount must not exceed ten here.
	 */
	private static final int[] optionButtonIds = { 2131165359, 2131165360,
		2131165361, 2131165362, 2131165363, 2131165364,
		2131165365, 2131165366, 2131165367, 2131165368};
	
	/**
	 * Judge mode uses these two ids; index 0 pairs with index 0 of both judge background arrays.
	 */
	private static final int[] judgeButtonIds={2131165373, 2131165374};
	
	private static final int normalTextColor=Color.parseColor("#444444");
	private static final int selectedTextColor=Color.parseColor("#FFFFFF");
	
	 private static final int[] judgeNormalBackgrounds = {2130837599, 2130837601 };
	 private static final int[] judgeSelectedBackgrounds = {2130837598, 2130837600 };
	
	private Button[] optionButtons;
	private int optionCount;
	//题型1-单选，2-多选，3-判断
	private int answerMode;
	//答案
	private OptionItem answerHolder;
	//选项回调
	private OptionActionListener listener;
	//是否需要刷新
	private boolean pendingRefresh;
	//答案
	private String savedAnswer;
	//多选存储
	private Map multiAnswers;
	public static final String[] optionLabels = new String[]{
        "A","B","C","D","E","F","G","H","I","J","K"};

	public ExamOptionContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void refresh(){
		// pendingRefresh is set by setup and cleared below, so repeated refresh calls do nothing
		// until setup runs again.
		if (pendingRefresh){
			switch (answerMode) {
			
			case Question.QT_SINGLE:
				for (int i = 0; i < optionCount; i++) {
					// savedAnswer must be non-null here; the button whose letter equals it, e.g.
					// index 2 for "C", gets the selected style and the rest stay normal.
					optionButtons[i] = (Button) findViewById(optionButtonIds[i]);
					optionButtons[i].setTextColor(normalTextColor);
					optionButtons[i].setBackgroundResource(2130837784);
					optionButtons[i].setOnClickListener(this);
					optionButtons[i].setVisibility(View.VISIBLE);
					if (savedAnswer.equals(optionLabels[i])){
						optionButtons[i].setBackgroundResource(2130837833);
						optionButtons[i].setTextColor(selectedTextColor);
					}
				}
				break;
			case Question.QT_MULTIPLE:
				for (int i = 0; i < optionCount; i++) {
					optionButtons[i] = (Button) findViewById(optionButtonIds[i]);
					optionButtons[i].setTextColor(normalTextColor);
					optionButtons[i].setBackgroundResource(2130837782);
					optionButtons[i].setOnClickListener(this);
					optionButtons[i].setVisibility(View.VISIBLE);
				}
				
				// Rebuilt from the saved answer on each refresh, so "A,C" selects buttons 0 and 2
				// and puts A and C in the map.
				multiAnswers = new HashMap();
				if (!TextUtils.isEmpty(savedAnswer)){
					//选中
					String[] optionSel = splitAnswer(savedAnswer);
					for (int i = 0; i < optionSel.length; i++) {
						String answerSel = optionSel[i];
						//标记答案对应的按钮
						for (int j = 0; j < optionLabels.length; j++) {
							if (answerSel.equals(optionLabels[j])){
								optionButtons[j].setTextColor(selectedTextColor);
								optionButtons[j].setBackgroundResource(2130837831);
								multiAnswers.put(answerSel, true);
							}
						}
					}
				}
				break;
			case Question.QT_JUDGE:
				for (int i = 0; i < optionCount; i++) {
					// Judge buttons come from judgeButtonIds, so optionCount must be at most two
					// in this mode.
					optionButtons[i] = (Button) findViewById(judgeButtonIds[i]);
					optionButtons[i].setTextColor(normalTextColor);
					optionButtons[i].setBackgroundResource(judgeNormalBackgrounds[i]);
					optionButtons[i].setOnClickListener(this);
					optionButtons[i].setVisibility(View.VISIBLE);
					
					// Saved "0" highlights the second judge button and "1" the first, the same
					// mapping onClick produces.
					if (savedAnswer.equals("0")&& optionButtons[i].getId() == judgeButtonIds[1]){
						optionButtons[i].setBackgroundResource(judgeSelectedBackgrounds[1]);
					}else if (savedAnswer.equals("1")&& optionButtons[i].getId() == judgeButtonIds[0]){
						optionButtons[i].setBackgroundResource(judgeSelectedBackgrounds[0]);
					}
					
				}
				break;
			}
			pendingRefresh = false;
		}
	}
	
	public void setup(int numberOfOptions,OptionActionListener option,int type,OptionItem answer) {
		optionCount = numberOfOptions;
		pendingRefresh = true;
		optionButtons = new Button[optionCount];
		listener = option;
		answerMode = type;
		answerHolder = answer;
		savedAnswer = answerHolder.getLabel();
		
		refresh();
	}
	
	public String[] splitAnswer(String value){
		return value.split(",");
	}

	@Override
	public final void onClick(View v) {
		switch (answerMode) {
		case Question.QT_SINGLE:
			// The tapped button's letter is 'A'+i, e.g. i=1 gives "B"; every other button is
			// reset, so one choice stays highlighted.
			for (int i = 0; i < optionCount; i++) {
				if (optionButtonIds[i] == v.getId()) {
					optionButtons[i].setTextColor(selectedTextColor);
					optionButtons[i].setBackgroundResource(2130837833);
					
					String val = new StringBuilder(String.valueOf(
                            (char)('A' + i))).toString();
					answerHolder.setLabel(val);
				} else {
					optionButtons[i].setTextColor(normalTextColor);
					optionButtons[i].setBackgroundResource(2130837784);
				}
			}
			if (listener != null) {
 
				listener.onOptionAction((short) 30785, answerHolder.getIndex());
			}
			break;
		case Question.QT_MULTIPLE: {
			for (int i = 0; i < optionCount; i++) {
				String vals = new StringBuilder(String.valueOf(
                        (char)('A' + i))).toString();
				// A tap on an already chosen letter removes it and a tap on a new one adds it, so
				// each button toggles.
				if (optionButtonIds[i] == v.getId() && multiAnswers.containsKey(vals) ) {
					optionButtons[i].setTextColor(normalTextColor);
					optionButtons[i].setBackgroundResource(2130837782);
					multiAnswers.remove(vals);
				} else if (optionButtonIds[i] == v.getId()) {
					optionButtons[i].setTextColor(selectedTextColor);
					optionButtons[i].setBackgroundResource(2130837831);
					multiAnswers.put(vals, true);
				} 
			}
			// HashMap order is not defined, so keys are gathered, sorted as characters and joined
			// with commas in the format splitAnswer reads: keys C and A give "CA", then "AC", then
			// "A,C". No selection leaves the label empty.
			String vs = "";
			Iterator entries = multiAnswers.entrySet().iterator();
			while (entries.hasNext()) {
				Entry entry = (Entry) entries.next();
				String key = (String) entry.getKey();
				vs += key;
			}
			
			LogUtils.e(vs, null);
			//升序
			char[] vas = vs.toCharArray();
			Arrays.sort(vas);
			int i = vas.length;
			String vsv = "";
			if (i > 0) {
				for (int j = 0; j < i - 1; j++) {
					vsv += "" + vas[j] + ",";
				}
				vsv += vas[i-1];  
			}
			answerHolder.setLabel(vsv);
			if (listener != null) {
 
				listener.onOptionAction((short) 30786, answerHolder.getIndex()); 
			}
			break;
		}
		case Question.QT_JUDGE:
			// With two judge buttons the last pass decides the label: tapping the first sets "0"
			// then "1", leaving "1", while tapping the second leaves "0", matching what refresh
			// reads back.
			for (int i = 0; i < optionCount; i++){
				if (judgeButtonIds[i] == v.getId()){
					//选中
					optionButtons[i].setBackgroundResource(judgeSelectedBackgrounds[i]);
					answerHolder.setLabel("0");
				}else{
					optionButtons[i].setBackgroundResource(judgeNormalBackgrounds[i]);
					answerHolder.setLabel("1");
				}
			}
			if (listener != null){
				listener.onOptionAction((short) 30787, answerHolder.getIndex());
			}
			break;
		}
	}
	
}
