/*
 * Drives HomeActivity against AppTestCase's simulated board. The tests rename the home through its
 * dialog, add rooms through AddRoomActivity using either the board's info reply or a manually
 * chosen switch count, refuse empty names, and handle the request to turn Bluetooth on. Most tests
 * begin from home(); two launch with the adapter off. Results are read from the pager's pages,
 * dialogs, preferences and toasts.
 */
package com.example.apple.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Utility.Utility;
import com.example.apple.fragments.RoomFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class HomeTest extends AppTestCase {

    /**
     * Checks the dialog's title first so the right dialog is answered. The dialog is returned so a
     * test can see whether it stayed open.
     */
    private static AlertDialog renameHome(HomeActivity home, String name) {
        home.findViewById(R.id.btnEdit).performClick();
        assertEquals("Change Home Name", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tvDialogName));
        return answerNameDialog(name);
    }

    /**
     * Returns right after submitting the name, before any board exchange, so each caller decides
     * whether the board answers, fails or is never reached.
     */
    private AddRoomActivity addRoomNamed(HomeActivity home, String name) {
        home.findViewById(R.id.btnAdd).performClick();
        AddRoomActivity add = startRequested(home, AddRoomActivity.class);
        ((EditText) add.findViewById(R.id.etRoomName)).setText(name);
        add.findViewById(R.id.btnAddRoom).performClick();
        return add;
    }

    /**
     * The room is stored in the background and the pager updates later, so this waits. It checks
     * both the page count and the name so that a different second page does not satisfy the wait.
     */
    private static RoomFragment waitForSecondPage(HomeActivity home, String name) {
        waitUntil(() -> pages(home).size() == 2 && text(pages(home).get(1).getView(), R.id.tvroomName).equals(name));
        return pages(home).get(1);
    }

    @Test
    public void renamedHomeIsShownAndKeptForNextStart() {
        HomeActivity home = home();
        renameHome(home, "Beach House");
        assertEquals("Beach House", text(home.findViewById(android.R.id.content), R.id.tvHomeName));
        // The preference under home_name is what the second launch reads back.
        assertEquals("Beach House", Utility.getStringPrefs(context, "home_name", null));

        // A second launch in the same test shows the name is kept beyond the first activity.
        HomeActivity next = launch(HomeActivity.class).get();
        assertEquals("Beach House", text(next.findViewById(android.R.id.content), R.id.tvHomeName));
    }

    @Test
    public void emptyHomeNameKeepsTheDialogOpenWithItsError() {
        HomeActivity home = home();
        AlertDialog dialog = renameHome(home, "");
        assertTrue(dialog.isShowing());
        assertEquals("Enter Home Name", ((EditText) dialog.findViewById(R.id.etName)).getError().toString());
        // The default name stays in place until a valid name is given.
        assertEquals("Z-Box", text(home.findViewById(android.R.id.content), R.id.tvHomeName));

        answerNameDialog("Beach House");
        assertFalse(dialog.isShowing());
        assertEquals("Beach House", text(home.findViewById(android.R.id.content), R.id.tvHomeName));
    }

    @Test
    public void addRoomReadsSwitchCountFromBoard() throws IOException {
        HomeActivity home = home();
        AddRoomActivity add = addRoomNamed(home, "Kitchen");
        // With the reply INFO-2, the room gets two switches, the number after the dash.
        boardAnswersInfo(home, add, "INFO-2");

        MyRoomWithSwichesDimmer room = waitForSecondPage(home, "Kitchen").room;
        assertEquals(2, room.switches.size());
        assertEquals(BOARD_ADDRESS, room.room.getBlueToothAddress());
        assertEquals("HC-06", room.room.getBlueToothName());
    }

    @Test
    public void addRoomFallsBackToChosenSwitchCountWhenBoardFails() throws IOException {
        HomeActivity home = home();
        // Closing a socket to the board before the link is made makes the info request fail. The
        // test then expects the manual switch-count choice.
        boardSocket().close();
        AddRoomActivity add = addRoomNamed(home, "Garage");
        pickBoard(add);
        RadioGroup count = add.findViewById(R.id.radioGroup);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("Add Room", text(add.findViewById(android.R.id.content), R.id.btnAddRoom));

        count.check(R.id.rb8);
        add.findViewById(R.id.btnAddRoom).performClick();
        // The manual choice is put in the same INFO-n form as a board reply, so the home screen
        // takes both paths through one format.
        assertEquals("INFO-8", shadowOf(add).getResultIntent().getStringExtra("room_info"));
        returnResult(home, add);

        MyRoomWithSwichesDimmer room = waitForSecondPage(home, "Garage").room;
        assertEquals(8, room.switches.size());
        // A room set up without the board keeps an empty Bluetooth address.
        assertEquals("", room.room.getBlueToothAddress());
    }

    @Test
    public void emptyRoomNameIsRefused() {
        HomeActivity home = home();
        AddRoomActivity add = addRoomNamed(home, "");
        assertEquals("Enter Room Name", ((EditText) add.findViewById(R.id.etRoomName)).getError().toString());
        // With an empty name, no device list is requested and the screen stays open.
        assertNull(shadowOf(add).peekNextStartedActivityForResult());
        assertFalse(add.isFinishing());
    }

    @Test
    public void leavingAddRoomUnregistersItsDiscoveryReceiver() {
        HomeActivity home = home();
        home.findViewById(R.id.btnAdd).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // Running the whole lifecycle down to destroy checks that no ACTION_FOUND receiver is left
        // registered.
        Robolectric.buildActivity(AddRoomActivity.class, request).setup().pause().stop().destroy();
        assertFalse(shadowOf(home.getApplication()).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));
    }

    @Test
    public void bluetoothOffAsksToEnableItAndSetsUpOnYes() {
        shadowOf(adapter).setEnabled(false);
        HomeActivity home = launch(HomeActivity.class).get();
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // The seeded room's page appears even while Bluetooth is off.
        waitUntil(() -> pages(home).size() == 1);

        shadowOf(adapter).setEnabled(true);
        // The adapter is turned on before RESULT_OK is delivered, as if the user agreed. After
        // that, both the activity's Bluetooth service and the page's must be set up.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(home.bluetooth.isServiceAvailable());
        assertTrue(pages(home).get(0).bluetooth.isServiceAvailable());
    }

    @Test
    public void bluetoothDeclinedClosesTheScreen() {
        shadowOf(adapter).setEnabled(false);
        HomeActivity home = launch(HomeActivity.class).get();
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        // RESULT_CANCELED is delivered as if the user declined the request.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals("Bluetooth was not enabled.", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
