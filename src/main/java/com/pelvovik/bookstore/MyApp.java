/*
 * Application subclass that, once per process, initializes the app's third-party SDKs and then
 * registers a crash handler, all after the base class's own onCreate has run. It also installs
 * multidex support before onCreate, so classes kept in secondary dex files can be loaded.
 */
package com.pelvovik.bookstore;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.sl.lib.App;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanPreloader;

public class MyApp extends App {

	private CrashHandler crashHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		SDKInitializer.initialize(getApplicationContext());
		// Location results from the map SDK are reported in the GCJ-02 coordinate system from here
		// on.
		SDKInitializer.setCoordType(CoordType.GCJ02);
		KLog.init(false);
		YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouZanSDKX5Adapter());
 		YouzanPreloader.preloadHtml(this,"https://j.youzan.com/z-aJeY");
		//handle crash
		crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}

	/** Multidex support */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The base context must be attached first, because MultiDex.install reads the
		// application's installed package through it.
		MultiDex.install(this);
	}

}
