/*
 * Activity that shows the update dialog built from the intent extras and turns the dialog's button
 * presses into update actions. For an optional update, confirm starts UpdateAppService and closes
 * at once. For a forced update, it binds to the service and drives download, install and retry
 * through the confirm button's tag. As the DownloadListener, it receives the service's callbacks
 * and reposts them through mHandler, so the dialog is changed only on the handler's thread.
 * Cancelling a forced update sends an exit broadcast and ends the process.
 */
package com.pelvovik.bookstore.appupdate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.Activity.MAbsActivity;

public class AppUpdateAty extends MAbsActivity implements View.OnClickListener, AppUpdateHelper.DownloadListener {

	private AppUpdateDialog mDialog;
	private String mTitle;
	private String mContent;
	private String mDownloadUrl;
	/**
	 * Message codes: 0 carries a Msg with the progress text and percent, 1 means success and 2
	 * means failure. Each case checks that the dialog is still showing, so callbacks that arrive
	 * after dismissal are dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (mDialog != null && mDialog.isShowing()) {
						Msg msg1 = (Msg) msg.obj;
						mDialog.updateProgress(msg1.text, msg1.progress);
					}

					break;
				case 1:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.downloadSuc();
					}
					break;
				case 2:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.downloadFailed();
					}
					break;
			}
		}
	};
	private boolean isForce;
	private boolean isKillProcess;
	private UpdateAppService.MyBinder mBinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle = getIntent().getStringExtra("title");
		String version = getIntent().getStringExtra("version");
		mContent = getIntent().getStringExtra("content");
		// With version "1.2" and content "Fixes", this gives "<app name> v1.2" on one line and
		// "Fixes" on the next; a missing extra is printed as "null".
		mContent = String.format("%s v%s\n%s", getString(R.string.app_name), version, mContent);
		mDownloadUrl = getIntent().getStringExtra("url");
		isForce = getIntent().getBooleanExtra("isForce", false);

		mDialog = new AppUpdateDialog(this, this);
		mDialog.setMessage(mTitle, mContent);
		mDialog.show();
	}

	@Override
	public int getContentView() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		System.out.println("nma......................");

		switch (v.getId()) {
			case R.id.cancel:
				mDialog.dismiss();
				// The flag is remembered so that onDestroy also kills the process when a forced
				// update is refused.
				isKillProcess = isForce;
				if (isForce) {
					Intent intent = new Intent();
					intent.putExtra("exit", true);
					intent.setAction("fdsgrewgfdsgfg");
					//为广播设置permission，这样就只有自己的app可以接收广播
					sendBroadcast(intent, "com.pelvovik.bookstore.SL_DSFSDAFDGDG");
					//杀死activity栈中的所有Activity，然后System.exit(0);
					System.exit(0);
				} else {
					finish();
				}
				break;
			case R.id.confirm:
				confirm(v);
				break;
		}
	}

	private void confirm(View v) {
		Intent intent = new Intent(this,UpdateAppService.class);
		intent.putExtra("url", mDownloadUrl);
		intent.putExtra("isForce", isForce);
		// For an optional update, onStartCommand in the service starts the download itself, so the
		// activity can leave straight away.
		if (!isForce) {
			mDialog.dismiss();
			startService(intent);
			Toast.makeText(this, R.string.downloading, Toast.LENGTH_SHORT).show();
			this.finish();
		} else if (v.getTag() instanceof Integer) {
			// AppUpdateDialog sets the tag: 0 before any download, 1 after success (install) and 2
			// after failure (retry).
			int action =(int) v.getTag();
			switch (action) {
				case 0:
					//开始下载
					bindService(intent, new ServiceConnection() {
						@Override
						public void onServiceConnected(ComponentName name, IBinder service) {
							mDialog.showProgressBar(100);
							mBinder = (UpdateAppService.MyBinder) service;
							mBinder.startDownload(mDownloadUrl, AppUpdateAty.this);
						}

						@Override
						public void onServiceDisconnected(ComponentName name) {
							mBinder = null;
						}
					}, BIND_AUTO_CREATE);

					break;
				case 1:
					// mBinder is null until the service connects and again after it disconnects;
					// in those cases the press does nothing.
					if (mBinder != null) {
						mBinder.startInstall();
					}
					break;
				case 2:
					//再次下载
					if (mBinder != null) {
						mBinder.startDownload(mDownloadUrl, AppUpdateAty.this);
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// The process is killed only when the user cancelled a forced update.
		if (isKillProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onFailed(String msg) {
		mHandler.obtainMessage(2).sendToTarget();
	}

	@Override
	public void onSuccess() {
		System.out.println("onSuccess......");
		mHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onProgress(long total, int progress) {
		// Example: total 5,242,880 bytes gives size 5.0, and progress 40 gives the text
		// "2.00M/5.00M".
		float size = total / (1024 * 1024f);
		String text = String.format("%.2fM/%.2fM", (progress * size / 100), size);
		mHandler.obtainMessage(0, new Msg(progress, text)).sendToTarget();
	}

	/**
	 * Payload for message code 0, carrying the percent and its formatted size text to the main
	 * thread together.
	 */
	public static class Msg {
		public int progress;
		public String text;

		public Msg(int progress, String text) {
			this.progress = progress;
			this.text = text;
		}
	}
}
