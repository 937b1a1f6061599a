/*
 * Shows a two-tab classify page. A FragmentHelper swaps a left and a right fragment inside
 * R.id.container. Tapping a tab text shows its fragment, greys both tabs, colours the tapped one
 * red, and stores its index (0 or 1) in the shared dataModel().searchBookTabIndex.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.FragmentHelper;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.book.ClassifyLeftFragment;
import com.pelvovik.bookstore.ui.book.ClassifyRightFragment;

import java.util.ArrayList;

public class HomeClassifyFragment extends NetFragment {


    private TextView[] arrTextView_searchBook;

    private ArrayList<Fragment> fragments;
    private FragmentHelper fragmentHelper;

    @Override
    protected int initLayoutID() {
        return R.layout.home_classify;
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        // The child fragment manager nests the swapped fragments inside this fragment rather than
        // the host activity.
        fragmentHelper = new FragmentHelper(R.id.container, getChildFragmentManager());
        // Both fragments are created once and reused on every switch, so list index 0 is the left
        // tab and 1 the right.
        fragments.add(new ClassifyLeftFragment());
        fragments.add(new ClassifyRightFragment());
        // The left fragment is shown first; tab colours and searchBookTabIndex are left untouched
        // until a tab is tapped.
        fragmentHelper.change(fragments.get(0));


        arrTextView_searchBook = new TextView[2];
        arrTextView_searchBook[0] = getLayout().findViewById(R.id.textView_searchBook_left);
        arrTextView_searchBook[1] = getLayout().findViewById(R.id.textView_searchBook_right);

        for (int i = 0; i < arrTextView_searchBook.length; i++) {
            arrTextView_searchBook[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both tabs are reset before one is coloured, so only the tapped tab ends up
                    // red.
                    for (TextView tv : arrTextView_searchBook) {
                        tv.setTextColor(Color.parseColor("#666666"));
                    }

                    // The same listener body is attached to both tabs and tells them apart by view
                    // id.
                    switch (v.getId()) {

                        case R.id.textView_searchBook_left:
                            dataModel().searchBookTabIndex = 0;
                            fragmentHelper.change(fragments.get(0));
                            arrTextView_searchBook[0].setTextColor(getResources().getColor(R.color.bookstore_common_red));
                            break;
                        case R.id.textView_searchBook_right:

                            fragmentHelper.change(fragments.get(1));
                            dataModel().searchBookTabIndex = 1;
                            arrTextView_searchBook[1].setTextColor(getResources().getColor(R.color.bookstore_common_red));
                            break;


                    }

                }
            });
        }

    }
}
