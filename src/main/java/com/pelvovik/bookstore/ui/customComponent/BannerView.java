/*
 * Runs an endlessly looping image carousel on top of ViewPager and draws its page dots.
 * setImageUrlList wraps the real images with a copy of the last image in front and a copy of the
 * first at the end. When either copy is selected, the page listener records the matching real page
 * and jumps there without animation once scrolling stops. While the view is attached, a Timer
 * posts a message every scrollTime milliseconds, and the handler advances one page unless the user
 * is touching or a scroll is under way. Dots are drawn after the children, right-aligned near the
 * bottom, with the current real image in the selected colour.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 无限循环的轮播图
 */

public class BannerView extends ViewPager {

    private static final String TAG = "BannerView";
    private Paint mPaint; //绘画指示器（小圆点）
    private int normalColor;
    private int selectedColor;
    private float radius; //小圆点半径（指示器）
    /**
     * A value of 0 means no images have been set; it suppresses both dot drawing and auto-advance.
     */
    private int num; //非循环状态下的图片数量
    private int scrollState = 0; //viewPager 滑动状态
    private boolean isTouch = false; //手指是否触摸屏幕
    private int scrollTime = 8000; //图片切换时间
    private Timer mTimer;
    /**
     * Zero-based index among the real images, that is the ViewPager page minus one.
     */
    private int currentIndex;
    /**
     * The x of the first dot, recomputed by setNum from the current width.
     */
    private float position; //指示器起始位置
    private ArrayList<ImageView> views;
    private GuidePageAdapter pageAdapter;
    private ArrayList<String> photoUrls;
    private OnBannerClickListener onBannerClickListener;
    /**
     * The no-argument Handler binds to the creating thread's looper, so timer-triggered scrolling
     * runs there instead of on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x11) {
                scrollToNextPage();
            }
        }
    };
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the zero-based real image index, never the index of a wrapper page.
            if(onBannerClickListener != null) {
                onBannerClickListener.onBannerClick(currentIndex);
            }
        }
    };

    public BannerView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        radius = AndroidUtil.dip2px(4);
        // The default unselected dot is white with alpha 160 of 255.
        normalColor = Color.argb(160, 255, 255, 255);
        selectedColor = Color.WHITE;
        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BannerView);
            // Attributes are read by index (0 radius, 1 normal colour, 2 selected colour), so
            // these indices must match the attribute order in R.styleable.BannerView; absent
            // attributes keep the defaults above.
            normalColor = typedArray.getColor(1, normalColor);
            radius = typedArray.getDimension(0, radius);
            selectedColor = typedArray.getColor(2, selectedColor);
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        num = 0;

        // listener is a field initialiser, which has already run by the time the constructor body
        // calls init, so it is not null here.
        addOnPageChangeListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawing after dispatchDraw puts the dots on top of the page images.
        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        if (num == 0) return;
        // setNum runs on every draw because getWidth() may still be 0 when setImageUrlList is
        // called before layout; recomputing keeps the dots right-aligned to the real width.
        setNum(num);
        for (int i = 0; i < num; i++) {
            drawCircle(canvas, i);
        }
    }

    private void drawCircle(Canvas canvas, int i) {
        float y = getHeight() - AndroidUtil.dip2px(12);
        if(currentIndex == i) {
            mPaint.setColor(selectedColor);
        } else {
            mPaint.setColor(normalColor);
        }
        // Dots are 3.2 radii apart; getScrollX is added because ViewPager scrolls its own canvas
        // when paging, which would otherwise carry the dots along with the pages.
        canvas.drawCircle(position + 3.2f * radius * i + getScrollX(), y, radius, mPaint);
    }

    private void setNum(int num) {
        this.num = num;
        position = AndroidUtil.dip2px(4);
        // Example: if dip2px(4) gives 12 px, with width 1080 and radius 12 for 3 images, position
        // = 1080 − (12 + 3·12·3.2) = 952.8, so the dots sit at 952.8, 991.2 and 1029.6.
        position += num * radius * 3.2f;
        position = getWidth() - position; //起始位置
    }

    public void setScrollTime (int time) {
        scrollTime = time;
    }

    /**
     * 需要手动调用才生效
     */
    public void setImageUrlList(ArrayList<String> urls) {
        // A null or empty list returns without touching the current adapter.
        if(urls == null || urls.size() == 0) return;
        photoUrls = urls;
        int count = urls.size();
        setNum(count);
        views = new ArrayList<>();
        // Example: [A, B, C] becomes the pages [C, A, B, C, A], five pages for num 3, and the
        // pager starts on page 1, image A.
        for (int i = 0; i < count; i++) {
            if(i == 0) {
                addImageView(urls.get(count-1));
            }
            addImageView(urls.get(i));
            if(i == count - 1) {
                addImageView(urls.get(0));
            }
        }
        pageAdapter = new GuidePageAdapter(views);
        setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        // Passing false avoids an animated scroll away from the wrapper page at index 0.
        setCurrentItem(1, false);
    }

    private void addImageView(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(url)
                .thumbnail(0.01f)
                .into(imageView);
        // Every page, the copies included, shares one listener that reports currentIndex.
        imageView.setOnClickListener(clickListener);
        views.add(imageView);
    }

    private void scrollToNextPage() {

        // Auto-advance is skipped while a finger is down, while the pager is not idle, when there
        // are no images, or while a jump from a wrapper page is still pending.
        if(isTouch) return;
        if(scrollState != 0) return;
        if(num <= 0) return;
        if(isNeedToScroll) return;

        int item = getCurrentItem() + 1;
        // This is an animated move; reaching the trailing copy triggers the wrap logic in
        // onPageSelected.
        setCurrentItem(item);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN and MOVE mark a touch in progress so the timer does not move the page under the
        // finger; UP clears the mark.
        if(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            isTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isTouch = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTimer = new Timer();
        MyTimerTask mTimerTask = new MyTimerTask();
        // The first tick comes after scrollTime and then one every scrollTime ms; a later
        // setScrollTime takes effect only at the next attach.
        mTimer.schedule(mTimerTask, scrollTime, scrollTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mTimer != null) {
            // Cancelling stops ticks while detached; onAttachedToWindow creates a fresh Timer.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void onDestroy() {
        Glide.get(getContext()).clearMemory();
    }

    private boolean isNeedToScroll = false;
    private int tagPosition = 0;
    private OnPageChangeListener listener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0, the copy of the last image, maps to num, and page num + 1, the copy of the
            // first, maps to 1. With 3 images, page 4 becomes page 1 and currentIndex becomes 0,
            // so the dot shows the real image at once.
            if(position == 0 || position == num + 1) {
                isNeedToScroll = true;
                position = position == 0 ? num : 1;
                tagPosition = position;
            }
            currentIndex = position - 1;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            // The jump waits for state 0 (idle) so it does not cut the swipe animation; moving
            // without animation swaps the copy for the identical real page.
            if(state == 0 && isNeedToScroll) {
                isNeedToScroll = false;
                setCurrentItem(tagPosition, false);
                tagPosition = 0;
            }
        }
    };

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Only posts a message; the page change itself runs on the handler's thread.
            handler.obtainMessage(0x11).sendToTarget();
        }
    }

    private class GuidePageAdapter extends PagerAdapter {
        private List<ImageView> views;
        GuidePageAdapter(List<ImageView> list) {
            // A null list becomes an empty one, so getCount returns 0.
            if(list == null) list = new ArrayList<>();
            this.views = list;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched by view identity because instantiateItem returns the view itself.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page reuses the prebuilt ImageView at that index instead of creating a new one.
            View view = views.get(position);
            //设置子页面内容
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }
}
