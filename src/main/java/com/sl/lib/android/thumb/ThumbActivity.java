/*
 * Lets the user pick images from a grid and returns the choice to the calling activity. The
 * maximum comes from the image_num intent extra. onCreate reads it, sets up the three-column list
 * and then registers the handler with ImageHelper; each message whose what is 0 replaces the
 * adapter's list. In multi-select mode, ticks update selectCount and the title, and the commit
 * button stores the ticked images back into ImageHelper before finishing. When the maximum is 1,
 * the tick and commit controls are hidden and tapping an image returns its path in the result
 * intent.
 */
package com.sl.lib.android.thumb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sl.lib.R;
import com.sl.lib.android.Activity.AbsBackActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.android.view.CircleView;
import com.sl.lib.android.view.GouDrawable;
import com.sl.lib.android.view.RipView;
import com.sl.lib.object.OCList;

/**
 * 图片处理界面
 */
public class ThumbActivity extends AbsBackActivity {
    //选取的数量
    public static final String imageNum = "image_num";
    public static final int THUMB = 20151;
    private View view;
    //浏览按钮
    private RipView thumbBtn;
    //图片列表
    private RecyclerView imageList;
    //提交按钮
    private CircleView commitBtn;
    //列表适配器
    private MyAdapter myAdapter;
    /**
     * Number of images currently ticked. It starts from ImageHelper's stored selection and moves
     * by one per tick toggle, and the tick handler only raises it while it is below totalSelect.
     */
    private int selectCount =0;
    //    选取的数量
    private int totalSelect = 9;

    /**
     * Expects msg.obj to be an OCList whose last item holds, under "image", the OCList of images
     * to show; messages with any other what value are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                OCList json = (OCList) msg.obj;
                OCList list = (OCList) (json.getItem(json.getSize() - 1)).get("image");
                //刷新页面
                myAdapter.setList(list);
                myAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View initContainerView() {
        view = getViewFromLayout(R.layout.thumb_layout);
        return view;
    }

    private void initView(){//初始化view
        thumbBtn = (RipView) view.findViewById(R.id.thumb_btn);
        imageList = (RecyclerView) view.findViewById(R.id.thumb_image_list);
        commitBtn = (CircleView) view.findViewById(R.id.thumb_cmmit_btn);

        //设置列表
        int spanCount = 3;
        imageList.setLayoutManager(new GridLayoutManager(this, spanCount));
        myAdapter = new MyAdapter();
        imageList.setAdapter(myAdapter);

        //提交按钮点击事件
        commitBtn.setOnClickListener(view1 -> {
            getSelected();
        });
        // In single-pick mode nothing is committed, because a tap on an image returns at once
        // through oneImageSelect.
        if (totalSelect == 1) {
            commitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before setTitle and initView because both use totalSelect; without the extra it
        // becomes 0, so every tick attempt ends in the toast.
        totalSelect = intent.getIntExtra(imageNum, 0);
        int num=0;
        // Uses the stored selection size minus one, floored at 0: a size of 4 gives 3, and a size
        // of 0 or 1 gives 0.
        if(ImageHelper.getInstance().getSelectedImage().getSize()-1>0){
            num=ImageHelper.getInstance().getSelectedImage().getSize()-1;
        }
        selectCount=num;
        setTitle(num);

        setTopHeight(80);
        setBackgroundColor(android.R.color.white);
        setHeaderBackgroundColor(R.color.netcafe_common_green);
        initView();
        // Registered after initView because the handler writes to myAdapter, which must already
        // exist.
        ImageHelper.getInstance().init(handler);
    }

    //图片列表adapter
    class MyAdapter extends RecyclerAdapter {

        private MyAdapter() {
        }

        @Override
        protected int initLayout(int viewType) {
            return R.layout.thumb_image_item;
        }

        @Override
        protected void updateUI(ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.findViewById(R.id.thumb_image_item_image);
            CircleView selectView = (CircleView) holder.findViewById(R.id.thumb_image_item_select);
            OCImage image = (OCImage) holder.getMap().get("image");
            if (totalSelect == 1) {
                selectView.setVisibility(View.GONE);
                imageView.setOnClickListener(v -> {
                    oneImageSelect(image);
                });
            }
            // Binding also runs for recycled holders, so the listener is set again for the current
            // image and the tick and alpha state below is reapplied from image.isSelected().
            selectView.setOnClickListener(view -> {
                if(image.isSelected()){
                    selectView.setDrawable(null);
                    image.setSelected(false);
                    imageView.setAlpha(255);
                    setTitle(--selectCount);
                }else if(selectCount<totalSelect){
                    selectView.setDrawable(new GouDrawable(45));
                    image.setSelected(true);

                    // Alpha 150 out of 255 dims ticked images; 255 restores full opacity.
                    imageView.setAlpha(150);
                    setTitle(++selectCount);
                }else{
                    AndroidUtil.showToast("最多只能选"+totalSelect+"张图片！");
                }
            });
            if (image.isSelected()) {
                selectView.setDrawable(new GouDrawable(45));
                imageView.setAlpha(150);
            } else {
                selectView.setDrawable(null);
                imageView.setAlpha(255);
            }
            Glide.with(ThumbActivity.this.getContext())
                    .load(image.getPath())
                    .placeholder(R.mipmap.add_photo)
                    .centerCrop()
                    .into(imageView);
        }

    }

    private void oneImageSelect(OCImage image) {
        Intent intent = new Intent();
        // The single chosen path goes back under the "path" extra together with RESULT_OK.
        intent.putExtra("path", image.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setTitle(int count) {
        // For 3 ticked out of 9, the title reads 选择图片(3/9).
        setTitle("选择图片(" + count + "/" + totalSelect + ")");
    }

    /**
     * Collects every ticked image from the adapter's current list into a new OCList, one entry
     * under "image" each, and hands it to ImageHelper. The result carries no intent data, so the
     * caller reads the selection from ImageHelper.
     */
    public void getSelected() {
        OCList json = new OCList();
        for (int i = 0; i < myAdapter.getList().getSize(); i++) {
            OCImage image = (OCImage) myAdapter.getItem(i).get("image");
            if (image.isSelected()) {
                json.addItem(false, "image", image);
            }
        }
        ImageHelper.getInstance().setSelectedImage(json);
        setResult(RESULT_OK);
        finish();
    }

}
