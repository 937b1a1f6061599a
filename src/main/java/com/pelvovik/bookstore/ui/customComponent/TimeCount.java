/*
 * Runs a countdown on a button: it disables the button and shows the seconds remaining, then
 * re-enables it when time runs out.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
    Button button = null;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 59500 ms remaining shows as 59.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    //计时完毕的方法
    @Override
    public void onFinish() {

        button.setClickable(true);
        button.setText("重新验证");
    }


}
