/*
 * Base activity that turns each server endpoint into one method. Every request method builds a
 * fresh JsonCallBack, stores it in the shared callBack field, then calls sendRequest. sendRequest
 * posts to the host from the local_host string resource plus the endpoint path. When a response
 * arrives, the callback's pullData copies selected values from the response's data object into the
 * DataModel singleton and passes the whole response to modelUpdate. Most methods send the shared
 * params field, so the caller sets it first; a few send no parameters at all. Because DataModel is
 * a singleton, values written here can be read by other screens.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.widget.Button;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.INet;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.sl.lib.android.Activity.MAbsActivity;
import com.sl.lib.android.data.SP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete screens extend this and call the request methods below; each response reaches the
 * callBack that was installed just before its request was sent.
 */
public abstract class AbsNetActivity extends MAbsActivity implements INet {
    /**
     * Holds the handler for the most recent request only. sendRequest reads this field when it is
     * called and passes that reference to HttpUtil, so a later method that reassigns the field
     * does not redirect a request already posted.
     */
    protected JsonCallBack callBack = null;
    /**
     * Request parameters used by nearly every request method. The field starts null and is sent as
     * it is, so callers fill it before calling a method; register takes its own argument instead,
     * which shadows this field.
     */
    public MRequestParams params = null;

    protected void phoneLogin() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // The user id is read from the data object under the cc_userId key; the response
                // is expected to carry that object on success.
                dataModel().user_id = getJsonObject(response).getInt(dataModel().cc_userId);
                // The id is kept both in the DataModel singleton and through SP under the
                // SP_MemberId key, and the SP write is committed on the same chain.
                new SP().putInt(R.string.SP_MemberId, dataModel().user_id).commit();
                modelUpdate(response);
            }
        };
        // Login details travel in the params field, so they must be placed there before this call.
        sendRequest("/app/phoneLogin/v1", params);
    }

    /**
     * Handles the response exactly like phoneLogin, but sends the argument rather than the params
     * field, so a caller can register without changing the shared field.
     */
    protected void register(MRequestParams params) {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                dataModel().user_id = getJsonObject(response).getInt(dataModel().cc_userId);
                new SP().putInt(R.string.SP_MemberId, dataModel().user_id).commit();
                modelUpdate(response);
            }
        };
        sendRequest("/app/regesiter/v1", params);
    }

    /**
     * The button passed in reports progress: its text changes when the request starts and is reset
     * when it finishes.
     */
    protected void getVerificationCode(final Button code) {
        callBack = new JsonCallBack(getContext()) {

            @Override
            public void onStart() {
                super.onStart();
                // Chinese for "please wait", shown while the request is in flight.
                code.setText("请稍等");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Restores the idle label, Chinese for "tap to get".
                code.setText("点击获取");
            }

            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // Nothing is extracted here; the outcome is left to modelUpdate.
                modelUpdate(response);
            }
        };
        sendRequest("/app/getVerificationCode/v1", params);
    }

    protected void getCellPhoneNumByUserId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // The phone number is stored before modelUpdate runs, so code reached from
                // modelUpdate can already read the new value.
                dataModel().user_telephone = getJsonObject(response).getString(dataModel().cc_cellPhoneNum);
                modelUpdate(response);
            }
        };
        sendRequest("/app/getCellPhoneNumByUserId/v1", params);
    }

    protected void updateUserPassword() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/updateUserPassword/v1", params);
    }

    protected void changeCellPhoneNum() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/changeCellPhoneNum/v1", params);
    }

    public void getIdsByUserId() {
        // Passes null to the callback constructor instead of getContext(); getUsableArea,
        // getAdvertisementInfoList and the two keyword-suggestion methods do the same.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // The area id and the kindergarten id both come from the same data object and are
                // stored before modelUpdate, so code run from it sees both.
                dataModel().area_Id_bookStore = getJsonObject(response).getInt(dataModel().cc_areaId);
                dataModel().kindergarten_Id = getJsonObject(response).getInt(dataModel().cc_kindergartenId);
                modelUpdate(response);
            }
        };
        sendRequest("/app/getIdsByUserId/v1", params);
    }

    protected void getUsableArea() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        // Sent without parameters through the one-argument sendRequest; getAllBookType and
        // getBookType do the same.
        sendRequest("/app/getUsableArea/v1");
    }

    public void getAdvertisementInfoList() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getAdvertisementInfoList/v1", params);
    }

    public void getHomePageBookList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getHomePageBookList/v1", params);
    }

    public void getAllBookType() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getAllBookType/v1");
    }

    public void getBookType() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookType/v1");
    }

    //用户上传、修改用户头像和昵称
    protected void updateUserInfoById() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // Reads cc_data directly rather than through getJsonObject, so a missing data
                // object throws JSONException out of pullData instead of giving null. The head
                // photo URL is replaced only when the response contains a headPortrait entry;
                // otherwise the stored URL is kept.
                if (response.getJSONObject(dataModel().cc_data).has(dataModel().cc_headPortrait)) {
                    dataModel().user_urlHeadPhoto = response.getJSONObject(dataModel().cc_data).getString(dataModel().cc_headPortrait);
                }
                modelUpdate(response);
            }
        };
        sendRequest("/app/updateUserInfoById/v1", params);
    }

    //商城中心——新增收货地址
    protected void addOneAddress() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // Like most methods below, pullData stores nothing itself and hands the raw
                // response to modelUpdate for parsing.
                modelUpdate(response);
            }
        };
        sendRequest("/app/addOneAddress/v1", params);
    }

    //商城中心——获得收货地址列表
    protected void getMyAddressList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getMyAddressList/v1", params);
    }

    //商城中心——设置默认收货地址
    protected void updateDefaultAddress() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/updateDefaultAddress/v1", params);
    }

    //商城中心——删除某收货地址
    protected void delOneAdress() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/delOneAdress/v1", params);
    }

    //商城中心——编辑所选收货地址
    protected void updateAddressByIdAndUserId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/updateAddressByIdAndUserId/v1", params);
    }

    public void getHeadPortraitAndName() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // If the response has no data object, getJsonObject returns null. Nothing is then
                // stored and modelUpdate is not called for that response.
                if (getJsonObject(response) != null) {
                    // Both the nickname and the head photo keys must be present: getString throws
                    // JSONException if either is absent, and that skips modelUpdate too.
                    dataModel().user_name = getJsonObject(response).getString(dataModel().cc_nickname);
                    dataModel().user_urlHeadPhoto = getJsonObject(response).getString(dataModel().cc_headPortrait);
                    modelUpdate(response);
                }
            }
        };
        sendRequest("/app/getHeadPortraitAndName/v1", params);
    }

    protected void getBabyListByUserId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBabyListByUserId/v1", params);
    }

    protected void deleteBabyInfo() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/deleteBabyInfo/v1", params);
    }

    protected void setDefaultBaby() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/setDefaultBaby/v1", params);
    }

    protected void addBabyInfo() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/addBabyInfo/v1", params);
    }

    protected void getBabyInfoById() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBabyInfoById/v1", params);
    }

    protected void updateBabyInfo() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/updateBabyInfo/v1", params);
    }

    protected void getArea() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getArea/v1", params);
    }

    protected void getKindergartenListByAreaId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getKindergartenListByAreaId/v1", params);
    }

    protected void getClassListByKindergartenId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getClassListByKindergartenId/v1", params);
    }

    protected void getBookListByKeyWord() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookListByKeyWord/v1", params);
    }

    public void getTypePageListByAdvancedSearch() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getTypePageListByAdvancedSearch/v1", params);
    }

    public void getBookPageList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookPageList/v1", params);
    }

    public void getInformationList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getInformationList/v1", params);
    }

    //获得书籍名称、作者、出版社(关键词搜索)
    protected void getBookNameOrAuthorOrPressByKeyWord() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookNameOrAuthorOrPressByKeyWord/v1", params);
    }

    //获得资讯名称(关键词搜索)
    protected void getInformationNameByKeyWord() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getInformationNameByKeyWord/v1", params);
    }

    //获取某条资讯的图文内容地址
    protected void getInformationTextURL() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getInformationTextURL/v1", params);
    }

    protected void getBookListByColumnId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookListByColumnId/v1", params);
    }

    //获取书籍详细信息以及留言
    protected void getBookInfoById() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookInfoById/v1", params);
    }

    protected void getBookListByAuthorName() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookListByAuthorName/v1", params);
    }

    protected void getBookListByPressId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookListByPressId/v1", params);
    }

    protected void getBookListByBookTypeId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookListByBookTypeId/v1", params);
    }

    protected void getTypePageListByTypeId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getTypePageListByTypeId/v1", params);
    }

    protected void getPublishingInforById() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getPublishingInforById/v1", params);
    }

    protected void getAnnouncementById() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getAnnouncementById/v1", params);
    }

    //写留言（提交书籍留言）
    protected void createOneComment() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/createOneComment/v1", params);
    }

    //获得我的留言列表
    protected void getMyBookComments() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getMyBookComments/v1", params);
    }

    //获得书籍留言列表
    protected void getBookCommentListByBookInfoId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getBookCommentListByBookInfoId/v1", params);
    }

    //获取场馆信息以及场馆评论
    protected void getStadiumCommentList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                modelUpdate(response);
            }
        };
        sendRequest("/app/getStadiumCommentList/v1", params);
    }

    protected void sendRequest(String url) {
        // Builds the full URL by putting the local_host resource in front of the path; for
        // example, getBookType posts to local_host followed by /app/getBookType/v1. It uses
        // whatever callBack holds at this moment, so callers assign callBack first.
        HttpUtil.post(getResources().getString(R.string.local_host) + url, callBack);

    }

    protected void sendRequest(String url, MRequestParams params) {

        // Same as the overload above, but forwards a parameter set, passed to HttpUtil.post
        // unchanged.
        HttpUtil.post(getResources().getString(R.string.local_host) + url, params, callBack);

    }

    private JSONObject getJsonObject(JSONObject object) {
        JSONObject jo = null;
        try {
            // getJSONObject throws when the key is missing or does not hold an object. The
            // exception is printed and the method returns null, so callers must be ready for null
            // rather than an exception.
            jo = object.getJSONObject(dataModel().cc_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public DataModel dataModel() {
        // Every call returns the same DataModel instance, so state written by one screen is seen
        // by the others.
        return DataModel.getInstance();
    }

}
