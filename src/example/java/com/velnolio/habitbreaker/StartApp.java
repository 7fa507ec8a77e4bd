/*
 * Robolectric test that launches MainActivity the way a launcher would, then renders its window
 * and dumps it. The activity is built and resumed, and the main looper is idled so queued work
 * such as the fragment commit finishes. The decor view is then drawn into a bitmap saved as PNG,
 * and the view tree is walked to print the visible texts.
 */
package com.velnolio.habitbreaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host would (mvn -B -q -Pstart test, add -Dto=profile for the extra
 * to=profile), writes a picture of the screen to target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric registers content providers but does not create them.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // An unset property gives "", so no extra is added and MainActivity falls back to Home.
        String to = System.getProperty("to", "");
        if (!to.isEmpty()) {
            intent.putExtra("to", to);
        }
        // setup() drives create, start and resume and makes the window visible. The idle that
        // follows runs anything those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // by the steps above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist, so the run must start
        // where target/ is present.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(screen);
    }

    /**
     * Depth-first, with the parent before its children. isShown is false when the view or any
     * ancestor is not visible, so whole hidden subtrees are skipped. Buttons and EditTexts are
     * TextViews too, so their labels and contents also print.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
