package cctv.araanto.care;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;
import cctv.araanto.care.Activity.Activity_Splash;
import cctv.araanto.care.Utils.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the backend stand-in on 127.0.0.1,
 * points the app at it, launches Activity_Splash as the launcher would, lets its 3 s pass, then
 * prints the screen on show with its texts and saves it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        System.setProperty(Global.SERVER_PROPERTY, backend.url());
        try {
            Activity splash = Robolectric.setupActivity(Activity_Splash.class);
            // Advances the main looper's clock by three seconds so that a start the splash posts
            // with a delay can run. Without it, no next activity would be recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Loads the class named by the recorded intent and builds it as a new activity, so the
            // report follows whatever screen the splash chose. asSubclass throws if that class is
            // not an Activity.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class))
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View root = screen.getWindow().getDecorView();
            System.out.println("Backend stand-in: " + backend.url());
            System.out.println("On screen: " + screen.getClass().getSimpleName());
            printTexts(root);

            // The bitmap takes the decor view's laid-out size. A zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the view tree depth first. Each visible TextView prints its text, or its hint in
     * parentheses when the text is empty. A view that is not VISIBLE hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
