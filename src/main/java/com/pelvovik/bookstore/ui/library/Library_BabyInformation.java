/*
 * Loads the user's babies into a RecyclerView; each row can set the default or delete, and both
 * refetch the list afterwards. Every request first fills the shared params and sets
 * dataModel().requestStep, and modelUpdate switches on that step to tell which reply came in. Step
 * 0 fills the adapter and recomputes kindergarten_Id, and step 1 reports success, posts
 * "updateBabyList" on the EventBus and refetches. Adding or editing opens Library_AddBaby for
 * result.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.android.view.CircularImage;
import com.sl.lib.object.OCList;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's babies. Each row sets the default baby (whose kindergarten the library pages use),
 * edits it in Library_AddBaby or deletes it; "添加宝宝" at the top adds one there. Replies come
 * back through modelUpdate, which acts on dataModel().requestStep.
 */
public class Library_BabyInformation extends AbsBaseActivity {
    RecyclerView recyclerView_babyList;
    RecyclerAdapter adapter = new BabyAdapter();

    @Override
    protected void initComponent() {
        setTop("宝宝信息", 1);
        recyclerView_babyList = (RecyclerView) view.findViewById(R.id.recyclerView_babyList);
        recyclerView_babyList.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_babyList.setAdapter(adapter);
        // The list is fetched once on creation; later fetches follow a change or a save.
        getListFromNet();
    }

    /** requestStep 0: the reply is the list. */
    private void getListFromNet() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // The step is set before sending, so modelUpdate finds it when the reply arrives.
        dataModel().requestStep = 0;
        getBabyListByUserId();
    }

    /** requestStep 1: the reply is told and the list fetched again. */
    private void changeBaby(int position, boolean delete) {
        params = new MRequestParams();
        // The baby is named by the cc_babyId of the row at position, read from the adapter's
        // current list at tap time.
        params.put(dataModel().cc_babyId, adapter.getItem(position).get(dataModel().cc_babyId));
        dataModel().requestStep = 1;
        if (delete) {
            deleteBabyInfo();
        } else {
            setDefaultBaby();
        }
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        switch (dataModel().requestStep) {
            case 0:
                adapter.setList(new OCList().addItemFromJSONArray(jsonObject.getJSONArray(dataModel().cc_data)));
                adapter.notifyDataSetChanged();
                // the default baby's kindergarten is the one the library pages show
                dataModel().kindergarten_Id = 0;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if ((int) adapter.getItem(i).get(dataModel().cc_isDefault) == 1) {
                        dataModel().kindergarten_Id = (int) adapter.getItem(i).get(dataModel().cc_kindergartenId);
                    }
                }
                break;
            case 1:
                dataModel().showSuccessMessage(jsonObject);
                // Subscribers to this String event learn that the list changed; the refetch that
                // follows runs as step 0.
                EventBus.getDefault().post("updateBabyList");
                getListFromNet();
                break;
        }
    }

    private void editBaby(int babyId) {
        Intent intent = new Intent(getContext(), Library_AddBaby.class);
        // -1 stands for adding a new baby, so no cc_babyId extra is sent.
        if (babyId != -1) {
            intent.putExtra(dataModel().cc_babyId, babyId);
        }
        // onActivityResult doesn't check this request code and acts only on the result code.
        startActivityForResult(intent, dataModel().arrActivityRequest[12]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Library_AddBaby answers 666 after a save
        if (resultCode == 666) {
            getListFromNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.textView_label_topRight:
                // The top-right label adds a new baby.
                editBaby(-1);
                break;
        }
    }

    @Override
    protected void addChildView() {
        // The inflated layout fills the base activity's middle area.
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_babyinformation);
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    private class BabyAdapter extends RecyclerAdapter {
        @Override
        protected int initLayout(int viewType) {
            return R.layout.item_baby;
        }

        @Override
        protected void updateUI(final ViewHolder holder, final int position) {
            holder.setText(R.id.textView_babyName, holder.getString(dataModel().cc_babyName));
            // The school line joins the kindergarten and class names with a single space.
            holder.setText(R.id.textView_babySchool, holder.getString(dataModel().cc_kindergartenName) + " " + holder.getString(dataModel().cc_className));
            // A row whose cc_isDefault is 1 shows the selected icon, and any other value shows the
            // unselected one.
            holder.setImg(R.id.imageView_babyDefault, holder.getInt(dataModel().cc_isDefault) == 1 ? R.mipmap.icon_select_small : R.mipmap.icon_unselected_borrow);
            Glide.with(getContext()).load(holder.getString(dataModel().cc_babyHeadPortrait)).into((CircularImage) holder.findViewById(R.id.circularImage_baby));
            // Read once while binding, so the edit tap uses this row's id.
            final int babyId = holder.getInt(dataModel().cc_babyId);
            holder.findViewById(R.id.textView_babyDefault).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position, not the id; changeBaby looks the id up in the adapter.
                    changeBaby(position, false);
                }
            });
            holder.findViewById(R.id.textView_babyDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeBaby(position, true);
                }
            });
            holder.findViewById(R.id.textView_babyEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editBaby(babyId);
                }
            });
        }
    }
}
