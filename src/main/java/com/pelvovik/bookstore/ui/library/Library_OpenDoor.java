/*
 * Shows a kindergarten's opening hours. initComponent sends the kindergarten id through the
 * inherited getAnnouncementById. modelUpdate then passes the response's data object to
 * resetNotice, which writes the kindergarten name, one text per weekday and a remark into nine
 * text views.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Library_OpenDoor extends AbsBaseActivity {
    @BindView(R.id.textView_openDoor_0)
    TextView textView_openDoor_0;
    @BindView(R.id.textView_openDoor_1)
    TextView textView_openDoor_1;
    @BindView(R.id.textView_openDoor_2)
    TextView textView_openDoor_2;
    @BindView(R.id.textView_openDoor_3)
    TextView textView_openDoor_3;
    @BindView(R.id.textView_openDoor_4)
    TextView textView_openDoor_4;
    @BindView(R.id.textView_openDoor_5)
    TextView textView_openDoor_5;
    @BindView(R.id.textView_openDoor_6)
    TextView textView_openDoor_6;
    @BindView(R.id.textView_openDoor_remark)
    TextView textView_openDoor_remark;
    @BindView(R.id.textView_openDoor_kindergartenName)
    TextView textView_openDoor_kindergartenName;

    @Override
    protected void initComponent() {
        setTop("开馆时间", 0);
        // A fresh params object carries only the kindergarten id for this request.
        params = new MRequestParams();
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        getAnnouncementById();
    }

    @Override
    public void modelUpdate(JSONObject pJsonObject) throws JSONException {
        resetNotice(pJsonObject.getJSONObject(dataModel().cc_data));
    }

    /**
     * Weekday views are numbered from Monday, so textView_openDoor_0 gets monday and
     * textView_openDoor_6 gets sunday. getString throws JSONException on a missing key, so the
     * views after the first missing key keep their old text.
     */
    private void resetNotice(JSONObject pObject) throws JSONException {
        textView_openDoor_kindergartenName.setText(pObject.getString("kindergartenName"));
        textView_openDoor_0.setText(pObject.getString("monday"));
        textView_openDoor_1.setText(pObject.getString("tuesday"));
        textView_openDoor_2.setText(pObject.getString("wednesday"));
        textView_openDoor_3.setText(pObject.getString("thursday"));
        textView_openDoor_4.setText(pObject.getString("friday"));
        textView_openDoor_5.setText(pObject.getString("saturday"));
        textView_openDoor_6.setText(pObject.getString("sunday"));
        // The remark is shown behind a fixed 备注： label.
        textView_openDoor_remark.setText("备注：" + pObject.getString("remark"));
    }

    @Override
    protected void addChildView() {
        // The content view fills the middle container in both directions.
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_opendoor);
    }

    /**
     * Bar button taps are ignored on this screen.
     */
    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    public void onClick(View v) {
        // Any click routed to this activity closes it.
        finish();
    }
}
