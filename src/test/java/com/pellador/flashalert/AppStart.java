/*
 * Resolves the launch intent from the package manager, builds that activity through setup and
 * visible, then clicks the settings menu item and shows whichever activity the click started. show
 * builds any activity named in an intent, idles the main looper and walks the decor view. print
 * recurses through visible views only, so a hidden subtree is skipped whole. Native graphics mode
 * is what lets draw fill the bitmap with real pixels.
 */
package com.pellador.flashalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import flash.alert.callerid.R;

/**
 * The start: launches the app under Robolectric as on a phone with a camera, prints what the main
 * screen and the settings screen show and saves a PNG of each under target/. Not part of the test
 * run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the launch intent is resolved and the activity built, so any check for a
        // camera at start-up finds one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = show(launch, "main");

        shadowOf(main).clickMenuItem(R.id.action_setting);
        // Under Robolectric the click only records the start request, so the settings activity is
        // taken from the shadow's next started intent and built separately.
        show(shadowOf(main).getNextStartedActivity(), "settings");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // The class is loaded by name from the intent's component, so show works for any activity
        // the intent names.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out with a nonzero size;
        // createBitmap would fail on a zero width or height.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + name + " screen (" + type.getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream fails if target does not
        // exist there.
        File png = new File("target/" + name + "-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
        return activity;
    }

    private static void print(View view) {
        // A view that is invisible or gone hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed, each indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
