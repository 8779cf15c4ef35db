/*
 * Launches the app through its package's launcher intent and lets it run for 30 simulated seconds.
 * Each second it advances the main looper, which fires the app's own timers. It then reads the
 * next activity the app asked to start, builds it, prints its name and saves a PNG of its window.
 * The only state the loop carries is the queue of started intents that nextStarted reads from the
 * Robolectric application.
 */
package com.qualador.iswarmelder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app from its launcher entry against the stand-in server,
 * runs the app's own timers, prints each screen the app shows and saves a picture of it under
 * target/screens/. It asserts nothing and gives no input.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        Intent next = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        int shown = 0;
        // Each pass stands for one second, and at most one screen is built per pass, so a second
        // screen started in the same second waits for the next pass.
        for (int second = 0; second < 30; second++) {
            if (next != null) {
                // The class name comes from the intent's component, and this unchecked cast is why
                // the method suppresses the warning.
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                shown++;
                System.out.println("screen " + shown + ": " + screen.getSimpleName());
                // The count prefix keeps the files in the order shown, for example "1-" and then
                // the simple class name.
                save(activity.getWindow().getDecorView(), shown + "-" + screen.getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // This real sleep gives work running off the main thread time to post its results
            // before the queue is read.
            Thread.sleep(100);
            next = nextStarted();
        }
    }

    private static void save(View view, String name) throws IOException {
        // Runs the pending layout passes so the view has its size before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap is at least 1x1 because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
