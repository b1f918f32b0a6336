/*
 * Runs the app from its launcher entry on Robolectric and records where it ends up. open builds
 * each started activity and prints its visible texts. The loop advances time and follows each
 * newly started intent. The last screen reached is drawn into a PNG file. Native graphics mode
 * makes the drawn bitmap hold real pixels.
 */
package com.norretor.gardenbee.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norretor.gardenbee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/**
 * The app's start on Robolectric (run by `mvn -B test -Pstart`, not by the test suite): starts the
 * stub API server, launches the manifest's launcher activity as Android would, lets the main looper
 * run, prints each screen it reaches with the texts it shows, and writes target/start-screen.png of
 * the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Served at the address the app reads from its own resources, so the app's requests reach
        // it unchanged.
        ApiServer.start(app.getString(R.string.api_base_url));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // 20 steps of 500 ms of looper time give about 10 s of app time and 2 s of real sleep. A
        // screen reached later than that is not followed.
        for (int step = 0; step < 20; step++) {
            // let network answers arrive and delayed messages (the splash delay) fall due
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // At most one started activity is taken per step, and only from the application's
            // shadow.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
        }
        View root = screen.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from rejecting a size of 0 when the view was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file goes under the target directory of the working
        // directory, which must exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote target/start-screen.png");
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an intent with an explicit component. The class is loaded by name and checked to
        // be an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] screen " + cls.getName() + " shows " + texts);
        return activity;
    }

    private void collectTexts(View v, List<String> texts) {
        // Hidden and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // Text wins over hint. An empty field with hint "Phone" is listed as "(Phone)".
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
