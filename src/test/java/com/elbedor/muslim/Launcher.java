/*
 * Drives one Robolectric run. It picks the first intent from the launch intent or from the
 * activity and extras properties. It then loops: it builds each activity fully, lets the main
 * looper and TestApp settle, prints the view tree and saves a bitmap. Each activity's first
 * started intent becomes the next one.
 */
package com.elbedor.muslim;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way Android does: MuslimApplication, then the manifest's
 * launcher activity, then each activity that it starts. Prints each screen's views and saves a PNG
 * of it under target/screens/. Run: mvn -B test -Dtest=Launcher [-Dactivity=CLASS] [-Dextras=k=v,k2=v2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        TestApp.prepare();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // An empty activity property means using the package's launch intent; if that is null,
            // the loop ends at once.
            intent = TestApp.context().getPackageManager().getLaunchIntentForPackage(TestApp.context().getPackageName());
        } else {
            // A leading dot adds the app package, so ".tasbih.TasbihActivity" becomes
            // "com.elbedor.muslim.tasbih.TasbihActivity".
            intent = new Intent(TestApp.context(), Class.forName(name.startsWith(".") ? "com.elbedor.muslim" + name : name));
            // Extras are split on commas, so a value cannot contain one; each pair splits at its
            // first '=', so a value may contain more of them.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty key are skipped, including the single empty
                // pair produced when extras is unset.
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    // Types are guessed from the text: "count=3" puts an int, "flag=true" a
                    // boolean, and anything else a String. Digit strings beyond the int range make
                    // parseInt throw NumberFormatException.
                    if (value.matches("-?\\d+")) {
                        intent.putExtra(pair.substring(0, eq), Integer.parseInt(value));
                    } else if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
        }
        Set<String> seen = new HashSet<>();
        // Stops when there is no next intent, when the intent names no component, or when an
        // activity class comes round again, since add returns false for a repeat; this ends cycles
        // such as A starting B starting A.
        while (intent != null && intent.getComponent() != null && seen.add(intent.getComponent().getClassName())) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("=== " + cls.getName());
            // setup takes the activity through create, start and resume, up to visible.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Up to two seconds of posted main-thread work run before the screen is read.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            TestApp.idle();
            View root = activity.getWindow().getDecorView();
            dump(root, "  ");
            save(root, cls.getSimpleName());
            // Only the first activity this screen started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void dump(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry name throw here; such views are printed without a
                // name.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Any non-visible state, INVISIBLE or GONE, prints as hidden.
        String state = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + state);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // A root that was never laid out reports 0; 480 by 800 is used then, so createBitmap
        // always gets positive sizes.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a later screen with the same simple
        // name overwrites the earlier file.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/screens/" + name + ".png");
    }
}
