/*
 * Tests Calculator built bare in code: build() adds a button for each key id and a display
 * TextView as its children, then calls bindButtons. press() turns a key string into taps and
 * returns the display text, so results are read as the calculator formats them, such as 36.0. The
 * cases cover chained operators, a replaced operator, the sign key and a lone dot.
 */
package com.belrefen.util.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator of the exam screen. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	/**
	 * The order matters: press() indexes this array, with digits 0-9 first, then clear, sign,
	 * divide, multiply, minus, add, equals and dot at 10 to 17.
	 */
	private static final int[] KEYS = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
			R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_clear,
			R.id.btn_add_minus, R.id.btn_divide, R.id.btn_multiply, R.id.btn_minus, R.id.btn_add,
			R.id.btn_equals, R.id.btn_dot };

	private Calculator calc;
	private TextView display;

	private void build() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null attribute set, since the view is made in code, not inflated.
		calc = new Calculator(activity, null);
		for (int id : KEYS) {
			Button b = new Button(activity);
			b.setId(id);
			calc.addView(b);
		}
		display = new TextView(activity);
		display.setId(R.id.calculator_display);
		calc.addView(display);
		// Called only after every key and the display have been added.
		calc.bindButtons();
	}

	/** Presses keys: digits, '.', '+', '-', '*', '/', '=', 'c' clear, 's' sign. */
	private String press(String keys) {
		for (char k : keys.toCharArray()) {
			int id = Character.isDigit(k) ? KEYS[k - '0']
					: KEYS["cs/*-+=.".indexOf(k) + 10];
			calc.findViewById(id).performClick();
		}
		return display.getText().toString();
	}

	@Test
	public void computesInOrderOfEntry() {
		build();
		// State carries across press() calls within a test, so each later string starts with c.
		assertEquals("36.0", press("12*3="));
		assertEquals("8.5", press("c8+.5="));
		// 5, then the sign key makes it -5, and adding 1 gives -4.0.
		assertEquals("-4.0", press("c5s+1="));
	}

	@Test
	public void aRepeatedOperatorOrEqualsOnlyChangesTheOperator() {
		build();
		assertEquals("8.0", press("8/="));
		// The + replaces the / typed just before it, so the result is 8 + 2 = 10.0.
		assertEquals("10.0", press("c8/+2="));
		// After clear the sign key has nothing to act on.
		assertEquals(" ", press("cs"));
	}

	@Test
	public void aNumberTypedAfterClearTakesTheSignAndALoneDotCountsAsZero() {
		build();
		// The sign applies to the 3 typed after clear, giving -3 + 2. A lone dot counts as 0, so
		// the second case is 0 + 2.
		assertEquals("-1.0", press("5c3s+2="));
		assertEquals("2.0", press("5c.+2="));
	}
}
