/*
 * Non-cancelable update dialog with two panels: a cancel/confirm button row and a download panel
 * holding a NumberProgressBar. Both buttons report to the listener passed in, and the confirm
 * button's tag tells that listener which action to take. showProgressBar swaps to the download
 * panel. downloadSuc and downloadFailed bring the button row back with cancel hidden and retag
 * confirm for install or retry.
 */
package com.pelvovik.bookstore.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.sl.lib.App;

public class AppUpdateDialog extends Dialog {

	private TextView title;
	private TextView content;
	private TextView cancel;
	private TextView confirm;

	private NumberProgressBar progressBar;
	private TextView downloadTitle;
	private TextView complete;
	private View buttonLayout;
	private View downloadLayout;

	public AppUpdateDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.dialog_app_update);
		if (getWindow() != null && getWindow().getAttributes() != null) {
			// Four fifths of App.getWidth(); for example, 1080 gives 864.
			getWindow().getAttributes().width = (int) (App.getWidth() * 4 / 5f);
		}
		// Back presses and outside touches cannot close it, so the user has to press one of the
		// buttons.
		setCancelable(false);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);

		progressBar = (NumberProgressBar) findViewById(R.id.progress_bar);
		complete = (TextView) findViewById(R.id.complete);
		cancel = (TextView) findViewById(R.id.cancel);
		confirm = (TextView) findViewById(R.id.confirm);

		downloadTitle = (TextView) findViewById(R.id.download_title);

		buttonLayout = findViewById(R.id.button_layout);
		downloadLayout = findViewById(R.id.download_layout);
		// Tag 0 means the first confirm press starts a download.
		confirm.setTag(0);
		cancel.setOnClickListener(listener);
		confirm.setOnClickListener(listener);
	}

	public void setMessage(String title, String content) {
		this.title.setText(title);
		this.content.setText(content);
	}

	public void showProgressBar(int totalProgress) {
		buttonLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);
		progressBar.setTotalProgress(totalProgress);
	}

	public void updateProgress(String text, int progress) {
		complete.setText(text);
		progressBar.setProgress(progress);
	}

	public void downloadSuc() {
		downloadTitle.setText(R.string.download_suc);
		buttonLayout.setVisibility(View.VISIBLE);
		// After a finished or failed download, confirm is the only choice left.
		cancel.setVisibility(View.GONE);
		confirm.setText(R.string.install_now);
		confirm.setTag(1);
	}

	public void downloadFailed() {
		downloadTitle.setText(R.string.download_failed);
		buttonLayout.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.GONE);
		confirm.setText(R.string.download_retry);
		confirm.setTag(2);
	}
}
