/*
 * Walks the app's startup path under Robolectric with native graphics. start grants four
 * permissions, builds LaunchingActivity, and then, for up to five screens, advances the main
 * looper one second at a time for up to four seconds, printing the visible texts whenever they
 * change. next builds whichever activity the current one started. texts and collect gather strings
 * by recursing through the decor view, and shot renders the last screen reached to a PNG.
 */
package com.zenvetia.exam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.exam.launching.LaunchingActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: the server stand-in runs (AppTest), the host grants the
 * permissions as a user who taps allow, LaunchingActivity starts and its splash runs out, and each
 * screen the app opens is followed. Each screen is printed with its visible texts; the last one
 * reached is drawn to target/start.png.
 * Run: mvn -q -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + server().baseUrl());
        // Granting before the first activity is built means any permission check the app makes
        // already sees these as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity screen = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        Activity last = screen;
        // At most five screens, so screens that start each other in a cycle still end the walk;
        // the walk also stops when next finds no started screen.
        for (int i = 0; i < 5 && screen != null; i++) {
            last = screen;
            String shown = null;
            // Each screen gets at most four one-second steps and leaves early once it is
            // finishing, e.g. a screen that finishes during its third second gets three steps.
            for (int second = 0; second < 4 && !screen.isFinishing(); second++) {
                String texts = texts(screen);
                // Prints only when the texts differ from the last print, so a static screen
                // appears once while a countdown prints each change.
                if (!texts.equals(shown)) {
                    System.out.println("[" + screen.getClass().getSimpleName() + "]" + texts);
                    shown = texts;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // The started intent is read only after the waiting, so a screen opened by a timer is
            // still found.
            screen = next(screen);
        }
        shot(last, "target/start.png");
        System.out.println("screenshot: target/start.png (" + last.getClass().getSimpleName() + ")");
    }

    /** The screen that activity started, built from its intent, or null when it started none or it is not in the build. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent without a component cannot be built into an activity here, so the walk ends.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        String name = intent.getComponent().getClassName();
        System.out.println("-> " + name);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // Built from the started intent so the new screen sees the extras its predecessor put
            // there.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("   (" + name + " is not in the build yet)");
            return null;
        }
    }

    /** The texts the screen shows, in view-tree order. */
    private static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees
        // contribute nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText contributes its hint instead, so input fields show what they ask
            // for; any other empty TextView contributes nothing.
            CharSequence shown = TextUtils.isEmpty(text.getText()) && view instanceof EditText ? text.getHint() : text.getText();
            if (!TextUtils.isEmpty(shown)) {
                texts.append(" | ").append(shown);
            }
        }
        // Depth-first, a parent's text before its children's, which gives view-tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void shot(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a width or height of zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
