/*
 * Fragment with a pull layout around a tab bar and a view pager that pages between two child
 * fragments, left and right. init takes the host activity as a Book_Detail, builds the pages and
 * titles, and links the pull gesture to the activity's scrollToPart1. resetWebView and
 * resetPublishInfo pass work on to the child fragments, so they rely on init having created left
 * and right. onActivityResult can close the host activity.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.book.BookDetailPart1Left;
import com.pelvovik.bookstore.ui.book.BookDetailPart1Right;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyPagerAdapter;
import com.sl.lib.android.Activity.AbsFragment;
import com.socks.library.KLog;

import java.util.ArrayList;

public class BookDetail_Part_1 extends AbsFragment implements View.OnClickListener {
    @BindView(R.id.pullLayout)
    PullLayout pullLayout;
    @BindView(R.id.tabLayout)
    MTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    Book_Detail parent;
    int tab = 2;
    private BookDetailPart1Left left;
    private BookDetailPart1Right right;
    private boolean isLoaded=false;

    public BookDetail_Part_1() {
    }

    @Override
    protected int initLayoutID() {
        return R.layout.bookdetail_part_1;
    }

    @Override
    protected void init() {
        // The fragment only works inside a Book_Detail; the pull callback below uses this
        // reference.
        parent = (Book_Detail) getActivity();
        // Titles are handed to the adapter in the same order as the fragments, so index 0 titles
        // left and index 1 titles right.
        String[] titleList = new String[]{"图文详情", "出版信息"};
        ArrayList<Fragment> list = new ArrayList<>();
        left = new BookDetailPart1Left();
        right = new BookDetailPart1Right();
        list.add(left);
        list.add(right);

        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), list, titleList));
        tabLayout.setupWithViewPager(viewPager);

        pullLayout.setOnPullListener(new PullLayout.OnPullListener() {
            @Override
            public void onPull() {
                parent.scrollToPart1();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the first call reaches left. isLoaded stays true afterwards, so every later call
     * returns at once.
     */
    public void resetWebView() {
        if (isLoaded){
            return;
        }
        isLoaded=true;
        left.resetWebView();
    }

    /**
     * Unlike resetWebView, every call is passed through to right.
     */
    public void resetPublishInfo() {
        right.resetPublishInfo();
    }
    private void startWebFromString(String url) {
        scaleSreen();

    }

    private void scaleSreen() {
        int density= getResources().getDisplayMetrics().densityDpi;
    }

    public void scrollToTop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs both codes. Request code 107 then finishes the host activity, and any other code is
        // only logged.
        KLog.d("aa","cc_requestCode->"+String.valueOf(requestCode)+"resultCode->"+String.valueOf(resultCode));
        if (requestCode==107){
            getActivity().finish();
        }
    }
}
