package com.teltario.heartrate.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teltario.heartrate.views.activities.MainActivity;
import com.teltario.heartrate.views.activities.NotificationActivity;
import com.teltario.heartrate.views.activities.PersonalActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.resources.IdRes;

/** Temporary: screenshots of the profile screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProfileShots {
    private static void shot(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("/tmp/profile_shots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
    }

    @Test
    public void shots() throws Exception {
        Activity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        p.findViewById(IdRes.iconTop).performClick();
        ShadowLooper.idleMainLooper();
        shot(p.getWindow().getDecorView(), "personal");
        Activity n = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shot(n.getWindow().getDecorView(), "notification");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) m.findViewById(IdRes.bottomNavigation)).setSelectedItemId(IdRes.nav_profile);
        ShadowLooper.idleMainLooper();
        shot(m.getWindow().getDecorView(), "profile");
    }
}
