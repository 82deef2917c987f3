/*
 * Boots the app under Robolectric the way a device launcher would. It registers the media
 * provider, resolves the launcher activity through the package manager, then creates and shows
 * that activity. It then runs the main looper for about three seconds of simulated time, lays the
 * window out at 480x800 and saves it as a PNG. The start.png system property overrides the output
 * path.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app from its manifest, MyApp then the launcher activity, and writes
 * a picture of the screen to target/start.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Registered before the activity starts, so queries against the media authority during
        // startup reach a provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; this line throws if the manifest declares no launcher
        // activity for the package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().visible().get();
        for (int i = 0; i < 30; i++) { // the screen shows its controls once the service is bound and ready
            // Each pass advances the main looper clock by 100 ms, 30 passes in all; the short real
            // sleep gives background threads time to run between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        // An exact measure and layout give the decor view a known 480x800 size that matches the
        // bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + type.getName() + " under " + RuntimeEnvironment.getApplication().getClass().getName());
    }
}
