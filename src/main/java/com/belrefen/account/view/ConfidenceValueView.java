/*
 * Shows a confidence value as a ring plus a number, with three styled label lines for days,
 * average hours and task progress. applyStyle must run first, because it binds every child view
 * and fixes the palette. It also sets the style that the three label setters read.
 * setCircleProgress starts an animation: run reposts itself every 100 ms, stepping the ring and
 * number by 5 until it passes the target, then shows the exact target.
 */
package com.belrefen.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.view.StrokeCircleView;

/** 信心值的自定义view */
public class ConfidenceValueView extends RelativeLayout implements Runnable {

    private StrokeCircleView  circleView;
    private TextView          valueText;

    /**
     * The animation's current step, reset to 0 by setCircleProgress and again once the animation
     * ends.
     */
    private int               progress = 0;
    private int               maxValue;

    /** 天数 */
    private DifferentStyleWordView allDayView;
    /** 平均时间 */
    private DifferentStyleWordView averageHourView;
    /** 任务进度 */
    private DifferentStyleWordView taskProgressView;
    /**
     * A style of 1 selects the blue text styles, the light ring colours and a stroke of 3. Any
     * other value uses the alternate styles and a stroke of 4.
     */
    private short             style;

    public ConfidenceValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setConfidenceValuesText(int value) {
        this.valueText.setText(String.valueOf(value));
    }

    @SuppressWarnings("deprecation")
    public void applyStyle(short style) {
        // The style is stored before the label setters run, because each setter branches on it.
        this.style = style;
        allDayView = ((DifferentStyleWordView) findViewById(R.id.txt_all_day));
        averageHourView = ((DifferentStyleWordView) findViewById(R.id.txt_average_hour));
        taskProgressView = ((DifferentStyleWordView) findViewById(R.id.txt_task_progress));
        setAllDayText(0);
        setAverageHourText(0);
        setTaskProgressText(0);
        circleView = ((StrokeCircleView) findViewById(R.id.widget_confidence_value));
        // The ring maximum starts at 100; setMax can change it afterwards.
        circleView.setMax(100);
        if (style == 1) {
            circleView.setColors(0xffc8c8c8, 0xff0785dc);
            circleView.setStrokeSize(3);
        } else {
            circleView.setColors(0xff095f99, 0xfff9f8cc);
            circleView.setStrokeSize(4);
        }
        circleView.setNow(0);
        valueText = ((TextView) findViewById(R.id.txt_confidence_value));
        setConfidenceValuesText(0);
    }

    @Override
    public void run() {
        // For example, with maxValue 12 the steps show 0, 5 and 10 at 100 ms apart. The next run
        // sees 15 > 12, shows 12 exactly and resets progress. A negative maxValue skips straight
        // to the final branch on the first run.
        if (progress <= maxValue) {
            circleView.setNow(progress);
            setConfidenceValuesText(progress);
            // The value is advanced before reposting, so each callback shows the next multiple of
            // 5.
            progress += 5;
            postDelayed(this, 100);
        } else {
            circleView.setNow(maxValue);
            setConfidenceValuesText(maxValue);
            progress = 0;
        }
    }

    public void setAllDayText(int day) {
        if (style == 1) {
            this.allDayView.setStyledText(AppUtil.getStringById(R.string.lb_confi_all_day),
                                          String.valueOf(day),
                                          R.style.blue_small_style,
                                          R.style.blue_normal_style);
        } else {
            this.allDayView.setStyledText(AppUtil.getStringById(R.string.lb_confi_all_day),
                                          String.valueOf(day),
                                          R.style.gray_small_style,
                                          R.style.yellow_normal_style);
        }
    }

    public void setAverageHourText(int hour) {
        if (style == 1) {
            this.averageHourView.setStyledText(AppUtil.getStringById(R.string.lb_confi_average_hour),
                                    String.valueOf(hour),
                                    R.style.blue_small_style,
                                    R.style.blue_normal_style);
        } else {
            this.averageHourView.setStyledText(AppUtil.getStringById(R.string.lb_confi_average_hour),
                                               String.valueOf(hour),
                                               R.style.gray_small_style,
                                               R.style.yellow_normal_style);
        }
    }

    public void setCircleProgress(int maxValue) {
        // The target is stored and the counter cleared before the first callback is posted, so run
        // starts from 0.
        this.maxValue = maxValue;
        progress = 0;
        postDelayed(this, 100);
    }

    public void setMax(int max) {
        // circleView is bound in applyStyle, so this must not be called before it.
        circleView.setMax(max);
    }

    /**
     * The parameter shadows the animation counter field; only the displayed number is changed
     * here.
     */
    public void setTaskProgressText(int progress) {
        if (style == 1) {
            this.taskProgressView.setStyledText(AppUtil.getStringById(R.string.lb_confi_task_progress),
                                                String.valueOf(progress),
                                                R.style.blue_small_style,
                                                R.style.blue_normal_style);
        } else {
            this.taskProgressView.setStyledText(AppUtil.getStringById(R.string.lb_confi_task_progress),
                                                String.valueOf(progress),
                                                2131296273,
                                                2131296274);
        }
    }

}
