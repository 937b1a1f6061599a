/*
 * Activity base that places a subclass's content and optional header into a shared toolbar layout.
 * After the parent chain has set that layout and the toolbar, onCreate looks up the root, header
 * and content containers. It adds initContainerView's view, binds ButterKnife to it, and then adds
 * the header view. Subclasses whose isSelf returns true skip all of this and use their own layout.
 * A status strip gets a fixed height on KitKat and later and is recoloured along with the action
 * bar.
 */
package com.sl.lib.android.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

public abstract class AbsToolbarActivity extends AbsActionbarActivity {

    private TextView statusbar;
    protected LinearLayout headerContainer;
    private   RelativeLayout backView;
    private LinearLayout contentContainer;



   public  abstract View initContainerView();

    @Override
    public int getContentView(){
        return  R.layout.toolbar_commont_layout;
    }

    protected AbsToolbarActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isSelf is true, none of these containers are looked up, and subclasses assign
        // headerContainer themselves.
        if(!isSelf()){
            backView = (RelativeLayout) findViewById(R.id.root_view);
            headerContainer = (LinearLayout) findViewById(R.id.header_container);
            contentContainer = (LinearLayout) findViewById(R.id.content_container);
            View containerView = initContainerView();
            if(containerView!=null){
                contentContainer.addView(containerView);
                ButterKnife.bind(this,containerView);
            }
            addHeaderView();
        }
        addStatusbar();
    }

    public void setBackground(int res){
        backView.setBackgroundResource(res);
    }

    public void setBackgroundColor(int col){
        backView.setBackgroundColor(AndroidUtil.getColor(col));
    }

    protected View initHeaderView(){
        return null;
    }
    @Override
    protected boolean noBar() {
        return isSelf();
    }
    public boolean isSelf(){
        return false;
    }

    private void addStatusbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusbar = (TextView) findViewById(R.id.statusbar);
            // The height is fixed at 25 dp, converted to pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(25));
            statusbar.setLayoutParams(params);
        } else {
            statusbar = null;
        }

    }


    public void setTopHeight(int top) {
        // On KitKat and later pending is 0, so top 56 gives dip2px(56). Below KitKat, 25 dp is
        // taken off, giving dip2px(56) minus dip2px(25).
        int pending = AndroidUtil.dip2px(25);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) pending = 0;
        int height = AndroidUtil.dip2px(top) - pending;
        this.getHeaderContainer().getLayoutParams().height = height;
    }


    @Override
    public void setActionbarColor(int color) {
        super.setActionbarColor(color);
        // statusbar is null below KitKat, hence the check. Giving it the same colour keeps the
        // strip matching the toolbar.
        if (statusbar != null) statusbar.setBackgroundColor(color);
    }

    public void addHeaderView(){
        if(!isSelf()){
            View headerView = initHeaderView();
            if(headerView!=null){
                headerContainer.addView(initHeaderView());
            }
        }
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }
    public void setHeaderBackground(int res){
        if(!isSelf())headerContainer.setBackgroundResource(res);
    }
    public void setHeaderBackgroundColor(int col){
        if(!isSelf())headerContainer.setBackgroundColor(AndroidUtil.getColor(col));
    }
}
