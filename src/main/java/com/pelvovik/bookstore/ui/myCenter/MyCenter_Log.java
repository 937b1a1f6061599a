/*
 * Shows a hard-coded update log and a button that prepares an app-update prompt. The button leads
 * to downloadNewApp, which builds a confirmation popup. Its OK button calls intoDownloadManager,
 * which queues the package with the system DownloadManager in the public Downloads folder and
 * saves the returned download id under the key "apk".
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;
import com.sl.lib.android.view.TextPopView;

import org.json.JSONObject;

public class MyCenter_Log extends AbsBaseActivity {
    @BindView(R.id.textView_updateAppVersion)
    TextView textView_updateAppVersion;
    @BindView(R.id.button_updateAppVersion)
    Button button_updateAppVersion;
    @BindView(R.id.textView_apkVersionLog)
    TextView textView_apkVersionLog;
    int currentVersion;

    @Override
    protected void initComponent() {
        setTop("更新日志", 1);
        // The log text comes from getLogContent, a fixed string, so nothing is fetched.
        textView_apkVersionLog.setText(getLogContent());
        button_updateAppVersion.setOnClickListener(this);
    }

    private void downloadNewApp(){
        TextPopView popView = new TextPopView(getContext());
        popView.setTitle("App Update").setContent(R.string.dialog_downloadApp)
                .setZhongBtn(R.string.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses; nothing is queued.
                        popView.dismiss();
                    }
                }).setRightBtn(R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download is queued before the popup closes, and the toast tells the
                        // user it has started.
                        intoDownloadManager();
                        popView.dismiss();
                        AndroidUtil.showToast("新版本已开始下载");
                    }
                });
    }

    @Override
    public void modelUpdate(JSONObject jsonResponse) {

    }

    private void intoDownloadManager(){
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse("https://www.app-host.example/apk/mcapp.apk");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file lands in the shared Downloads folder as bookapp.apk, whatever the remote file
        // is called.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"bookapp.apk");
        request.setDescription("书友新版本下载");
        // The system notification stays visible after the download completes, and the MIME type
        // marks the file as an Android package.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
// 设置为可被媒体扫描器找到
        request.allowScanningByMediaScanner();
// 设置为可见和可管理
        request.setVisibleInDownloadsUi(true);
        // 保存下载任务 id
        long id=downloadManager.enqueue(request);
        // The enqueue id is the only handle to this download; it is persisted under "apk".
        new SP().putLong("apk",id).commit();
    }

    @Override
    protected void addChildView() {
        // The log layout is stretched to fill the middle area in both directions.
        relativeLayout_base_middle.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_log);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon closes the screen.
            case R.id.imageView_icon_left:
                finish();
                break;

            case R.id.button_updateAppVersion:
                downloadNewApp();
                break;
        }
    }

    @Override
    protected void barButtonClicked(int indexArrButtonType) {

    }

    private String getLogContent(){

        // Changing the shown log means editing this string.
        return "书友当前版本：\n" +
                "1.订座订单不再支持取消操作";
    }
}
