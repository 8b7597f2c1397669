/*
 * Drives the app from the splash screen through up to ten screens under Robolectric with native
 * graphics. The loop creates each activity with setup. It then waits, prints, and takes the next
 * started intent, creating that intent's activity the same way. It stops when none was started or
 * after ten screens.
 */
package cn.com.solbevel.pajx_spp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start (not part of the test suite): creates the launcher activity with the
 * manifest's Application, runs the loopers, follows each activity that is started and prints each screen
 * reached (the activity and its visible texts), saving a PNG of it to target/screens/.
 * Run through stubs/start.sh, which starts the backend stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of ten stops activities that keep starting one another from looping forever.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            settle();
            print(screen, activity);
            // getNextStartedActivity removes the intent it returns, so each intent is followed
            // once.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The class named in the intent is loaded by name and built with that intent, so it
            // sees the same extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the main looper while requests on background threads come back (up to about three seconds). */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms on the virtual clock plus 100 ms of real sleep come to about
        // three seconds of each, giving posted delays and background replies time to arrive.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName() + " |" + texts);
        // A decor view not yet laid out has zero size, and then only the text line is printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // For example, the first screen is saved as target/screens/1-SplashActivity.png.
            File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Both INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text is printed plain, and an empty field shows its hint in brackets, such as "
            // [hint]".
            if (text != null && text.length() > 0) {
                texts.append(" ").append(text);
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [").append(hint).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
