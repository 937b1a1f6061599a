/*
 * Downloads a URL with AsyncHttpClient into memory and then writes the bytes to the given file
 * path. Progress as a percentage, success and failure are all reported through DownloadListener.
 * One client is created lazily and reused for later downloads from the same helper.
 */
package com.pelvovik.bookstore.appupdate;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class AppUpdateHelper {
	private static final String TAG = "AppUpdateHelper";
	private AsyncHttpClient client;

	public interface DownloadListener {
		public void onSuccess();

		public void onFailed(String msg);

		public void onProgress(long total, int progress);
	}

	public void download(final String url, final String saveDir, final DownloadListener listener) {
		if (client == null) {
			client = new AsyncHttpClient();
		}

		// The ".*" pattern matches any Content-Type, so the binary handler accepts the response
		// whatever type the server declares.
		String[] allowedTypes = new String[] { ".*"};
		client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] fileData) {
				byte[] buff = new byte[4096];
				int len;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = new ByteArrayInputStream(fileData);
					File file = new File(saveDir);
					fos = new FileOutputStream(file);
					while (-1 != (len = is.read(buff))) {
						fos.write(buff, 0, len);
						Log.e(TAG, "onSuccess: ");
					}
					fos.flush();
					listener.onSuccess();
				} catch (Throwable e) {
					listener.onFailed(e.getMessage());
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Example: 2,621,440 of 5,242,880 bytes gives 0.5 × 100, so 50.
				int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
				listener.onProgress(totalSize, progress);
				Log.e(TAG, "onProgress: " + progress);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] fileData, Throwable error) {
				if (listener != null) {
					listener.onFailed(error.getMessage());
				}
				Log.e(TAG, "onFailure: " + error.getMessage());
			}
		});
	}
}
