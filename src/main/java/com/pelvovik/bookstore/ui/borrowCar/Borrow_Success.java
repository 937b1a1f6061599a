/*
 * Shows the result of a placed borrow order. The intent's "data" string is parsed as JSON for the
 * library name and advertisements, and the pickup time is read from a separate "willGetBookTime"
 * extra. Up to two ads are loaded into the two image views, each with its own click listener that
 * opens a book detail or a web page. Both the back icon and the home button simply finish the
 * activity.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Borrow_Success extends AbsBaseActivity {


    @BindView(R.id.button_backToHomePage)
    Button button_backToHomePage;

    @BindView(R.id.bookAddress)
    TextView bookAddress;
    @BindView(R.id.adImage1)
    ImageView adImage1;
    @BindView(R.id.adImage2)
    ImageView adImage2;
    @BindView(R.id.textView_willGetBookTime)
    TextView textView_willGetBookTime;

    @Override
    protected void initComponent() {
        setTop("借阅成功", 0);

        button_backToHomePage.setOnClickListener(this);

        initView();
    }

    private void initView() {

        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
            bookAddress.setText(json.getString("libraryName"));
            textView_willGetBookTime.setText(getIntent().getStringExtra("willGetBookTime"));

            // Index i of the advertisements array maps to adImages[i], which is why at most two
            // entries can be shown.
            ImageView[] adImages = new ImageView[]{adImage1, adImage2};

            JSONArray array = json.getJSONArray("advertisements");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries past the second have no image view and are skipped.
                    if (i < 2) {

                        Glide.with(this).load(array.getJSONObject(i).getString("advertisementImg")).into(adImages[i]);


                        // type and content are fresh locals on each pass, so each listener keeps
                        // the values of its own ad; for example, ad 0 of type 3 opens Home_Web
                        // even if ad 1 is type 2.
                        int type = array.getJSONObject(i).getInt("advertisementType");
                        String content = array.getJSONObject(i).getString("advertisementContent");

                        adImages[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type 2 parses content as a book id for Book_Detail, type 3 hands
                                // it to Home_Web, and any other type makes the tap do nothing.
                                if (type == 2) {
                                    startActivity(new Intent(Borrow_Success.this, Book_Detail.class).putExtra("bookInfoId", AndroidUtil.string2int(content)));

                                } else if (type == 3) {
                                    startActivity(new Intent(Borrow_Success.this, Home_Web.class).putExtra("carouselContent", content));

                                }

                            }
                        });

                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing "data" extra or key, is printed and the screen keeps
            // whatever was set before it.
            e.printStackTrace();
        }

    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.borrow_success);
    }

    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    public void modelUpdate(JSONObject json) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_backToHomePage:
                finish();
                break;
            default:
                break;
        }
    }
}
