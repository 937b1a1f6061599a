package com.pelvovik.bookstore.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the message icon, which turns red when the server's total exceeds the count stored under
 * message_num. The MessageView constructor starts no timer and passes results to the view instead.
 */
public class MessageHelper implements Handler.Callback{
    private ImageView messageIco;
    private SP sp;
    private Handler handler;
    private Timer timer;
    private boolean isPause = false;
    private MessageView messageView;
    public MessageHelper(ImageView messageIco) {
        this.messageIco = messageIco;
        // The Handler binds to the constructing thread's Looper, so timer ticks run updateMessage
        // on that thread. Construct this on the main thread.
        handler = new Handler(this);
        timer = new Timer();
        // The first poll runs after 2 seconds, then every 60 seconds until onDestroy.
        timer.schedule(new MyTimerTask(),2000,60*1000);
    }

    public MessageHelper(MessageView messageView) {
        this.messageView = messageView;
    }

    public void updateMessage(){
       if(!isUserIdLogined()) return;
        String router = "/app/getMessageNumByType/v1";
        MRequestParams params = new MRequestParams();
        params.put("userId",DataModel.getInstance().user_id);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+router,params,new JsonCallBack(null){
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                JSONArray array= object.getJSONArray("data");
                if(messageView!=null){
                    messageView.onUpdateMessage(array);
                }else{
                    updateMessageNum(array);
                }
            }
        });
    }

    public void updateMessage(int location){
        String router = "/app/getMessageListByType/v1";
        MRequestParams params = new MRequestParams();
        params.put("userId",DataModel.getInstance().user_id);
        params.put("location",location);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+router,params,new JsonCallBack(null){
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                if(messageView!=null){
                    messageView.onUpdateMessage(object.getJSONArray("data"),location);
                }
            }
        });
    }

    private class MyTimerTask extends TimerTask{
        @Override
        public void run() {
            // Ticks keep firing while paused; they are just not forwarded.
            if(!isPause && handler!=null){
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        updateMessage();
        return false;
    }

    /**
     * Example: entries with num 3 and 4 give 7. With 5 stored, 2 remain and the red icon shows;
     * with 7 stored, it does not.
     */
    private void updateMessageNum(JSONArray array) throws JSONException {
        int messageNum = 0;
        if(array!=null && array.length()>0){
            JSONObject object;
            for(int i=0;i<array.length();i++){
                object = array.getJSONObject(i);
                messageNum+=object.getInt("num");
            }
        }
        updateMessageNum(messageNum);
    }

    private void updateMessageNum(int num){
        if(messageIco==null)return;
        if(sp==null)sp=new SP();
        if(!isUserIdLogined()){
            num = 0;
        }else{
            int source=sp.getInt(R.string.message_num);
            num = num - source;
        }
        messageIco.setImageResource(num>0?R.mipmap.icon_message_red:R.mipmap.icon_message);
    }

    private boolean isUserIdLogined(){
        return DataModel.getInstance().isLogined();
    }

    public interface MessageView{
        void onUpdateMessage(JSONArray array);
        void onUpdateMessage(JSONArray array,int location);
    }

    public void onResume() {
        // Refreshes at once instead of waiting up to a minute for the next tick.
        updateMessage();
        isPause = false;
    }

    public void onStop() {
        isPause = true;
    }

    public void onDestroy() {
        messageView = null;
        messageIco = null;
        // Cancelling the timer and nulling the handler stops further polls once the screen is
        // gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        handler = null;
    }
}
