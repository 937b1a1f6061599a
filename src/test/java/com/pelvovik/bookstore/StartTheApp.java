/*
 * Starts the app through the AppStart rule and lets the main screen run two more seconds of looper
 * time. It then walks the view tree for visible texts and renders the decor view into a PNG;
 * NATIVE graphics mode makes the drawing real, and the fixed 360x640 dp xhdpi screen keeps its
 * size the same on every run.
 */
package com.pelvovik.bookstore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (mvn -B -q test -Dtest=StartTheApp): the app from App_Launch, with the
 * backend stand-in, to its main screen; prints the texts it shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTheApp {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Depth-first; a view that is not VISIBLE is skipped together with all its children, and a
     * text counts only if part of it lies on screen.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            shown.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void start() throws Exception {
        NewBaseTabActivity main = app.start();
        // The uptime clock is the one await moves forward, so these two seconds pass in looper
        // time.
        long settled = SystemClock.uptimeMillis() + 2000;
        // The result is ignored, since the condition becomes true by time alone.
        app.await(() -> SystemClock.uptimeMillis() >= settled);

        View screen = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder("The main screen (" + main.getClass().getSimpleName() + ") shows:\n");
        texts(screen, shown);
        // Sized from the laid-out decor view: 360x640 dp at xhdpi gives 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the directory the test runs in.
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown + "Screenshot: " + png.getAbsolutePath());
    }
}
