/*
 * Runs a keypad calculator inside a layout. After bindButtons wires the buttons and display,
 * onClick appends digits to input. An operator or equals parses input into currentValue, lets
 * calculate apply the previously pending operator against the accumulator, shows the result and
 * records the new operator. resetInput makes the next digit or dot start a fresh number, and
 * lastButton lets an operator pressed right after another operator or equals just swap the pending
 * operator without evaluating.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

public final class Calculator extends LinearLayout implements View.OnClickListener {

	private int[] digitIds = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
			R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
			R.id.btn_9 };
	/**
	 * Order matters: onClick reads opButtons by index, 2 to 6 being divide, multiply, minus, add
	 * and equals.
	 */
	private int[] opIds = { R.id.btn_clear, R.id.btn_add_minus,
			R.id.btn_divide, R.id.btn_multiply, R.id.btn_minus,
			R.id.btn_add, R.id.btn_equals, R.id.btn_dot };

	final Button[] digitButtons = new Button[10];
	final Button[] opButtons = new Button[8];
	private TextView display;
	private String input = "";
	/** current op 0:none, 1:+, 2:-, 3:*, 4:/, 5:% */
	private int pendingOp = 0;
	/**
	 * Set to 1 once a result is shown, so the next digit or dot replaces input instead of
	 * appending; digit and dot presses set it back to 0.
	 */
	private int resetInput = 0;
	private double accumulator = 0.0f;
	private double currentValue = 0.0f;
	private double result = 0.0f;
	/**
	 * Set by digit presses and by operator or equals presses that evaluate; dot, sign and clear
	 * presses leave it unchanged.
	 */
	private View lastButton;

	public Calculator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run once the child views exist, since findViewById would return null and the listener
	 * calls would throw; opButtons is filled in opIds order, which onClick's index checks rely on.
	 */
	public final void bindButtons() {
		for (int i = 0; i < digitIds.length; i++) {
			digitButtons[i] = (Button) findViewById(digitIds[i]);
			digitButtons[i].setOnClickListener(this);
		}
		for (int i = 0; i < opIds.length; i++) {
			opButtons[i] = (Button) findViewById(opIds[i]);
			opButtons[i].setOnClickListener(this);
		}
		display = (TextView) findViewById(R.id.calculator_display);
		display.setText(input);
	}

	/** perform the calc, and save in the accumulator */
	public double calculate() {
		// Applies pendingOp with accumulator on the left and currentValue on the right, e.g. 8 and
		// 2 with pendingOp 4 give 4.0. Case 0 just takes currentValue, which is how the first
		// number of a chain enters the accumulator, and case 5 divides the accumulator by 100.
		switch (pendingOp) {
		case 0:
			result = currentValue;
			break;
		case 1:
			result = accumulator + currentValue;
			break;
		case 2:
			result = accumulator - currentValue;
			break;
		case 3:
			result = accumulator * currentValue;
			break;
		case 4:
			result = accumulator / currentValue;
			break;
		case 5:
			result = accumulator / 100f;
			break;
		default:
			break;
		}
		// Keeping the result as the next left operand and clearing the operator lets chains like 2
		// + 3 + 4 accumulate one press at a time.
		accumulator = result;
		pendingOp = 0;
		return result;
	}

	@Override
	public void onClick(View v) {

		System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.btn_0:
			if (resetInput == 1) {
				input = "";
				input += 0;
				display.setText(input);
				resetInput = 0;
			} else {
				char[] inputCharr = input.toCharArray();

				// Skips the zero when the input is exactly "0", so repeated zeros stay "0" while
				// "10" or "0." still grow.
				if (!(inputCharr.length == 1 && inputCharr[0] == '0')) {
					input += 0;
					display.setText(input);
				}
			}
			lastButton = v;
			break;
		case R.id.btn_1:
			// Digits 1 to 9 follow the same pattern without the zero check, so "0" then 5 gives
			// "05", which still parses as 5.
			if (resetInput == 1) {
				input = "";
				input += 1;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 1;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_2:
			if (resetInput == 1) {
				input = "";
				input += 2;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 2;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_3:
			if (resetInput == 1) {
				input = "";
				input += 3;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 3;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_4:
			if (resetInput == 1) {
				input = "";
				input += 4;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 4;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_5:
			if (resetInput == 1) {
				input = "";
				input += 5;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 5;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_6:
			if (resetInput == 1) {
				input = "";
				input += 6;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 6;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_7:
			if (resetInput == 1) {
				input = "";
				input += 7;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 7;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_8:
			if (resetInput == 1) {
				input = "";
				input += 8;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 8;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_9:
			if (resetInput == 1) {
				input = "";
				input += 9;
				display.setText(input);
				resetInput = 0;
			} else {
				input += 9;
				display.setText(input);
			}
			lastButton = v;
			break;
		case R.id.btn_dot:
			// After an operator or equals the dot starts a new number.
			if (resetInput == 1) {
				input = "";
				resetInput = 0;
			}
			// Only one dot per number; empty or blank input starts as "0.".
			if (TextUtils.isEmpty(input.trim())) {
				input = "0.";
				display.setText(input);
			} else {
				char[] inputCharr = input.toCharArray();
				int dotCount = 0;
				for (int i = 0; i < inputCharr.length; i++) {
					if (inputCharr[i] == '.') {
						dotCount++;
					}
				}
				if (dotCount == 0) {
					input += ".";
					display.setText(input);
				}
			}
			break;
		case R.id.btn_add:
			// Blank input, including the single space clear leaves behind, makes the operator
			// press do nothing.
			if (!TextUtils.isEmpty(input.trim())) {
				// Right after divide, multiply, minus, add or equals only the pending operator is
				// replaced, so repeated operator presses do not evaluate again.
				if (lastButton == opButtons[6] || lastButton == opButtons[5]
						|| lastButton == opButtons[4]
						|| lastButton == opButtons[3] || lastButton == opButtons[2]) {
					pendingOp = 1;
				} else {
					// Trace of 2 + 3 =: + parses 2 and calculate with pendingOp 0 loads it into
					// the accumulator, then + is pending; = parses 3 and calculate yields 5.0,
					// shown as "5.0" because the double is concatenated into a string.
					currentValue = Double.parseDouble(input);
					calculate();
					input = "" + result;
					display.setText(input);
					pendingOp = 1;
					resetInput = 1;
					lastButton = v;
				}
			}
			break;
		case R.id.btn_add_minus:
			// Toggles a leading minus on the shown number; trimming first keeps the space left by
			// clear from hiding the sign, and blank input is ignored.
			if (lastButton != opButtons[7] && !TextUtils.isEmpty(input.trim())) {
				char fushu = '-';
				input = input.trim();
				if (input.charAt(0) == fushu) {
					input = input.replace("-", "");
				} else {
					input = "-" + input;
				}
				display.setText(input);
			}
			break;
		case R.id.btn_clear:
			// 清零
			accumulator = 0.0f;
			pendingOp = 0;
			currentValue = 0.0f;
			input = " ";
			display.setText(input);
			break;
		case R.id.btn_divide:
			if (!TextUtils.isEmpty(input.trim())) {
				if (lastButton == opButtons[6] || lastButton == opButtons[5]
						|| lastButton == opButtons[4]
						|| lastButton == opButtons[3] || lastButton == opButtons[2]) {
					pendingOp = 4;
				} else {
					currentValue = Double.parseDouble(input);
					calculate();
					input = "" + result;
					display.setText(input);
					pendingOp = 4;
					resetInput = 1;
					lastButton = v;
				}
			}
			break;
		case R.id.btn_equals:
			// 等号
			if (!TextUtils.isEmpty(input.trim())) {
				// Equals right after an operator or equals does nothing. Otherwise calculate
				// leaves pendingOp at 0 and the result in the accumulator, and since lastButton is
				// then equals, a following operator only records itself and continues from that
				// result.
				if (lastButton == opButtons[6] || lastButton == opButtons[5]
						|| lastButton == opButtons[4]
						|| lastButton == opButtons[3] || lastButton == opButtons[2]) {
				} else {
					currentValue = Double.parseDouble(input);
					calculate();
					input = "" + result;
					display.setText(input);
					resetInput = 1;
					lastButton = v;
				}
			}
			break;
		case R.id.btn_minus:
			if (!TextUtils.isEmpty(input.trim())) {
				if (lastButton == opButtons[6] || lastButton == opButtons[5]
						|| lastButton == opButtons[4]
						|| lastButton == opButtons[3] || lastButton == opButtons[2]) {
					pendingOp = 2;
				} else {
					currentValue = Double.parseDouble(input);
					calculate();
					input = "" + result;
					display.setText(input);
					pendingOp = 2;
					resetInput = 1;
					lastButton = v;
				}
			}
			break;

		case R.id.btn_multiply:
			if (!TextUtils.isEmpty(input.trim())) {
				if (lastButton == opButtons[6] || lastButton == opButtons[5]
						|| lastButton == opButtons[4]
						|| lastButton == opButtons[3] || lastButton == opButtons[2]) {
					pendingOp = 3;
				} else {
					currentValue = Double.parseDouble(input);
					calculate();
					input = "" + result;
					display.setText(input);
					pendingOp = 3;
					resetInput = 1;
					lastButton = v;
				}
			}
			break;

		default:
			break;
		}
	}
}
