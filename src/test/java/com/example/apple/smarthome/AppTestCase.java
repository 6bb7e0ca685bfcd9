package com.example.apple.smarthome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.akexorcist.bluetotohspp.library.DeviceList;
import org.robolectric.RuntimeEnvironment;

import com.example.apple.Database.MyDatabase;
import com.example.apple.fragments.RoomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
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

    /**
     * The database and the view-model factory's application are static: each test starts with its
     * own. The last test's database is left open, as its background queries may still run.
     */
    @After
    public void clearStatics() throws Exception {
        clearStatic(MyDatabase.class, "instance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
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

    /** Starts the activity that the caller asked for, with the intent that it sent. */
    protected <T extends Activity> T startRequested(Activity caller, Class<T> requested) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(requested.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(requested, intent).setup().get();
    }

    /** Hands the finished activity's result to the caller that asked for it, as Android does. */
    protected void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Picks the bonded board in the device list that the caller asked for. */
    protected void pickBoard(Activity caller) {
        DeviceList devices = startRequested(caller, DeviceList.class);
        ListView list = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnResult(caller, devices);
    }

    /** The board, picked in the device list, answers AddRoomActivity's "I" with its info. */
    protected void boardAnswersInfo(HomeActivity home, AddRoomActivity add, String info) throws IOException {
        pickBoard(add);
        waitUntil(() -> available() > 0);
        assertEquals("I\r\n", sentToBoard());
        boardReplies(info);
        waitUntil(add::isFinishing);
        returnResult(home, add);
    }

    /** HomeActivity started from the launcher, once the seeded room's page shows its four tiles. */
    protected HomeActivity home() {
        HomeActivity home = launch(HomeActivity.class).get();
        waitUntil(() -> pages(home).size() == 1 && tiles(pages(home).get(0).getView()) == 4);
        return home;
    }

    /** The room pages that the pager holds, by position. */
    protected static List<RoomFragment> pages(HomeActivity home) {
        List<RoomFragment> pages = new ArrayList<>();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RoomFragment && fragment.getView() != null)
                pages.add((RoomFragment) fragment);
        }
        pages.sort(Comparator.comparingInt(page -> page.getArguments().getInt(RoomFragment.ARG_OBJECT)));
        return pages;
    }

    /** Connects the first page to the board through the device list. */
    protected View connectedPage(HomeActivity home) throws IOException {
        View page = pages(home).get(0).getView();
        page.findViewById(R.id.connect).performClick();
        pickBoard(home);
        waitUntil(() -> text(page, R.id.connect).equals("Connected to HC-06"));
        assertEquals("R\r\n", sentToBoard());
        return page;
    }

    protected int barColor(View screen) {
        return ((ColorDrawable) screen.findViewById(R.id.bottomBar).getBackground()).getColor();
    }

    protected static View tile(View screen, int index) {
        return ((RecyclerView) screen.findViewById(R.id.recycleview)).getChildAt(index);
    }

    protected static int tileImage(View screen, int index) {
        return shadowOf(((ImageView) tile(screen, index).findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    /** Types a name into the latest name dialog and presses Change. */
    protected static AlertDialog answerNameDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** Opens the first tile's gear menu and picks the item. */
    protected static void chooseFromTileMenu(View screen, int item) {
        tile(screen, 0).findViewById(R.id.btnSetting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** Taps the named cell of the icon grid dialog. */
    protected static void pickIcon(Activity activity, String name) {
        ArrayList<View> cells = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(cells, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) cells.get(0).getParent()).performClick();
        idle();
    }

    /** A finger held on the first tile opens "Select The Action"; each item toasts. */
    protected static void assertLongPressMenuToasts(View screen) {
        assertEquals("calling switch", longPressTileAndPick(screen, R.id.change_switch));
        assertEquals("calling timer", longPressTileAndPick(screen, R.id.timer));
    }

    private static String longPressTileAndPick(View screen, int item) {
        View tile = tile(screen, 0);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
        View decor = tile.getRootView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        Menu menu = ReflectionHelpers.getField(((Activity) tile.getContext()).getWindow(), "mContextMenu");
        assertNotNull("the long press opened no menu", menu);
        assertEquals("Select The Action", ReflectionHelpers.callInstanceMethod(menu, "getHeaderTitle").toString());
        menu.performIdentifierAction(item, 0);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets background work (Room, the Bluetooth link) finish and the main thread catch up. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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

    /** Everything the app has written to the board since the last call. */
    protected String sentToBoard() throws IOException {
        InputStream sink = shadowOf(boardSocket()).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    protected int available() {
        try {
            return shadowOf(boardSocket()).getOutputStreamSink().available();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
