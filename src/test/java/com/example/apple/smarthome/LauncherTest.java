/*
 * Smoke-tests both launcher screens. Each screen is started through its manifest entry, waited on
 * until its background data fills the views, saved as a picture, and then checked for its default
 * texts. The fixed screen qualifiers and native graphics mode make the pictures real drawings at a
 * known size.
 */
package com.example.apple.smarthome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts each launcher entry of the manifest, as the README's start command does, and draws what
 * it shows to target/screens/<activity>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest extends AppTestCase {

    @Test
    public void homeShowsDefaultNameAndSeededRoom() throws IOException {
        HomeActivity home = launch(HomeActivity.class).get();
        // The pager must hold one page, its room name view and four tiles before drawing, because
        // the seeded room loads in the background.
        waitUntil(() -> home.roomsPagerAdapter.getCount() == 1 && home.viewPager.findViewById(R.id.tvroomName) != null
                && tiles(home.viewPager) == 4);
        saveScreen(home);

        assertEquals("Z-Box", text(home.findViewById(android.R.id.content), R.id.tvHomeName));
        assertEquals("My Room 1", text(home.viewPager, R.id.tvroomName));
    }

    @Test
    public void mainShowsFourTilesAndDefaultNames() throws IOException {
        MainActivity main = launch(MainActivity.class).get();
        View root = main.findViewById(android.R.id.content);
        waitUntil(() -> tiles(root) == 4);
        saveScreen(main);

        assertEquals("SMART HOME", text(root, R.id.tvHomeName));
        assertEquals("SMART ROOM", text(root, R.id.tvroomName));
        // The first tile's label is read from the first child of the RecyclerView.
        assertEquals("SWITCH 1", text(((RecyclerView) root.findViewById(R.id.recycleview)).getChildAt(0), R.id.text));
    }

    private static void saveScreen(Activity activity) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At 360x640dp and xhdpi's 2x density,
        // that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        // mkdirs also creates missing parent folders. The path is relative to the working
        // directory of the test run.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
