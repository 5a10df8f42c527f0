/*
 * Launches the activity the manifest marks as launcher, lets the splash delay run, and then starts
 * whatever activity the splash launched. Each screen's visible texts are printed and a 480×800
 * picture of it is saved. show lays the decor view out at a fixed size and draws it into a bitmap,
 * and collect walks the view tree depth-first to gather non-empty texts.
 */
package com.lc.fortunecat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: run only by -Dtest=StartApp): the backend stand-in starts, Robolectric
 * creates the application from the manifest and launches the launcher activity, the splash delay passes, and the
 * screen that shows is printed with its visible texts and saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved by name from the launch intent, so no screen class is
        // named in this code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = start(launcher, launch);
        show(splash);
        idleFor(3000);
        // The next intent is read after the 3-second idle, so the splash must have launched it by
        // then.
        Intent next = started(splash);
        Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        show(screen);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
        // Exact measure specs force the same 480×800 size whatever the layout params say, matching
        // the bitmap so the whole screen is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each picture is named after its activity's simple class name, so the splash and the
        // following screen land in separate files.
        String file = "target/start-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown is skipped along with its whole subtree, since isShown is false
        // under any hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
