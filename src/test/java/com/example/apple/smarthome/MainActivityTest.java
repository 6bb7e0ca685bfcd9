/*
 * Exercises MainActivity against the simulated board. Tests cover renaming home and room,
 * connecting through the device list and reconnecting on discovery, and the commands sent by
 * tiles, the room switch and the dimmer. Others cover board reports moving the slider and
 * redrawing tiles, the tile menu, the long-press menu and the time picker. start() must run before
 * the other helpers, since they all read main and screen.
 */
package com.example.apple.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

public class MainActivityTest extends AppTestCase {

    private MainActivity main;
    private View screen;

    /**
     * Called a second time within a test to relaunch, so values kept in preferences can be checked
     * on a fresh screen.
     */
    private void start() {
        main = launch(MainActivity.class).get();
        screen = main.findViewById(android.R.id.content);
    }

    private void connect() throws IOException {
        screen.findViewById(R.id.connect).performClick();
        pickBoard(main);
        waitUntil(() -> text(screen, R.id.connect).equals("Connected to HC-06"));
        // Connecting sends LR with no line ending, unlike the dimmer command.
        assertEquals("LR", sentToBoard());
    }

    private SharedPreferences prefs() {
        // These are the activity's own private preferences, so they are read through MainActivity
        // rather than the application context.
        return main.getPreferences(MainActivity.MODE_PRIVATE);
    }

    /**
     * Broadcasts ACTION_FOUND with the device, as a discovery scan would, then lets the receivers
     * run.
     */
    private void discovered(BluetoothDevice device) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    private void release(int progress) {
        SeekBar slider = screen.findViewById(R.id.seekBar);
        slider.setProgress(progress);
        // The stop-tracking callback is called directly, as lifting a finger off the slider would
        // call it.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    private void rename(int button, String name) {
        screen.findViewById(button).performClick();
        answerNameDialog(name);
    }

    @Test
    public void renamedHomeAndRoomAreShownAndKept() {
        start();
        rename(R.id.btnEditHome, "Cabin");
        rename(R.id.btnEditRoom, "Attic");
        assertEquals("Cabin", text(screen, R.id.tvHomeName));
        assertEquals("Attic", text(screen, R.id.tvroomName));

        start();
        assertEquals("Cabin", text(screen, R.id.tvHomeName));
        assertEquals("Attic", text(screen, R.id.tvroomName));
    }

    @Test
    public void connectSavesBoardAndTapAgainDisconnects() throws IOException {
        start();
        connect();
        assertEquals(context.getColor(R.color.green), barColor(screen));
        // The board's address is saved under DEVICE_ADDRESS on connect. Discovery later compares
        // found devices against it.
        assertEquals(BOARD_ADDRESS, prefs().getString("DEVICE_ADDRESS", ""));

        screen.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(screen, R.id.connect).equals("Connection lost"));
        assertEquals(context.getColor(R.color.red), barColor(screen));

        // Discovery connects the saved board again, and no other nearby device.
        ShadowBluetoothDevice.reset();
        // A device with another address is found first. Only the saved board may lead to a
        // connection, and the saved address must not change.
        discovered(adapter.getRemoteDevice("66:77:88:99:AA:BB"));
        discovered(board);
        waitUntil(() -> text(screen, R.id.connect).equals("Connected to HC-06"));
        assertEquals(BOARD_ADDRESS, prefs().getString("DEVICE_ADDRESS", ""));
    }

    @Test
    public void tileSendsItsCommandOnlyWhileConnected() throws IOException {
        start();
        tile(screen, 2).performClick();
        assertEquals("Device not connected!", ShadowToast.getTextOfLatestToast());

        connect();
        tile(screen, 2).performClick();
        // Tile index 2 sends L3, because tiles are numbered from one in commands.
        assertEquals("L3", sentToBoard());
    }

    @Test
    public void roomSwitchSendsAllOffWhenOnAndAllOnWhenOff() throws IOException {
        start();
        Switch room = screen.findViewById(R.id.roomSwitch);
        room.setChecked(true);
        assertEquals("Device not connected!", ShadowToast.getTextOfLatestToast());

        connect();
        // The command is the opposite of the new checked state: unchecking sends LALLON and
        // checking sends LALLOFF.
        room.setChecked(false);
        assertEquals("LALLON", sentToBoard());
        room.setChecked(true);
        assertEquals("LALLOFF", sentToBoard());
    }

    @Test
    public void releasedDimmerSendsItsLevelButNeverBelowFive() throws IOException {
        start();
        connect();
        release(42);
        assertEquals("DIM42\r\n", sentToBoard());
        // A release at 3 is raised to the floor of 5, while 42 is sent as it is.
        release(3);
        assertEquals("DIM5\r\n", sentToBoard());
    }

    @Test
    public void boardReportsMoveSliderAndRedrawTile() throws IOException {
        start();
        connect();
        boardReplies("DIM_40");
        // The reply is read in the background, so the slider moving to 40 is awaited.
        waitUntil(() -> ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress() == 40);

        assertEquals(R.drawable.simple_on, tileImage(screen, 2));
        boardReplies("Switch3_off");
        // Switch3_off maps to tile index 2 and preference key SWICH_ON2, one less than the number
        // in the report.
        waitUntil(() -> prefs().getBoolean("SWICH_ON2", false));
        assertEquals(R.drawable.simple_off, tileImage(screen, 2));

        boardReplies("SwitchX_on");
        waitUntil(() -> available() > 0);
        // A report with no switch number makes the app ask for the state again with LR and a line
        // ending.
        assertEquals("LR\r\n", sentToBoard());
    }

    @Test
    public void tileMenuKeepsNewNameAndTypeInPreferences() {
        start();
        chooseFromTileMenu(screen, R.id.mi_name);
        answerNameDialog("Lamp");
        assertEquals("Lamp", text(tile(screen, 0), R.id.text));
        assertEquals("Lamp", prefs().getString("SWITCH_NAME0", null));

        chooseFromTileMenu(screen, R.id.mi_type);
        pickIcon(main, "Bulb");
        // Picking Bulb stores type 1 under SWITCH0. The default of 99 makes a missing key fail the
        // check.
        assertEquals(1, prefs().getInt("SWITCH0", 99));
        assertEquals(R.drawable.bulb_on, tileImage(screen, 0));
        assertEquals("Lamp", text(tile(screen, 0), R.id.text));
    }

    @Test
    public void longPressMenuItemsToast() {
        start();
        assertLongPressMenuToasts(screen);
    }

    @Test
    public void timePickerOpensAtNowAndToastsTheSetTime() {
        start();
        MainActivity.TimePickerFragment picker = new MainActivity.TimePickerFragment();
        // The time is read before and after showing the picker, so a minute boundary crossed in
        // between still matches one of them.
        String before = String.format("%tR", Calendar.getInstance());
        picker.show(main.getSupportFragmentManager(), "time");
        idle();
        String after = String.format("%tR", Calendar.getInstance());
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        String shown = String.format("%02d:%02d", shadowOf(dialog).getHourOfDay(), shadowOf(dialog).getMinute());
        assertTrue(shown, shown.equals(before) || shown.equals(after));

        picker.onTimeSet(null, 14, 5);
        // 14:05 set directly is toasted in 12-hour form with AM or PM.
        assertEquals("02:05 PM", ShadowToast.getTextOfLatestToast());
    }
}
