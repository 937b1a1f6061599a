/*
 * Shows a dialog for picking one day and a start–end time range on four numeric wheels, then posts
 * the choice to the caller's Handler. The constructor takes the current time and moves it to the
 * next allowed slot, which becomes the earliest start. The before and after buttons step mCalendar
 * by whole days and rebuild the start wheels through addDay. Each change of the start wheels
 * rebuilds the end wheels through getEndTime, so the end lies at least mTimeInterval minutes
 * later. Call show() to open the dialog; its OK button sends a TIME message with the formatted
 * text.
 */
package com.sl.lib.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.Activity.MyProgress;
import com.wheelview.OnWheelScrollListener;
import com.wheelview.WheelView;
import com.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class TimeSelector {
    /**
     * Value of Message.what for the result posted by the OK button.
     */
    public static final int TIME = 5922;
    private Context context;
    private Handler mHandler;

    private View view;

    private MyProgress myProgress;

    private WheelView mStartHour, mStartMin;
    private WheelView mEndHour, mEndMin;

    private Calendar mCalendar;
    private TextView mTitle;
    private TextView mBefore, mAfter;

    //设置可选的显示统计时间 【START,END】 24小时制
    private int mStartHourOfDay = 8;
    private int mEndHourOfDay = 20;

    /**
     * Minutes added to the chosen start to get the earliest allowed end; getEndTime carries at
     * most one hour into the end time.
     */
    private int mTimeInterval = 30;

    /**
     * Earliest {hour, minute} the start wheels allow on the first selectable day; addDay restores
     * it when the date steps back to that day.
     */
    private int[] mStartTime;
    /**
     * Earliest {hour, minute} for the end, as last computed by getEndTime; the end scroll
     * listeners clamp to it.
     */
    private int[] mEndTime;

    /**
     * Time in millis of the first selectable day; since mCalendar only moves from it in whole
     * days, a larger value means a later day.
     */
    private long mCurrentTime;

    @SuppressLint("InflateParams")
    public TimeSelector(Activity context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
        mCalendar = Calendar.getInstance();
        view = LayoutInflater.from(context).inflate(R.layout.time_selector_layout, null);
        // The dialog is centred and 14/15 of App.getWidth() wide.
        myProgress = MyProgress.createDialog(context, true, view, (int) (App.getWidth() * 14 / 15.0F), Gravity.CENTER);
        initView();
    }

    private void initView() {
        mStartHour = view.findViewById(R.id.year);
        mStartMin = view.findViewById(R.id.month);
        mEndHour = view.findViewById(R.id.day);
        mEndMin = view.findViewById(R.id.day1);
        mBefore = view.findViewById(R.id.time_before);
        mAfter = view.findViewById(R.id.time_after);
        mTitle = view.findViewById(R.id.time_title);
        view.findViewById(R.id.time_cancel).setOnClickListener(v -> myProgress.dismiss());
        mBefore.setOnClickListener(v -> setTitle(-1));
        mAfter.setOnClickListener(v -> setTitle(1));
        // Hidden at start because the first shown day is the earliest; setTitle shows it once the
        // date moves forward.
        mBefore.setVisibility(View.GONE);
        initData();
    }

    @SuppressLint("DefaultLocale")
    private void initData() {
        int h = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        mCurrentTime = mCalendar.getTimeInMillis();
        // After the last hour the earliest slot is tomorrow at mStartHourOfDay, and before the
        // first hour it is today at that hour. mCurrentTime moves with the date so that day counts
        // as the first. Here addDay(1) always takes its first branch, so it never reads
        // mStartTime, which is still null.
        if (h >= mEndHourOfDay) {
            addDay(1);
            mCurrentTime = mCalendar.getTimeInMillis();
            h = mStartHourOfDay;
            min = 1;
        } else if (h < mStartHourOfDay) {
            h = mStartHourOfDay;
            min = 1;
        }
        // The minute used below is min - 1, so 0 becomes 1 to keep that index at 0 or above.
        if (min == 0) min = 1;

        // addDay(0) does nothing, so this only writes the title and hides the before button; no
        // day shift happens before mStartTime is set.
        setTitle(0);

        // Trace at 14:37: mStartTime is {14, 36}, the start-hour wheel covers 14..20 at index 0,
        // and getEndTime(14, 36) carries to {15, 6}.
        mStartTime = new int[]{h, min - 1};
        initWheel(mStartHour, h, mEndHourOfDay, 0, startHourScroll);
        initWheel(mStartMin, 0, 59, min - 1, startMinScroll);
        mEndTime = getEndTime(h, min - 1);
    }

    @SuppressLint("DefaultLocale")
    private void setTitle(int y, int M, int d) {
        // M is already 1-based because setTitle(int) adds 1 to Calendar.MONTH.
        mTitle.setText(y + "年" + M + "月" + d + "日");
    }

    /**
     * Shifts mCalendar by day (0 keeps it), rewrites the title and shows the before button only
     * while the date is past the first selectable day.
     */
    private void setTitle(int day) {
        addDay(day);
        setTitle(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        if (mCalendar.getTimeInMillis() > mCurrentTime) {
            if (mBefore.getVisibility() != View.VISIBLE) mBefore.setVisibility(View.VISIBLE);
        } else {
            mBefore.setVisibility(View.GONE);
        }
    }

    /**
     * On a later day the whole range from mStartHourOfDay:00 is open; back on the first day the
     * range starts at mStartTime. Either way the end wheels are rebuilt and any earlier end choice
     * is lost.
     */
    private void addDay(int day) {
        if (day != 0) {
            mCalendar.add(Calendar.DATE, day);
            if (mCurrentTime < mCalendar.getTimeInMillis()) {
                initWheel(mStartHour, mStartHourOfDay, mEndHourOfDay, 0, startHourScroll);
                initWheel(mStartMin, 0, 59, 0, startMinScroll);
                mEndTime = getEndTime(mStartHourOfDay, 0);
            } else {
                initWheel(mStartHour, this.mStartTime[0], mEndHourOfDay, 0, startHourScroll);
                initWheel(mStartMin, 0, 59, this.mStartTime[1], startMinScroll);
                mEndTime = getEndTime(mStartTime[0], mStartTime[1]);
            }
        }
    }

    private void initWheel(WheelView view, int start, int end, int cur, OnWheelScrollListener listener) {
        initWheel(view, start, end, cur, null, listener, 0);
    }

    /**
     * cur is an item index, not a value: index 0 is start, so hour wheels open on their lowest
     * hour, while on the 0..59 minute wheels index and value match. Wheels are cyclic, show 7
     * items when visible is 0, and get the listener added on every call.
     */
    private void initWheel(WheelView view, int start, int end, int cur, String label, OnWheelScrollListener l, int visible) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, start, end, "%02d");
        adapter.setTextColor(Color.BLACK);
        adapter.setLabel(label != null ? label : "");
        view.setViewAdapter(adapter);
        view.setCyclic(true);
        view.setCurrentItem(cur);
        view.addScrollingListener(l);
        view.setVisibleItems(visible == 0 ? 7 : visible);
    }

    /**
     * Adds mTimeInterval with one hour carry, e.g. (14, 36) gives 15:06 and (9, 10) gives 9:40;
     * the end-hour wheel runs up to mEndHourOfDay + 1, so an end can pass the last start hour.
     */
    private int[] getEndTime(int h, int m) {
        int end;
        int min;
        if (m + mTimeInterval < 60) {
            end = h;
            min = m + mTimeInterval;
        } else {
            end = h + 1;
            min = m + (mTimeInterval - 60);
        }
        initWheel(mEndHour, end, mEndHourOfDay + 1, 0, endHourScroll);
        initWheel(mEndMin, 0, 59, min, endMinScroll);
        return new int[]{end, min};
    }

    private OnWheelScrollListener startHourScroll = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // On the first day with the earliest hour chosen, a minute before mStartTime[1] is
            // raised to it, and then the end wheels follow the new start.
            if (mCalendar.getTimeInMillis() <= mCurrentTime && wheel.getCurrentItem() == 0 && mStartMin.getCurrentItem() < mStartTime[1]) {
                mStartMin.setCurrentItem(mStartTime[1]);
            }
            mEndTime = getEndTime(getNum(mStartHour), getNum(mStartMin));
        }
    };

    private OnWheelScrollListener startMinScroll = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Holds the minute at or above mStartTime[1] while the first hour item is selected.
            if (mStartHour.getCurrentItem() == 0 && wheel.getCurrentItem() < mStartTime[1]) {
                wheel.setCurrentItem(mStartTime[1]);
            }
            mEndTime = getEndTime(getNum(mStartHour), getNum(mStartMin));
        }
    };

    private OnWheelScrollListener endHourScroll = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // With the earliest end hour chosen, a minute below mEndTime[1] is raised to it, so
            // the end never precedes start plus the interval.
            if (wheel.getCurrentItem() == 0 && mEndMin.getCurrentItem() < mEndTime[1]) {
                mEndMin.setCurrentItem(mEndTime[1]);
            }
        }
    };

    private OnWheelScrollListener endMinScroll = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Same clamp as the end-hour listener, run when the minute wheel stops.
            if (mEndHour.getCurrentItem() == 0 && wheel.getCurrentItem() < mEndTime[1]) {
                wheel.setCurrentItem(mEndTime[1]);
            }
        }
    };

    public void show() {
        myProgress.show();
        // The OK listener is set again on each show, replacing the last one; the text is the
        // title, two spaces, then HH:mm-HH:mm, such as 14:36-15:06.
        view.findViewById(R.id.time_ok).setOnClickListener(v -> {
            myProgress.dismiss();
            Message message = new Message();
            message.what = TIME;
            message.obj = new StringBuffer()
                    .append(mTitle.getText().toString())
                    .append("  ")
                    .append(getText(mStartHour))
                    .append(":")
                    .append(getText(mStartMin))
                    .append("-")
                    .append(getText(mEndHour))
                    .append(":")
                    .append(getText(mEndMin))
                    .toString();
            mHandler.sendMessage(message);
        });
    }

    /**
     * Returns the shown, zero-padded text, such as 06, while getNum returns the int value behind
     * the same item.
     */
    private String getText(WheelView wheel) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
        return adapter.getItemText(wheel.getCurrentItem()).toString();
    }

    private int getNum(WheelView wheel) {
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
        return adapter.getItemValue(wheel.getCurrentItem());
    }
}
