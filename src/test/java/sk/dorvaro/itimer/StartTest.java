/*
 * Opens the launcher screen end to end and leaves a picture and a text dump of it. It makes sure
 * the local server answers, resolves the package's launch intent, and builds MenuActivity from
 * that intent. It then draws the decor view into a bitmap saved as target/start.png and prints
 * every visible text found by collectTexts. GraphicsMode NATIVE makes Robolectric draw real
 * pixels, so the picture shows what the views render.
 */
package sk.dorvaro.itimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the replacement servers of stubs/, opens the launcher screen
 * that the manifest names, writes a picture of it to target/start.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheMenu() throws Exception {
        // Started before the menu is built, so the server already answers when the screen opens.
        TestServer.ensureRunning();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("sk.dorvaro.itimer");
        assertEquals(MenuActivity.class.getName(), launcher.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
        // The menu's about button keeps the id that the click dispatcher switches on.
        assertEquals(0x7f0c0065, R.id.about_button);
        View root = menu.getWindow().getDecorView();
        // The bitmap takes the size the decor view got when setup laid it out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(menu.findViewById(android.R.id.content), texts);
        System.out.println("Launcher screen " + menu.getTitle() + ":" + texts);
        assertTrue(texts.toString().contains("Start the timer"));
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. Each TextView, buttons included, adds its text on its own indented line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
