package com.example.apple.smarthome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.apple.Database.MyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens as Android does, with the board played by Robolectric's Bluetooth
 * shadows: one bonded device, "HC-06", whose socket streams carry the commands and replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String BOARD_ADDRESS = "00:11:22:33:44:55";

    protected final Context context = RuntimeEnvironment.getApplication();
    protected BluetoothAdapter adapter;
    protected BluetoothDevice board;

    @Before
    public void bluetoothOnWithBondedBoard() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        board = adapter.getRemoteDevice(BOARD_ADDRESS);
        shadowOf(board).setName("HC-06");
        shadowOf(adapter).setBondedDevices(Collections.singleton(board));
    }

    /** The database is a static singleton: each test starts with a new one. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = MyDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        MyDatabase database = (MyDatabase) instance.get(null);
        if (database != null)
            database.close();
        instance.set(null, null);
    }

    /** Starts the launcher entry of the manifest whose activity is the given class. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(activityClass.getName()))
                return Robolectric.buildActivity(activityClass, launcher.setClassName(context, info.activityInfo.name)).setup();
        }
        throw new AssertionError(activityClass.getName() + " is no launcher entry");
    }

    /** Starts the activity that the caller asked for and hands its result back as Android does. */
    protected <T extends Activity> T startRequested(Activity caller, Class<T> requested) {
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertTrue(intent.getComponent().getClassName().equals(requested.getName()));
        return Robolectric.buildActivity(requested, intent).setup().get();
    }

    protected void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets background work (Room, the Bluetooth link) finish and the main thread catch up. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    protected BluetoothSocket boardSocket() throws IOException {
        return board.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    /** Everything the app has written to the board so far. */
    protected String sentToBoard() throws IOException {
        InputStream sink = shadowOf(boardSocket()).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    protected void boardReplies(String line) throws IOException {
        shadowOf(boardSocket()).getInputStreamFeeder().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        shadowOf(boardSocket()).getInputStreamFeeder().flush();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int tiles(View root) {
        return ((RecyclerView) root.findViewById(R.id.recycleview)).getChildCount();
    }
}
