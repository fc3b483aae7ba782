/*
 * Starts the app as its manifest describes and walks forward through the activities it launches.
 * The launcher activity is found by querying the package manager for MAIN/LAUNCHER in the app's
 * package. Each activity is built through setup() and the main looper is run for two seconds. Its
 * window, and a dialog still showing, is then drawn into a numbered PNG and its visible texts are
 * printed. The intent that activity started becomes the next one, for at most eight activities.
 * NATIVE graphics mode makes View.draw render real pixels into the bitmaps.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start with Robolectric as the Android host (README, "Start"): the Application that the
 * manifest names, then the launcher activity through its lifecycle, then each activity that one starts.
 * For each activity (and a dialog that it shows) it writes a PNG of the window to target/start/ and
 * prints the texts of its views. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private final File out = new File("target/start");
    /**
     * Counts the PNGs written and gives each file its number prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // MATCH_ALL turns off any filtering of the results; when several activities match, the
        // first one is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        // setClassName makes the query intent explicit for that activity while keeping its action
        // and category.
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name);
        // The cap of eight bounds the walk even if activities keep starting one another.
        for (int i = 0; i < 8 && next != null; i++) {
            // The class is loaded by name and must extend Activity, or asSubclass throws
            // ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            // Only the latest dialog is checked, and only while it is still showing; the code does
            // not check which activity it belongs to.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
            next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component is not followed: it is printed and the walk ends.
            if (next != null && next.getComponent() == null) {
                System.out.println("started outside the app: " + next);
                next = null;
            }
        }
    }

    private static void settle() {
        // Twenty steps of 100 ms move the main looper's clock forward two seconds, running any
        // delayed work due in that time.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void show(String name, View root) throws Exception {
        // A view that has not been laid out has size 0, so 1080×1920 is used to keep the bitmap
        // size nonzero.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers the files from 1.
        File png = new File(out, (++shot) + "-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // The quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + name + " (" + png + ")");
        printTexts(root, "  ");
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and the same
        // indent is used at every depth.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
