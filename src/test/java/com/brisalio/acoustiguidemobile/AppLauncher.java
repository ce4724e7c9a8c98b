/*
 * Runs one Robolectric test as a command-line program. main hands this class to JUnit, and the
 * launch test does the work: it copies a content folder into the app's files directory under the
 * Datastore folder, reloads the Datastore, builds the home activity and drains the main looper. It
 * then prints every visible, non-empty text and draws the window into a PNG. The copy must come
 * before the reload, and the reload before the activity is built, or the screen would show the
 * content that was there before. The exit code is 0 when the test passed and 1 when it failed.
 */
package com.brisalio.acoustiguidemobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.autour.db.Datastore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric: installs the content folder named by -Dapp.content into the
 * Datastore as the content loader would, opens the home screen, prints its text and saves it as the
 * PNG named by -Dapp.screenshot (target/home.png by default).
 *   mvn -q test-compile exec:java -Dapp.content=src/test/resources/content-example
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Running through JUnitCore lets the RobolectricTestRunner build the Android environment
        // that a plain main method would lack.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread would keep the JVM running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws IOException {
        // A relative path, including the default, is resolved against the JVM's working directory.
        File content = new File(System.getProperty("app.content", "src/test/resources/content-example"));
        File datastore = new File(RuntimeEnvironment.getApplication().getFilesDir(), Datastore.FOLDER);
        // Files of the same name are overwritten, but files already in the datastore folder that
        // the content folder lacks are kept.
        copy(content, datastore);
        Datastore.reload();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the tasks the activity posted during setup, so text filled in asynchronously is on
        // screen before it is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        System.out.println("Content: " + content.getAbsolutePath());
        System.out.println("Screen " + home.getClass().getSimpleName() + ":");
        printTexts(screen);

        // The size comes from the laid-out decor view; createBitmap throws
        // IllegalArgumentException if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Parent folders are not created, so FileOutputStream fails if the folder of this path is
        // missing.
        File png = new File(System.getProperty("app.screenshot", "target/home.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor's visibility, so text inside a hidden container is
        // skipped even if its own view is visible.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Visits children depth-first in child order, so a container's own text is printed before
        // the texts it holds.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Mirrors the tree: directories are created with mkdirs and filled recursively, and files
        // are copied at the same relative path.
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        }
        else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
