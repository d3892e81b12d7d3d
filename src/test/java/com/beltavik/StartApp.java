/*
 * Boots the app from the launcher intent in its manifest and renders the first screen off-screen
 * into a PNG, asserting only that the file is not empty.
 */
package com.beltavik;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a phone would: the backend stand-in up, the launcher activity run, and its
 * first screen drawn into target/start-screen.png. `mvn -q test -Dtest=StartApp` runs only this.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void launcherOpensSignIn() throws Exception {
        // The launcher activity is read from the manifest, so the test follows whichever activity
        // the manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beltavik");
        Activity a = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        View root = a.getWindow().getDecorView();
        // The decor view has no real display, so it is measured and laid out at a fixed 1080 by
        // 1920 before drawing; NATIVE graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // user.dir is the working directory, so the image lands in the build's target folder.
        File out = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        assertTrue(out.length() > 0);
    }
}
