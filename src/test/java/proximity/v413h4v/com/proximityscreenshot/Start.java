/*
 * Launches MainActivity and makes it visible. It prints the action bar title, each menu title, the
 * switch text and the component of the consent request. It then draws the decor view into an ARGB
 * bitmap and writes it as a PNG. GraphicsMode NATIVE makes Robolectric draw real pixels into the
 * bitmap.
 */
package proximity.v413h4v.com.proximityscreenshot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric as a launcher would, prints what is on its screen and
 * saves a picture of it as target/screen.png. Left out of the test run; the README starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        // visible() attaches the window, so the decor view is laid out and has a nonzero size for
        // the bitmap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowActivity shadow = shadowOf(activity);
        Menu menu = shadow.getOptionsMenu();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        ToggleButton sensorSwitch = activity.findViewById(R.id.sensorSwitch);
        System.out.println("Switch: " + sensorSwitch.getText());
        Intent consent = shadow.getNextStartedActivityForResult().intent;
        System.out.println("Asked for: " + consent.getComponent());

        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, resolved against the working directory, which must already contain a
        // target folder or FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
