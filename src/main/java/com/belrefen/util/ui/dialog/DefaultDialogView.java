/*
 * Base dialog view whose Context must be an Activity. setData reads the title extra and then calls
 * the subclass initFromIntent hook. onClick maps taps on known ids to result codes and sends them,
 * with dialogType and shownTime, to the listener. close finishes the host Activity, and release
 * also reports code 1377 to any listener still set.
 */
package com.belrefen.util.ui.dialog;

import com.belrefen.easyride.kuaiji.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DefaultDialogView extends RelativeLayout implements View.OnClickListener {

    // 最小显示时间，10秒
    private static final long MIN_SHOWN_TIME = 10 * 1000;

    // 默认背景色：半透明黑色
    private static final int DEFAULT_ATTRS = 0xaa000000;

    // 初始显示时间
    private long createdTime;
    public long shownTime;

    // 对话框类型
    protected int dialogType;

    // 监听器
    private DialogListener listener;

    // 标题栏
    protected TextView titleView;

    public DefaultDialogView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(DEFAULT_ATTRS);
        createdTime = System.currentTimeMillis();
        shownTime = System.currentTimeMillis();
        dialogType = 3;
    }

    protected void clearViews() {

    }

    /**
     * Silently skipped before setListener is called or after release has cleared the listener.
     */
    public final void reportResult(int what) {
        if (listener != null) {

            listener.onDialogResult(what, dialogType, shownTime);
        }
    }

    protected void initFromIntent(Intent intent) {

    }

    // 创建后一段时间内不允许取消此对话框
    public boolean canDismiss() {
        // Example: created at t and checked at t+9,000 ms gives 9,000, which is not over 10,000,
        // so it returns false. More than ten full seconds must pass.
        return System.currentTimeMillis() - createdTime > MIN_SHOWN_TIME;
    }

    public final void close() {
        // The cast throws if the view was inflated with a Context that is not an Activity.
        Activity activity = (Activity) getContext();
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0); // 关闭时不使用动画
        }
    }

    /**
     * 资源释放
     */
    public final void release() {
        clearViews();
        titleView = null;
        // 取消
        reportResult(1377);
        listener = null;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_lst_item:
                if (canDismiss()) {
                    close();
                }
                break;
            case R.id.yes_button:
                // Yes reports before closing, while no and done close first and then report;
                // unmatched ids such as window fall through with no action.
                reportResult(1378);
                close();
                break;
            case R.id.no_button:
                close();
                reportResult(1379);
                break;
            case R.id.btn_done:
                close();
                reportResult(1380);
                break;
        }
    }

    public final void setData(Intent data) {
        // Clicks on the root itself arrive here too, but only ids matched in onClick have any
        // effect.
        setOnClickListener(this);
        // 拦截点击，不做事件处理
        findViewById(R.id.window).setOnClickListener(this);
        // 标题栏
        String txt = data.getStringExtra("TXT");
        if (txt != null) {
            titleView = (TextView) findViewById(R.id.title);
            titleView.setText(txt);
        }
        initFromIntent(data);
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

}
