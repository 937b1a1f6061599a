/*
 * Sends a ShareModel to WeChat as a web page message, to a chat or to the timeline. It uses the
 * mApi client inherited from WXService and stops silently unless initWXService reports success.
 */
package com.sl.opensdk.share;

import com.sl.opensdk.base.WXService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 微信分享
 */
class WXShareService extends WXService {


    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_TIMELINE = 1;

    public void share(ShareModel shareModel, int type) {
        if (initWXService() == false){
            return ;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.getTagUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title comes from the summary and the description from the title, the reverse of the
        // QQ path.
        msg.title = shareModel.getSummary();
        msg.description = shareModel.getTitle();
        msg.setThumbImage(shareModel.getBitmap());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any type other than TYPE_TIMELINE goes to a chat session.
        req.scene = (type == TYPE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline :SendMessageToWX.Req.WXSceneSession);
        mApi.sendReq(req);
    }

}
