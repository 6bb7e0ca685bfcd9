/*
 * Robolectric tests for the home screen's room pages. Each page is a RoomFragment in the view
 * pager, built from a room in the room view model, with a Bluetooth connect button, switch tiles
 * and an edit button that opens AddRoomActivity. The tests click views, then use waitUntil to poll
 * the view model's room list or the page views until the change appears, because saves and list
 * updates arrive asynchronously. The tests depend on the base class's default room "My Room 1",
 * its board "HC-06" and its board socket.
 */
package com.example.apple.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.example.apple.Adapter.MySwitchAdapter;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.fragments.RoomFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomPageTest extends AppTestCase {

    /**
     * Gives only the LiveData's current value, so callers poll it with waitUntil instead of
     * reading it once after a change.
     */
    private static List<MyRoomWithSwichesDimmer> rooms(HomeActivity home) {
        return home.roomVM.getAllRooms().getValue();
    }

    /**
     * Reads each page's title in pager order, so one comparison checks both the order and the
     * number of pages.
     */
    private static List<String> pageNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (RoomFragment page : pages(home))
            names.add(text(page.getView(), R.id.tvroomName));
        return names;
    }

    /**
     * The second insertRoom argument is the switch count, as the 8-switch test shows. The list
     * grows from the default room to 2 and then to 3. Waiting for 2 before inserting Den keeps the
     * pages in insert order: My Room 1, Kitchen, Den.
     */
    private HomeActivity homeWithThreeRooms() {
        HomeActivity home = home();
        home.roomVM.insertRoom(new MyRoomEntity("Kitchen", "", "", null), 1);
        waitUntil(() -> rooms(home).size() == 2);
        home.roomVM.insertRoom(new MyRoomEntity("Den", "", "", null), 1);
        waitUntil(() -> pageNames(home).equals(Arrays.asList("My Room 1", "Kitchen", "Den")));
        return home;
    }

    @Test
    public void connectSavesBoardOnRoomAndTapAgainDisconnects() throws IOException {
        HomeActivity home = home();
        View page = connectedPage(home);
        assertEquals(context.getColor(R.color.green), barColor(page));
        // The board's address is saved on the room asynchronously, so the test waits for it
        // instead of asserting at once.
        waitUntil(() -> BOARD_ADDRESS.equals(rooms(home).get(0).room.getBlueToothAddress()));
        assertEquals("HC-06", rooms(home).get(0).room.getBlueToothName());

        // A tap on a page that is already connected disconnects it, and the button text and bar
        // turn to the lost state.
        page.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(page, R.id.connect).equals("Connection lost"));
        assertEquals(context.getColor(R.color.red), barColor(page));
    }

    @Test
    public void connectUsesSavedBoardOrReportsFailure() throws IOException {
        HomeActivity home = home();
        View page = connectedPage(home);
        page.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(page, R.id.connect).equals("Connection lost"));

        // A saved board is connected again without the device list.
        ShadowBluetoothDevice.reset();
        page.findViewById(R.id.connect).performClick();
        // No device picker is started, which shows the room's saved board address was used
        // directly.
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
        waitUntil(() -> text(page, R.id.connect).equals("Connected to HC-06"));
        page.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(page, R.id.connect).equals("Connection lost"));

        // The board's socket is closed now: the next connect fails.
        page.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(page, R.id.connect).equals("Unable to connect"));
        assertEquals(context.getColor(R.color.red), barColor(page));

        // A page shown for a room with a saved board connects by itself.
        ShadowBluetoothDevice.reset();
        // Relaunching builds the page again for the room that now has a saved board, and the page
        // connects without any click.
        home.finish();
        HomeActivity again = launch(HomeActivity.class).get();
        waitUntil(() -> pages(again).size() == 1
                && text(pages(again).get(0).getView(), R.id.connect).equals("Connected to HC-06"));
    }

    @Test
    public void pageConnectsWhenShownNotWhenHidden() throws IOException {
        // Three rooms are needed so that moving the pager to item 1 hides the first page.
        HomeActivity home = homeWithThreeRooms();
        View first = connectedPage(home);
        first.findViewById(R.id.connect).performClick();
        waitUntil(() -> text(first, R.id.connect).equals("Connection lost"));

        ShadowBluetoothDevice.reset();
        home.viewPager.setCurrentItem(1, false);
        // The loading indicator stays gone while the page is hidden, so no connect was started for
        // a hidden page.
        assertEquals(View.GONE, first.findViewById(R.id.loadingConnection).getVisibility());
        // Showing page 0 again is enough to make it reconnect.
        home.viewPager.setCurrentItem(0, false);
        waitUntil(() -> text(first, R.id.connect).equals("Connected to HC-06"));
    }

    @Test
    public void closingTheHomeScreenEndsItsPagesConnection() throws IOException {
        ActivityController<HomeActivity> controller = launch(HomeActivity.class);
        waitUntil(() -> pages(controller.get()).size() == 1);
        connectedPage(controller.get());
        // Pausing, stopping and destroying the activity must close its page's board socket.
        controller.pause().stop().destroy();
        assertFalse(boardSocket().isConnected());
    }

    @Test
    public void tileSendsItsNumberOnlyWhileConnected() throws IOException {
        HomeActivity home = home();
        // Before any connection, a tile click only shows a toast.
        tile(pages(home).get(0).getView(), 0).performClick();
        assertEquals("Device not connected!", ShadowToast.getTextOfLatestToast());

        View page = connectedPage(home);
        tile(page, 2).performClick();
        // Tile index 2 sends its number plus one, "3", and then an "R" line, each ending in CRLF.
        assertEquals("3\r\nR\r\n", sentToBoard());
    }

    @Test
    public void boardReportSavesAndRedrawsTile() throws IOException {
        HomeActivity home = home();
        View page = connectedPage(home);
        assertEquals(R.drawable.simple_off, tileImage(page, 1));

        // The report names switch 2, which is list index 1. The wait ends when that stored status
        // changes from its starting value, and the tile redraws as simple_on.
        boardReplies("Switch2_on");
        waitUntil(() -> !rooms(home).get(0).switches.get(1).isStatus());
        assertEquals(R.drawable.simple_on, tileImage(page, 1));

        // A report whose switch number is not a digit changes nothing, but the app still answers
        // with an "R" line. The wait lets that answer arrive before it is read.
        boardReplies("SwitchX_on");
        waitUntil(() -> available() > 0);
        assertEquals("R\r\n", sentToBoard());
    }

    @Test
    public void boardReportOutsideTheSwitchesChangesNothing() throws IOException {
        HomeActivity home = home();
        RoomFragment fragment = pages(home).get(0);
        connectedPage(home);

        boardReplies("Switch9_on");
        boardReplies("Switch0_on");
        boardReplies("Switch_on");
        boardReplies("Switch4_off");
        boardReplies("Switch1_on");
        // Replies are handled in the order they arrive, and Switch1_on is the one report known to
        // change a switch (index 0). Once it has landed, the four reports before it have been
        // handled too.
        waitUntil(() -> !fragment.room.switches.get(0).isStatus());
        // Indices 1 to 3 keep their starting status, so none of the first four reports touched
        // them.
        for (int i = 1; i < 4; i++)
            assertTrue(fragment.room.switches.get(i).isStatus());
        // Unlike the non-digit report in the previous test, these reports get no answer from the
        // app.
        assertEquals("", sentToBoard());
    }

    @Test
    public void roomSwitchTogglesTilesThatDiffer() throws IOException {
        HomeActivity home = home();
        View page = connectedPage(home);
        // After this report only tile 2 differs from the others.
        boardReplies("Switch2_on");
        waitUntil(() -> !pages(home).get(0).room.switches.get(1).isStatus());

        ((Switch) page.findViewById(R.id.roomSwitch)).setChecked(true);
        // Only tile 2 is sent, followed by the "R" line.
        assertEquals("2\r\nR\r\n", sentToBoard());
    }

    @Test
    public void changeNameSavesAndShowsIt() {
        HomeActivity home = home();
        View page = pages(home).get(0).getView();
        chooseFromTileMenu(page, R.id.mi_name);
        answerNameDialog("Lamp");

        // The new name shows on the tile at once; the save to the room happens later.
        assertEquals("Lamp", text(tile(page, 0), R.id.text));
        waitUntil(() -> rooms(home).get(0).switches.get(0).getName().equals("Lamp"));
    }

    @Test
    public void changeTypeSavesIconRedrawsAndCloses() {
        HomeActivity home = home();
        View page = pages(home).get(0).getView();
        chooseFromTileMenu(page, R.id.mi_type);
        pickIcon(home, "Bulb");

        assertEquals(R.drawable.bulb_off, tileImage(page, 0));
        // iconsDialog is a static field of the adapter, and picking an icon must close it.
        waitUntil(() -> !MySwitchAdapter.iconsDialog.isShowing());
        waitUntil(() -> rooms(home).get(0).switches.get(0).getIcon().equals("Bulb"));
    }

    @Test
    public void editRoomReadsBoardInfoAndShowsNewName() throws IOException {
        HomeActivity home = home();
        View page = pages(home).get(0).getView();
        page.findViewById(R.id.btnEditRoom).performClick();
        AddRoomActivity edit = startRequested(home, AddRoomActivity.class);
        // The edit screen opens with the room's current name filled in.
        assertEquals("My Room 1", text(edit.findViewById(android.R.id.content), R.id.etRoomName));
        ((EditText) edit.findViewById(R.id.etRoomName)).setText("Den");
        edit.findViewById(R.id.btnUpdateRoom).performClick();
        // Pressing update makes the app ask the board for its info, and the board answers "INFO-4"
        // before the new name is saved.
        boardAnswersInfo(home, edit, "INFO-4");

        waitUntil(() -> rooms(home).get(0).room.getName().equals("Den"));
        waitUntil(() -> text(pages(home).get(0).getView(), R.id.tvroomName).equals("Den"));
        // The board that answered is stored as the room's board.
        assertEquals(BOARD_ADDRESS, rooms(home).get(0).room.getBlueToothAddress());
    }

    @Test
    public void updateRoomWithoutBoardKeepsItsBoardAndTakesTheChosenCount() throws IOException {
        HomeActivity home = home();
        // A room created with a board and 8 switches preselects rb8 when edited.
        home.roomVM.insertRoom(new MyRoomEntity("Hall", BOARD_ADDRESS, "HC-06", null), 8);
        waitUntil(() -> pages(home).size() == 2 && pages(home).get(1).room.switches.size() == 8);
        // With the board's socket closed, the update cannot read the board, so a board is picked
        // by hand instead.
        boardSocket().close();
        pages(home).get(1).getView().findViewById(R.id.btnEditRoom).performClick();
        AddRoomActivity edit = startRequested(home, AddRoomActivity.class);
        RadioGroup count = edit.findViewById(R.id.radioGroup);
        assertEquals(R.id.rb8, count.getCheckedRadioButtonId());

        edit.findViewById(R.id.btnUpdateRoom).performClick();
        pickBoard(edit);
        // The button text returns to "Update Room" once the board step is over.
        waitUntil(() -> text(edit.findViewById(android.R.id.content), R.id.btnUpdateRoom).equals("Update Room"));
        ((EditText) edit.findViewById(R.id.etRoomName)).setText("Porch");
        edit.findViewById(R.id.btnUpdateRoom).performClick();
        // NO_OF_SWITCHES follows the radio group. It is 8 first, then 1 after rb1 is checked on
        // the same screen.
        assertEquals(8, shadowOf(edit).getResultIntent().getIntExtra("NO_OF_SWITCHES", 0));
        count.check(R.id.rb1);
        edit.findViewById(R.id.btnUpdateRoom).performClick();
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("NO_OF_SWITCHES", 0));

        returnResult(home, edit);
        waitUntil(() -> rooms(home).get(1).room.getName().equals("Porch"));
        // The room keeps its board address and name after an update that read no board.
        assertEquals(BOARD_ADDRESS, rooms(home).get(1).room.getBlueToothAddress());
        assertEquals("HC-06", rooms(home).get(1).room.getBlueToothName());
    }

    @Test
    public void deleteRoomRemovesItsPageOnly() {
        HomeActivity home = homeWithThreeRooms();

        pages(home).get(1).getView().findViewById(R.id.btnEditRoom).performClick();
        AddRoomActivity edit = startRequested(home, AddRoomActivity.class);
        edit.findViewById(R.id.btnDeleteRoom).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed delete run before the edit screen's result is returned.
        idle();
        returnResult(home, edit);

        waitUntil(() -> rooms(home).size() == 2);
        // Only the middle room's page goes; the others keep their order.
        waitUntil(() -> pageNames(home).equals(Arrays.asList("My Room 1", "Den")));
    }

    @Test
    public void pagesFollowDeletesOfFirstShownLastAndOnlyRoom() {
        HomeActivity home = homeWithThreeRooms();

        // Removes the first room.
        home.roomVM.deleteRoom(rooms(home).get(0).room);
        waitUntil(() -> pageNames(home).equals(Arrays.asList("Kitchen", "Den")));

        // Shows the last page and then removes its room, the page on screen.
        home.viewPager.setCurrentItem(1);
        home.roomVM.deleteRoom(rooms(home).get(1).room);
        waitUntil(() -> pageNames(home).equals(Arrays.asList("Kitchen")));
        assertEquals(1, home.roomsPagerAdapter.getCount());

        // Removing the only room leaves the pager empty, and the activity keeps running rather
        // than finishing.
        home.roomVM.deleteRoom(rooms(home).get(0).room);
        waitUntil(() -> pages(home).isEmpty());
        assertEquals(0, home.roomsPagerAdapter.getCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void longPressMenuItemsToast() {
        assertLongPressMenuToasts(pages(home()).get(0).getView());
    }
}
