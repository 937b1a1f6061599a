package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service no registry
 * here serves: a sign-in request, and its answer read from a Bundle (errCode, state,
 * code; errCode -1 when there is none).
 */
public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp {
        public int errCode = -1;
        public String state;
        public String code;

        public Resp(Bundle bundle) {
            if (bundle == null) return;
            errCode = bundle.getInt("errCode", -1);
            state = bundle.getString("state");
            code = bundle.getString("code");
        }
    }
}
