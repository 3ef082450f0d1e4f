/*
 * Acts as a verification-code button with three looks: get code, counting down, and resend.
 * startCountdown disables the button and shows 60 plus the unit suffix, then run reposts itself
 * every second to decrement the shown number. When the count reaches its end, or stopCountdown is
 * called, the button returns to the resend look and is enabled again.
 */
package com.belrefen.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

public class CountdownButton extends TextView implements Runnable {
    private String unitSuffix;

    private int secondsLeft = 0;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showGetCodeState();
        // The suffix is loaded once and appended to every number shown.
        unitSuffix = getResources().getString(R.string.seconds);
    }

    /** 获取验证码的状态 */
    private void showGetCodeState() {
        this.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
        this.setText(R.string.btn_text_get_verify_code);
    }

    private void showCountingState() {
        this.setBackgroundResource(R.drawable.bg_btn_get_verify_counting);
    }

    /** 重新获取验证码的状态 */
    private void showResendState() {
        this.setBackgroundResource(R.drawable.bg_btn_get_verify_code);
        this.setText(R.string.btn_text_resend_verify_code);
    }

    public void startCountdown() {
        this.secondsLeft = 60;
        setEnabled(false);
        showCountingState();
        this.setText(String.valueOf(secondsLeft) + this.unitSuffix);
        // Clearing pending callbacks before posting keeps a restart from running two countdown
        // chains at once.
        this.removeCallbacks(this);
        this.postDelayed(this, 1000);
    }

    public void stopCountdown() {
        // Removing the callback first stops any pending tick from changing the text after the
        // resend state is shown.
        this.removeCallbacks(this);
        this.showResendState();
        this.setEnabled(true);
    }

    @Override
    public void run() {
        // Starting from 60, ticks show 59 down to 1. On the tick where secondsLeft is 1, the
        // button switches to resend, about 60 seconds after start.
        if (secondsLeft > 1) {
            secondsLeft--;
            this.setText(String.valueOf(secondsLeft) + this.unitSuffix);
            this.postDelayed(this, 1000);
        } else {
            this.showResendState();
            this.removeCallbacks(this);
            this.setEnabled(true);
        }
    }

}
