/*
 * Shows the question-correction form and sends the report. Six radio buttons are stored in
 * optionMap under the keys "1" to "6", and onCheckedChanged keeps at most one of them checked. The
 * form also has a text field and a submit button. The question and course ids come from the
 * launching intent. onClick checks that an option and some text are given, hides the keyboard and
 * checks the network. submitCorrection then shows a wait dialog and runs SubmitTask with the
 * parameter map.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.ui.base.ViewFactory;
import com.umeng.analytics.MobclickAgent;
import com.ixberix.xutils.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 题目纠错界面
 */
public class CorrectActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private RadioButton optionOne;// 选项1
	private RadioButton optionTwo;// 选项2
	private RadioButton optionThree;// 选项3
	private RadioButton optionFour;// 选项4
	private RadioButton optionFive;// 选项5
	private RadioButton optionSix;// 选项6
	private Button submitButton;
	EditText contentInput;// 具体内容
	private RadioButton checkedOption;// 选中的RadioButton
	private LinearLayout submitLayout;
	private String examId;// 题目id
	private String courseId;// 课程id
	private String errorText;// 错误信息
	InputMethodManager inputMethodManager;// 输入法管理
	/**
	 * Maps the keys "1" to "6" to their radio buttons. The key of the checked button is sent as
	 * error_type.
	 */
	private Map optionMap = null;
	/**
	 * Shows the validation and network messages as toasts.
	 */
	DelayedToast tipDialog;

	/**
	 * This has to run after setContentView, because every view here is found by id in that layout.
	 */
	private void initViews() {
		tipDialog = new DelayedToast(this);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		ViewFactory.addLeftImageClickable(this,
				(RelativeLayout) findViewById(R.id.header),
				R.drawable.ic_header_back);
		ViewFactory.setTitleText("纠错", header);
		optionMap = new HashMap();
		contentInput = (EditText) findViewById(R.id.content_input);
		optionOne = (RadioButton) findViewById(R.id.corrector_item1);
		optionOne.setOnCheckedChangeListener(this);
		optionMap.put("1", optionOne);
		optionTwo = (RadioButton) findViewById(R.id.corrector_item2);
		optionTwo.setOnCheckedChangeListener(this);
		optionMap.put("2", optionTwo);
		optionThree = (RadioButton) findViewById(R.id.corrector_item3);
		optionThree.setOnCheckedChangeListener(this);
		optionMap.put("3", optionThree);
		optionFour = (RadioButton) findViewById(R.id.corrector_item4);
		optionFour.setOnCheckedChangeListener(this);
		optionMap.put("4", optionFour);
		optionFive = (RadioButton) findViewById(R.id.corrector_item5);
		optionFive.setOnCheckedChangeListener(this);
		optionMap.put("5", optionFive);
		optionSix = (RadioButton) findViewById(R.id.corrector_item6);
		optionSix.setOnCheckedChangeListener(this);
		optionMap.put("6", optionSix);
		// textWatcher is a field initializer, so it is already built when onCreate calls this
		// method.
		contentInput.addTextChangedListener(textWatcher);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		Intent intent = getIntent();
		// Missing extras give null, which is then put into the request map as is.
		examId = intent.getStringExtra("examId");
		courseId = intent.getStringExtra("course_id");
		submitLayout = (LinearLayout) findViewById(R.id.rl_corrector_content);
		submitLayout.setOnClickListener(new HideKeyboardListener(this));
	}

	/**
	 * 获得选中的options
	 */
	private List getCheckedOptions() {
		// HashMap iteration order is not fixed. Because onCheckedChanged allows only one checked
		// button, the list normally holds zero or one entry.
		Set<Map.Entry> set = optionMap.entrySet();
		List list = new ArrayList();
		for (Map.Entry ent : set) {
			if (((RadioButton) ent.getValue()).isChecked()) {
				list.add((RadioButton)ent.getValue());
			}
		}
		return list;
	}
	
	TextWatcher textWatcher = new CorrectTextWatcher(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.corrector_vertical);
		initViews();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the submit button registers this listener here. The option is checked before the
		// text, so a form with neither shows only the missing-option toast.
		int id = v.getId();
		List result = getCheckedOptions();
		if(result.size() == 0) {
			tipDialog.showToast(getString(R.string.corrector_option_is_null));
			return;
		}
		errorText = contentInput.getEditableText().toString();
		if (errorText.length() < 1) {
			tipDialog.showToast(getString(R.string.corrector_hint));
			return;
		}
		if (id == R.id.submit_button) {
			// inputMethodManager is set in onCreate, so it is non-null by the time a click
			// arrives.
			if (inputMethodManager.isActive())
				inputMethodManager.hideSoftInputFromWindow(
						submitLayout.getWindowToken(), 0);
			boolean status = DownloadManager
					.isNetworkConnected(getApplicationContext());
			if (status) {
				submitCorrection();
			} else
				tipDialog.showToast(R.string.KEY_TOAST_NET);
		}
	}

	/**
	 * 设置选项
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Example: B is checked while A is checkedOption. The call for B unchecks A, which fires a
		// nested call for A. In that nested call button equals checkedOption, so nothing more is
		// unchecked. The outer call then sets checkedOption to B.
		if (checkedOption != null && checkedOption != button) {
			checkedOption.setChecked(false);
		}
		checkedOption = (RadioButton) button;
	}

	private void submitCorrection() {
		// The wait dialog is shown before the request map is built and the task is started.
		CustDialogActivity.show(this, R.string.KEY_WAITTING_MORE);
		String optionId = null;
		Set<Map.Entry> set = optionMap.entrySet();
		// If a single button is checked, for example optionThree, optionId becomes its key "3".
		for (Map.Entry ent : set) {
			if (((RadioButton) ent.getValue()).isChecked()) {
				optionId = (String) ent.getKey();
			}
		}
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("error_type", optionId);
		map.put("error_string", errorText);
		map.put("question_id", examId);
		map.put("course_id", courseId);
		// Common request fields are added under the tag "correct" after the form fields.
		AppUtil.putCommonParams(map, "correct");
		// The same map is passed to SubmitTask both alone and as the only item of the list.
		list.add(map);
		new SubmitTask(this, list, map).execute(new Void[] { null });
	}

	@Override
	public void onBackPressed() {
		// Back is handled by AppUtil.finishWithAnim instead of the default back action.
		AppUtil.finishWithAnim(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics needs onPause and onResume called as a pair in each activity so it can
		// record page time.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
