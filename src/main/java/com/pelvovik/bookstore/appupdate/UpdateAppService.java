/*
 * Service that downloads the update APK as new.apk in the external cache directory, shows its
 * progress in a notification and opens the installer when the download finishes. Optional updates
 * come in through onStartCommand, which starts the download itself. Forced updates come in through
 * MyBinder, whose caller supplies a listener. The internal downloadListener updates the
 * notification and then forwards each callback to that listener. isDownloading blocks a second
 * concurrent download, and isForce decides whether the service stops itself and whether onDestroy
 * kills the process.
 */
package com.pelvovik.bookstore.appupdate;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;

import java.io.File;

public class UpdateAppService extends Service {
	private static final String TAG = "UpdateAppService";
	private AppUpdateHelper mHelper;
	private String mFilePath;
	private NotificationCompat.Builder builder;
	private int mLastProgress;
	private boolean isForce;
	private boolean isDownloading = false;
	private AppUpdateHelper.DownloadListener mDownloadListener;

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	public class MyBinder extends Binder {
		public void startDownload(String url, AppUpdateHelper.DownloadListener listener) {
			// Each call replaces the listener, so only the latest caller receives callbacks.
			mDownloadListener = listener;
			UpdateAppService.this.startDownload(url);
		}

		public void startInstall() {
			install();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mHelper = new AppUpdateHelper();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			isForce = intent.getBooleanExtra("isForce", false);
			// When isForce is set, the download waits for MyBinder.startDownload instead of
			// starting here.
			if (!isForce) {
				startDownload(url);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startDownload(String url) {
		// A second request while one is running is ignored, as is an empty URL.
		if (isDownloading) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (mHelper == null) {
			mHelper = new AppUpdateHelper();
		}
		isDownloading = true;
		initNotify();
		mFilePath = getApkPath();
		if (TextUtils.isEmpty(mFilePath)) {
			AndroidUtil.toast("sd卡不存在，或者没有访问权限");
			return;
		}
		mFilePath += "/new.apk";
		File file = new File(mFilePath);
		// Any leftover new.apk from an earlier run is removed before the download starts.
		if (file.exists()) {
			file.delete();
		}

		// The helper reports to the internal listener, which updates the notification before
		// forwarding to mDownloadListener.
		mHelper.download(url, mFilePath, downloadListener);
	}

	private String getApkPath() {
		String path = null;
		// Returns null when there is no SD card or no external cache directory.
		if (FileOperate.sdCardExist()) {
			File cacheDir = getExternalCacheDir();
			if (cacheDir != null) {
				path = cacheDir.getAbsolutePath();
			}
		}
		return path;
	}

	private void install() {
		Intent intent = new Intent();
		// The package-archive MIME type sends the file to the system installer. NEW_TASK is needed
		// because the activity is started from a service context.
		intent.setDataAndType(Uri.fromFile(new File(mFilePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
	}

	private AppUpdateHelper.DownloadListener downloadListener = new AppUpdateHelper.DownloadListener() {
		@Override
		public void onSuccess() {
			isDownloading = false;
			// The installer opens on its own before the bound activity hears of the success.
			install();
			cancelNotification();
			if (mDownloadListener != null) {
				mDownloadListener.onSuccess();
			}
			if (!isForce) {
				stopSelf();
			}
		}

		@Override
		public void onFailed(String msg) {
			isDownloading = false;
			cancelNotification();
			if (mDownloadListener != null) {
				mDownloadListener.onFailed(msg);
			}
			if (!isForce) {
				stopSelf();
			}
		}

		@Override
		public void onProgress(long total, int progress) {
			// Repeated percentages are skipped to limit notification updates; since mLastProgress
			// starts at 0, a first 0% callback is skipped too.
			if (progress == mLastProgress) {
				return;
			}
			mLastProgress = progress;
			float size = total / (1024 * 1024f);
			float curSize = progress * size / 100;
			if (builder != null) {
				// The bar is determinate, scaled 0–100, with text such as "下载中 2.00M/5.00M".
				builder.setProgress(100, progress, false).setContentText(String.format("下载中 %.2fM/%.2fM", curSize, size));
				updateNotification();
			}
			if (mDownloadListener != null) {
				mDownloadListener.onProgress(total, progress);
			}
		}
	};

	private void initNotify() {
		if (builder == null) {
			builder = new NotificationCompat.Builder(this).setContentTitle("加油少儿").setTicker("开始下载..").setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_HIGH)
					.setAutoCancel(true).setContentText("正在下载..").setOngoing(false).setSmallIcon(R.mipmap.ic_launcher);
		}
		updateNotification();
	}

	private void updateNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 1026 makes each call replace the same notification and lets
		// cancelNotification remove it.
		manager.notify(1026, builder.build());
	}

	private void cancelNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(1026);
	}

	@Override
	public void onDestroy() {
		downloadListener = null;
		mHelper = null;
		super.onDestroy();
		// A forced update ends the whole process when the service is destroyed.
		if (isForce) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
