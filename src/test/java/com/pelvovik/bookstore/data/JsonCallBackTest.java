/*
 * Drives JsonCallBack against StubServerRule through HttpUtil.post. Its subclass stores the pulled
 * JSON in reply and sets failed after the base onFailure has run, and each test waits on one of
 * these fields or on a toast.
 */
package com.pelvovik.bookstore.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.server.StubServerRule;
import com.sl.lib.android.AndroidUtil;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsonCallBackTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private JSONObject reply;
    private boolean failed;

    /**
     * context may be null; the tests use null to check that the base class then shows no toast.
     */
    private JsonCallBack callBack(Context context) {
        return new JsonCallBack(context) {
            @Override
            protected void pullData(JSONObject response) {
                reply = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                failed = true;
            }
        };
    }

    private static String url(String path) {
        // The base URL comes from the app's local_host string, so requests go where the app's own
        // would.
        return AndroidUtil.getString(R.string.local_host) + path;
    }

    private MRequestParams login(String password) {
        MRequestParams params = new MRequestParams();
        params.put(DataModel.cc_cellPhoneNum, "13800000001");
        // The password goes out as its MD5, not as plain text.
        params.put(DataModel.cc_password, AndroidUtil.toMD5(password));
        return params;
    }

    @Test
    public void aRefusalWithoutAContextSkipsPullDataSilently() throws Exception {
        // A wrong password for the seeded number, answered with a refusal that must reach
        // onFailure.
        HttpUtil.post(url("/app/phoneLogin/v1"), login("654321"), callBack(null));
        assertTrue(server.await(() -> failed));
        // No toast appears when the context is null.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(reply);
    }

    @Test
    public void noAnswerIsToldAsANetworkFailure() throws Exception {
        // A host that cannot be resolved gives no HTTP answer at all.
        HttpUtil.post("http://unknown-host.example/app/phoneLogin/v1", login("123456"), callBack(RuntimeEnvironment.getApplication()));
        assertTrue(server.await(() -> ShadowToast.getTextOfLatestToast() != null));
        // The base class's network-failure text, shown through the application context.
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(reply);
    }

    @Test
    public void aNullValueIsLeftOutOfTheForm() throws Exception {
        // Library_AddBaby puts Object slots that may be null: the key must not arrive as "null"
        MRequestParams params = new MRequestParams();
        // The cast picks the Object overload of put.
        params.put(DataModel.cc_userId, (Object) null);
        HttpUtil.post(url("/app/getIdsByUserId/v1"), params, callBack(null));
        assertTrue(server.await(() -> reply != null));
        // The test expects areaId 1 back for this request with the user id key left out.
        assertEquals(1, reply.getJSONObject(DataModel.cc_data).getInt(DataModel.cc_areaId));
    }
}
