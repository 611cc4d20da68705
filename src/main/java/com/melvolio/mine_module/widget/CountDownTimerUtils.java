/*
 * Drives a 60-second, one-second-step countdown on a "send verification code" TextView. While
 * counting, the view is disabled and shows the remaining seconds, and it is re-enabled when the
 * count ends. The last remaining time is kept so a replacement view can be attached mid-count and
 * show the right state. start() from CountDownTimer must still be called to begin ticking.
 */
package com.melvolio.mine_module.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mBtnGetCheckCode;
    //记录上次剩余时间
    public long mMillisUntilFinished = 0;

    public CountDownTimerUtils(TextView mButton) {
        super(60000, 1000); // 默认设置60秒倒计时
        if(mButton == null){
            // With a null view, no view is stored, so ticks change nothing until setTextView
            // supplies one.
            return;
        }
        this.mBtnGetCheckCode = mButton;
        this.mBtnGetCheckCode.setEnabled(false);
        this.mBtnGetCheckCode.setClickable(false); // 初始状态按钮不可点击
        this.mBtnGetCheckCode.setText("60s");
    }

    // 切换 TextView 并按剩余时间更新状态
    public void setTextView(TextView newTextView) {
        if(newTextView == null){
            return;
        }
        this.mBtnGetCheckCode = newTextView;
        // 检查当前倒计时是否已结束，重置按钮状态
        // 使用剩余时间判断
        long secondsLeft = mMillisUntilFinished / 1000;
        // Integer division truncates, so 999 ms left gives 0 and shows the ready state.
        if (secondsLeft == 0) {
            this.mBtnGetCheckCode.setEnabled(true);
            this.mBtnGetCheckCode.setClickable(true);
            this.mBtnGetCheckCode.setText("发送验证码");
        } else {
            // 倒计时未结束时更新按钮状态
            this.mBtnGetCheckCode.setEnabled(false);
            this.mBtnGetCheckCode.setClickable(false);
            this.mBtnGetCheckCode.setText(secondsLeft + "s");
        }
    }

    //计时完成
    @Override
    public void onFinish() {
        // 计时结束后剩余时间归零
        mMillisUntilFinished = 0;
        if(mBtnGetCheckCode == null){
            return;
        }
        mBtnGetCheckCode.setEnabled(true);
        mBtnGetCheckCode.setClickable(true); // 计时结束按钮可点击
        mBtnGetCheckCode.setText("发送验证码");
        // Clears the view reference, so any late tick is ignored until setTextView attaches a view
        // again.
        mBtnGetCheckCode = null;
    }

    //计时进行
    @Override
    public void onTick(long millisUntilFinished) {
        if(mBtnGetCheckCode == null){
            return;
        }
        mMillisUntilFinished = millisUntilFinished;
        mBtnGetCheckCode.setEnabled(false);
        mBtnGetCheckCode.setClickable(false); // 进行中按钮不可点击
        // For example, 59400 ms left gives 59 and shows "59s".
        long seconds = mMillisUntilFinished / 1000;
        mBtnGetCheckCode.setText(seconds + "s");
    }
}
