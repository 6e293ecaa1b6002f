/*
 * Drives the launch path on the paused main looper. It lets SplashScreen's delayed task run, takes
 * the intent SplashScreen started, and builds MainActivity from that intent. It then lays the
 * window out at a fixed 720 by 1280 pixels and draws it into a bitmap. The text walk is
 * depth-first and skips hidden subtrees, so the output lists only text that is visible.
 */
package com.lornetro.surahmuzzammil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric, as the launcher does: SplashScreen, then the
 * MainActivity that it opens. Prints the home screen's texts and writes target/home-screen.png.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStart {
    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the looper clock by three seconds, which runs SplashScreen's delayed start of
        // MainActivity. Without it, getNextStartedActivity returns null, as LaunchTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from next rather than from a bare intent keeps anything SplashScreen put in the
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs tasks posted during setup, such as fragment transactions, before anything is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // EXACTLY specs force the window to the bitmap's size, so the layout and the drawing below
        // agree pixel for pixel.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        printTexts(main.findViewById(R.id.mainFrame));

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // The quality value of 100 has no effect here, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to target/home-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not visible ends the walk for its whole subtree, since none of its
        // children can be seen either.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
