package com.pelvovik.bookstore.ui.book;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.Activity.AbsFragment;

/**
 * Right page of the book detail screen, showing the publishing information rows.
 */
public class BookDetailPart1Right extends AbsFragment {

    @BindView(R.id.layout)
    LinearLayout linearLayout_publishInfo_InBookDeatil;
    Book_Detail parent;

    @Override
    protected int initLayoutID() {
        return R.layout.item_publishinfo;
    }

    @Override
    protected void init() {
        parent = (Book_Detail) getActivity();
    }
    /**
     * Fills rows textView_publishInfo_0 to _9 in order from the parent's map_publishInfo, keyed by
     * the DataModel cc_ keys. Call this after init and view binding, because it uses parent and
     * the layout field. Each value must be a String or the cast throws ClassCastException. A
     * missing key gives null, which shows as empty text.
     */
    public void resetPublishInfo(){
        TextView childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_0);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_bookName));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_1);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_authorName));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_2);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_pressName));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_3);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_cbsj));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_4);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_yssj));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_5);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_bc));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_6);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_yc));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_7);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_kb));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_8);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_zz));
        childTV = (TextView) linearLayout_publishInfo_InBookDeatil.findViewById(R.id.textView_publishInfo_9);
        childTV.setText((String) parent.map_publishInfo.get(parent.dataModel().cc_bz));
    }
}
