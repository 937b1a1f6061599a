package com.pelvovik.bookstore.ui;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.INet;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for fragments that post to the local_host server. Every request uses the callBack field,
 * which subclasses must set before sending.
 */
public abstract class NetFragment extends AbsFragment implements INet{
    protected MRequestParams params;
    protected JsonCallBack callBack;

    protected void sendRequest(String router, MRequestParams params){
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+router,params,callBack);
    }

    protected void sendRequest(String router){
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+router,callBack);
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    /**
     * Does nothing by default. FragmentHelper calls this with null on each switch, so overrides
     * must accept null.
     */
    @Override
    public void modelUpdate(JSONObject object) throws JSONException{

    }
}
