/*
 * Runs one JUnit test under Robolectric that resolves the app's LAUNCHER activity through the
 * package manager and builds it. It then follows at most three hand-overs from activities that
 * finish at once, and draws the last window's decor view into a bitmap saved as a PNG file.
 * `start` loads an activity class by name and takes it through Robolectric's full setup with the
 * given intent. `main` runs the test through JUnitCore and turns the result into the process exit
 * status.
 */
package com.teltario.heartrate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start outside the test run (`mvn -q test-compile exec:java`): launches the
 * manifest's LAUNCHER activity under Robolectric, follows the activity it hands over to, and saves
 * a PNG of the screen that is left (target/screenshots/launch.png, or -Dscreenshot=path).
 * Its name does not end in Test, so surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // With several matches the first one returned is used; with none, get(0) throws and the
        // run fails.
        String launcher = found.get(0).activityInfo.name;
        // setClassName changes the same intent and returns it, so the activity receives
        // ACTION_MAIN with the LAUNCHER category plus an explicit component.
        Activity activity = start(launcher, main.setClassName(pkg, launcher));
        System.out.println("LAUNCHER " + launcher);

        // A launcher that only routes finishes at once; follow the screen it opened.
        for (int hops = 0; hops < 3 && activity.isFinishing(); hops++) {
            // Each call removes the intent from the shadow's queue, so every hop reads only the
            // intent that activity started.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            String cls = next.getComponent().getClassName();
            System.out.println("OPENS " + cls);
            activity = start(cls, next);
        }
        // Runs tasks posted during setup, such as fragment transactions, so they are drawn.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // The qualifiers ask for 411x891 dp at xxhdpi, a 3x density, so a full-screen decor view
        // yields 1233x2673 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("screenshot", "target/screenshots/launch.png"));
        // getAbsoluteFile gives a bare file name a parent directory, and mkdirs creates the
        // folders when they are missing.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREEN " + activity.getClass().getName() + " -> " + out.getAbsolutePath()
                + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit code 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
