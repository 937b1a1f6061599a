/*
 * Seeds two appVersions rows through the AppStart rule, the second newer with a chosen update
 * type, starts the app and follows the screen the main screen opens; the tests then read the
 * latest dialog. Type 1 is tested as optional: confirm starts UpdateAppService, which the test
 * then runs itself, and cancel finishes the screen without killing the process. Type 2 is tested
 * as forced, with the service bound beforehand so the dialog can follow the download.
 */
package com.pelvovik.bookstore.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateAtyTest {
    @Rule
    public final AppStart app = new AppStart();
    /**
     * The Robolectric application, whose shadow records the activities and services started from
     * it.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** The main screen started with a newer release of this update type out: the screen it opens. */
    private AppUpdateAty offered(int updateType) throws Exception {
        // Set before start so the app sees mounted external storage, where the first test later
        // expects new.apk in the external cache folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Replaces the whole table with version numbers 1 and 2, the second carrying updateType,
        // both pointing at the same apk path.
        app.replaceRows("appVersions", "[{\"apkVersionNum\": 1, \"apkVersionCode\": \"1.0\", \"apkUpdateType\": 1,"
                + " \"apk\": \"/file/bookstore.apk\", \"apkUpdateTitle\": \"首个版本\", \"apkUpdateDescription\": \"\"},"
                + " {\"apkVersionNum\": 2, \"apkVersionCode\": \"1.1\", \"apkUpdateType\": " + updateType + ","
                + " \"apk\": \"/file/bookstore.apk\", \"apkUpdateTitle\": \"新版本\", \"apkUpdateDescription\": \"更快的借阅\"}]");
        NewBaseTabActivity main = app.start();
        // peek leaves the started Intent in place, so follow can still take it.
        assertTrue(app.await(() -> shadowOf(context).peekNextStartedActivity() != null));
        return app.follow(main);
    }

    private static Dialog dialog() {
        // The dialog shown last, so each test reads the one the update screen put up.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        // Throws NullPointerException when no dialog has been shown.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void anOptionalUpdateDownloadsTheApkIntoTheCacheFolder() throws Exception {
        offered(1);
        assertEquals("新版本", text(R.id.title));
        // The content is the app name, a space, v and the version code, a line break, then the
        // description.
        assertEquals(context.getString(R.string.app_name) + " v1.1\n更快的借阅", text(R.id.content));
        dialog().findViewById(R.id.confirm).performClick();

        // Confirm started a service rather than binding one, so its Intent is taken from the
        // shadow and the service is run here by hand.
        Intent download = shadowOf(context).getNextStartedService();
        // No flags and start id 1.
        Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
        File apk = new File(context.getExternalCacheDir(), "new.apk");
        // The file appears only later, so it is polled through await.
        assertTrue(app.await(apk::exists));
        // The download must match the file the StubServerRule serves, byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/bookstore.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void decliningAnOptionalUpdateLeavesTheAppRunning() throws Exception {
        AppUpdateAty update = offered(1);
        dialog().findViewById(R.id.cancel).performClick();
        // Cancelling an optional update finishes the update screen.
        assertTrue(update.isFinishing());
        // Runs the rest of the lifecycle so anything done on stop or destroy is covered by the
        // kill check.
        app.lifecycle(update).pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The system binds the download service; the dialog shows its progress, then offers the install. */
    @Test
    public void aForcedUpdateShowsTheProgressThenInstall() throws Exception {
        // Created before the app starts so that bindService can be given this instance's binder.
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class).create().get();
        // Any bindService for this component now gets the service's own binder.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, UpdateAppService.class), service.onBind(null));
        offered(2);
        dialog().findViewById(R.id.confirm).performClick();
        // The confirm button's text changing to install_now marks the end of the download.
        assertTrue(app.await(() -> text(R.id.confirm).equals(context.getString(R.string.install_now))));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.progress_bar).getVisibility());
        assertEquals(context.getString(R.string.download_suc), text(R.id.download_title));
    }
}
