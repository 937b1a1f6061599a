/*
 * An activity that shows a column of tappable labels built from its intent extras. If
 * "simpleAuthorName" is present, each comma-separated author name becomes a label that opens the
 * search results by name. Otherwise "themes" and "arrBookTypeId" are split into parallel arrays,
 * and each theme label opens the results with its theme name and numeric type id. Each result
 * screen starts with request code arrActivityRequest[7], and when it returns this activity
 * finishes.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Query extends AbsBaseActivity {
    @BindView(R.id.linearLayout_homeQuery)
    LinearLayout linearLayout_homeQuery;

    @Override
    protected void initComponent() {
        setTop("查询图书", 0);
        resetQueryLabelList();
    }


    private void resetQueryLabelList() {
        // A one-element array gives the anonymous click listeners a final reference whose content
        // they can replace.
        final Intent[] intent=new Intent[1];
        if (getIntent().hasExtra("simpleAuthorName")){
            // For example, "A,B" produces two labels, A and B, and tapping B sends name "B".
            final String[] arrString=getIntent().getStringExtra("simpleAuthorName").split(",");
            for (int i=0;i<arrString.length;i++){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_homequery, null);
                ((TextView)view.findViewById(R.id.textView_InHomeQuery)).setText(arrString[i]);
                linearLayout_homeQuery.addView(view);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent[0] =new Intent(getContext(),Home_SearchResult.class);
                        intent[0].putExtra("name",arrString[finalI]);
                        startActivityForResult(intent[0],dataModel().arrActivityRequest[7]);
                    }
                });
            }
        }else {
            // Both extras must be present in this branch; a missing one leaves getStringExtra
            // returning null, and split then fails.
            final String[] arrTheme=getIntent().getStringExtra("themes").split(",");
            final String[] arrBookTypeId=getIntent().getStringExtra("arrBookTypeId").split(",");
            for (int i=0;i<arrTheme.length;i++){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_homequery, null);
                ((TextView)view.findViewById(R.id.textView_InHomeQuery)).setText(arrTheme[i]);
                linearLayout_homeQuery.addView(view);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent[0] =new Intent(getContext(),Home_SearchResult.class);
                        intent[0].putExtra("themeName",arrTheme[finalI]);
                        // The id is taken from the same position as the theme. A non-numeric entry
                        // throws NumberFormatException on click, and fewer ids than themes throws
                        // ArrayIndexOutOfBoundsException for the later labels.
                        intent[0].putExtra("bookTypeId",Integer.valueOf(arrBookTypeId[finalI]));
                        startActivityForResult(intent[0],dataModel().arrActivityRequest[7]);
                    }
                });
            }
        }
    }
    @Override
    protected void barButtonClicked(int buttonIndex) {
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.home_query);
    }


    @Override
    public void onClick(View v)
    {
        // Any view that sends its clicks to this activity closes it.
        this.finish();
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the result code is, so returning from the search results also leaves
        // this screen.
        if (requestCode == dataModel().arrActivityRequest[7]) {
            finish();
        }
    }
}
