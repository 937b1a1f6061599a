package com.pelvovik.bookstore.ui;

import android.view.View;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the borrow-cart badge in step with the shared DataModel.borrowBookNum. It refetches the
 * count from the server whenever the shared count is not marked as reset.
 */
public class BorrowHelper{
    private TextView bookNumView;
    private BorrowCarView borrowCarView;
    private int bookNum;
    public BorrowHelper(TextView bookNumView) {
        this.bookNumView = bookNumView;
        updateBookNum();
    }
    public BorrowHelper(BorrowCarView borrowCarView) {
        this.borrowCarView = borrowCarView;
    }

    public void addBook(){
        // Skips the change while logged out or while a server refresh is pending. The refreshed
        // total then stands in for this change.
        if(!checkIsReset())return;
        bookNum++;
        setNum();
        DataModel.getInstance().borrowBookNum++;
    }
    public void delBook(){
        if(!checkIsReset())return;
        bookNum--;
        setNum();
        DataModel.getInstance().borrowBookNum--;
    }

    public void updateBookNum(boolean isAdd){
       if(isAdd)addBook();else delBook();
    }

    public void updateBookNum(){
        if(!checkIsReset())return;
        bookNum = DataModel.getInstance().borrowBookNum;
        setNum();
    }

    public void resetBookNum(){
        if(!DataModel.getInstance().isLogined())
            return;
        String route = "/app/getMyBorrowCartList/v1";
        MRequestParams params = new MRequestParams();
        params.put("userId",DataModel.getInstance().user_id);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+route,params, new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                JSONArray array = object.getJSONArray("data");
                if(array!=null){
                    bookNum = array.length();
                }else{
                    bookNum = 0;
                }

                // A BorrowCarView gets the whole response instead of a badge update. That
                // constructor sets no badge view.
                if(borrowCarView!=null){
                    borrowCarView.onUpdateBorrowCar(object);
                }else{
                    setNum();
                }

                DataModel.getInstance().borrowBookNum = bookNum;
                // Set last, so add and delete only adjust the count once it holds the server
                // total.
                DataModel.getInstance().isResetBorrowBookNum = true;
            }
        });
    }

    private void setNum(){
        if(bookNumView==null)return;
        // A count of zero hides the badge; any other value shows it.
        if(bookNum==0){
            if(bookNumView.getVisibility() == View.VISIBLE)
                bookNumView.setVisibility(View.GONE);
        }else{
            if(bookNumView.getVisibility() == View.GONE)
                bookNumView.setVisibility(View.VISIBLE);
        }
        bookNumView.setText(String.valueOf(bookNum));
    }
    /**
     * Returns true only when logged in and the count has been loaded. When logged out, it zeroes
     * the badge and clears the reset flag so the next login refetches.
     */
    public boolean checkIsReset(){
        if(!DataModel.getInstance().isLogined()){
            DataModel.getInstance().isResetBorrowBookNum = false;
            bookNum = 0;
            setNum();
            return false;
        }

        if (!DataModel.getInstance().isResetBorrowBookNum) {
            resetBookNum();
            return false;
        }
        return true;
    }
    public interface BorrowCarView{
        void onUpdateBorrowCar(JSONObject js);
    }
}
