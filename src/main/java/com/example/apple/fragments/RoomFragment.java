/*
 * Runs one room page. It owns a Bluetooth serial link to the room's controller, shows the room's
 * switches in a two-column grid and turns each tap into a one-digit command. Taps go out through
 * ButtonClicked, and the controller's "Switch" reports come back through setupButtons, which
 * updates the switch entity, passes it to HomeActivity and rebuilds the grid. The caller must set
 * the public room field before the view is created, because onViewCreated reads it. The connection
 * callbacks set isConnected, which gates every command, and a successful connection stores the
 * device on the room so that later visits reconnect on their own.
 */
package com.example.apple.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import app.akexorcist.bluetotohspp.library.BluetoothState;
import app.akexorcist.bluetotohspp.library.DeviceList;

import com.example.apple.Adapter.MySwitchAdapter;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Interfaces.FragmentLifecycle;
import com.example.apple.constants.Constants;
import com.example.apple.smarthome.AddRoomActivity;
import com.example.apple.smarthome.HomeActivity;
import com.zssolutions.zbox.R;

public class RoomFragment extends Fragment implements MySwitchAdapter.ItemClickListener , BluetoothSPP.BluetoothConnectionListener , FragmentLifecycle {
    /**
     * Request code for the room editor; its result is handled in onActivityResult.
     */
    private static final int UPDATE_ROOM = 1001;


    public static final String ARG_OBJECT = "object";
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    TextView homeName;
    public BluetoothSPP bluetooth ;
    public MyRoomWithSwichesDimmer room;
    private MySwitchAdapter mAdapter;

    TextView roomName;
    Button connect;


    ImageView editHome;
    ImageView editRoom;
    RelativeLayout bottomStatusBar;
    HomeActivity home;
    /**
     * Grid scroll state saved on each tap. It is restored every time the adapter is rebuilt, so a
     * refresh keeps the scroll position.
     */
    private Parcelable recyclerViewState;

    /**
     * Set only by the connection callbacks. Item taps and the all-switches toggle send nothing
     * while it is false.
     */
    public boolean isConnected = false;
    public boolean allConnectionsOn = true;

    Switch allConnections;
    ProgressBar loadingProgress;

    /**
     * Last value passed to setMenuVisibility. onViewCreated reads it so that a page that became
     * visible before its view existed still connects.
     */
    boolean isFragmentVisible = false;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        home = (HomeActivity)getActivity();

        // Each page builds its own BluetoothSPP and stops its service in onDestroyView.
        bluetooth = new BluetoothSPP(getContext());
        bluetooth.setBluetoothConnectionListener(this);
        // If the adapter is off, this method only enables it and does not set up the service.
        // Otherwise the service is set up and started unless it is already available.
        if(!bluetooth.isBluetoothEnabled()) {
            bluetooth.enable();
        } else {
            if(!bluetooth.isServiceAvailable()) {
                bluetooth.setupService();
                bluetooth.startService(false);
            }
        }
        // Only messages that start with "Switch" reach setupButtons; everything else from the
        // device is ignored.
        bluetooth.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
            public void onDataReceived(byte[] data, String message) {
                if(message.startsWith("Switch")) {
                    setupButtons(message);
                }
            }
        });
        return inflater.inflate(
                R.layout.fragment_room, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        allConnections = view.findViewById(R.id.roomSwitch);
        // Toggling the room switch sends commands only while connected; otherwise it shows a toast
        // and sends nothing.
        allConnections.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!isConnected) {
                    Toast.makeText(getActivity() , "Device not connected!" , Toast.LENGTH_LONG).show();
                    return;
                }
                switchAllSwitches(b);
            }
        });
        bottomStatusBar = view.findViewById(R.id.bottomBar);
        loadingProgress = view.findViewById(R.id.loadingConnection);
        roomName = view.findViewById(R.id.tvroomName);
        // room must already be set, or this line throws NullPointerException.
        roomName.setText(room.room.getName());
        editRoom = view.findViewById(R.id.btnEditRoom);
        editRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is dropped before the editor opens. The room entity goes out as a
                // Serializable extra and the current switch count as an int, and the result comes
                // back under UPDATE_ROOM.
                if(bluetooth.getServiceState() ==  BluetoothState.STATE_CONNECTED)
                    bluetooth.disconnect();

                Intent addRoomIntent = new Intent(getActivity() , AddRoomActivity.class);
                addRoomIntent.putExtra(Constants.ROOM , room.room);
                addRoomIntent.putExtra(Constants.NO_OF_SWITCHES , room.switches.size());
                startActivityForResult(addRoomIntent , UPDATE_ROOM);
            }
        });
       recyclerView = view.findViewById(R.id.recycleview);
        // The grid has two columns and is registered for the context menu built in
        // onCreateContextMenu.
        layoutManager = new GridLayoutManager( getActivity(),  2);
       recyclerView.setLayoutManager(layoutManager);
        registerForContextMenu(recyclerView);
        setupRecycleView();

        connect = view.findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles. When connected, it disconnects. When not connected and the
                // saved address is empty, it opens DeviceList, whose pick comes back under
                // REQUEST_CONNECT_DEVICE. With a saved address it connects directly and shows the
                // progress bar until a connection callback hides it.
                if(isConnected) {
                    bluetooth.disconnect();
                } else {
                    if(room.room.getBlueToothAddress().equals("")) {
                        Intent intent = new Intent(getActivity(), DeviceList.class);
                        startActivityForResult(intent, BluetoothState.REQUEST_CONNECT_DEVICE);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.putExtra(BluetoothState.EXTRA_DEVICE_ADDRESS , room.room.getBlueToothAddress());
                            bluetooth.connect(intent);
                            loadingProgress.setVisibility(View.VISIBLE);
                        } catch (NullPointerException e) {
                            Toast.makeText(getActivity(), "Check your device! its either turn off or there is issue in the device", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        // Covers the case where setMenuVisibility ran before onCreateView: bluetooth was still
        // null then, so no connection was tried.
        if(isFragmentVisible && !room.room.getBlueToothAddress().equals("") && bluetooth.isBluetoothEnabled()) {
            bluetooth.connect(room.room.getBlueToothAddress());
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter over room.switches on every call, so status changes in the entities are
     * drawn. If room or the activity is null, the old adapter stays. Any saved scroll state is
     * then reapplied.
     */
    private void setupRecycleView() {
        if(room != null && getActivity() != null) {
            mAdapter = new MySwitchAdapter((AppCompatActivity) getActivity(), room.switches);
            mAdapter.setClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }
        if(recyclerViewState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

        }
    }

    /** Shows the room's current name and switches on this page. */
    public void showRoom(MyRoomWithSwichesDimmer room) {
        this.room = room;
        // roomName must already exist, so this method works only after onViewCreated.
        roomName.setText(room.room.getName());
        setupRecycleView();
    }

    /**
     * Sends a toggle command for each switch whose stored status differs from on. For example,
     * with statuses [true, false, true] and on = true, only "2" and then "R" are sent. The
     * statuses are not changed here; they change when the device's reports reach setupButtons.
     */
    public void switchAllSwitches(boolean on) {
        for(int i = 0 ; i < room.switches.size() ; i++) {
            if(room.switches.get(i).isStatus() != on)
                ButtonClicked(i);
        }
    }

    // Parses device messages of the form "SwitchN_on" / "SwitchN_off"
    private void setupButtons(String message) {
        if(message == null)
            return;

        // For "Switch3_on" the split gives ["Switch3", "on"] and the character at index 6 is '3',
        // so the switch at index 2 is updated. Only that one character is read, so "Switch12_on"
        // is handled as switch 1.
        String[] recieved = message.split("_");

        if(recieved.length > 1) {
            String status = recieved[1];
            if(recieved[0].length() > 6) {
                char num = recieved[0].charAt(6);
                int noOfSwitch = 0;
                try {
                    noOfSwitch = Integer.parseInt(String.valueOf(num));
                }catch (NumberFormatException e) {
                    bluetooth.send("R" , true);
                    return;
                }
                // Numbers above the list size, and 0, are ignored, which keeps noOfSwitch - 1
                // inside the list.
                if(noOfSwitch > room.switches.size())
                    return;
                if(noOfSwitch > 0) {
                    if(status.equals("off")) {
                        room.switches.get(noOfSwitch - 1).setStatus(true);
                        home.updateSwitchEntity(room.switches.get(noOfSwitch - 1));
                    }
                    else {
                        room.switches.get(noOfSwitch - 1).setStatus(false);
                        home.updateSwitchEntity(room.switches.get(noOfSwitch - 1));
                    }
                      // Rebuilds the adapter so that the new status is drawn.
                      refreshData();

                }
            }
        }
    }

    @Override
    public void onSettingClick(View v , int position) {

    }

    @Override
    public void onItemClick(View v, int position) {
        // A tap while disconnected only shows a toast. After a command is sent, the scroll state
        // is saved so that the rebuild triggered by the device's report restores it.
        if(!isConnected) {
            Toast.makeText(getActivity() , "Device not connected!" , Toast.LENGTH_LONG).show();
            return;
        }
        ButtonClicked(position);
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
    }

    /**
     * Grid position p sends the digit p + 1 followed by "R"; for example, position 0 sends "1" and
     * then "R". Positions above 7 send nothing, so at most eight switches can be driven.
     */
    private void ButtonClicked(int position){
        switch (position){
            case 0:{
                bluetooth.send("1", true);
                bluetooth.send("R", true);
                break;
            }
            case 1:
                bluetooth.send("2", true);
                bluetooth.send("R", true);
                break;
            case 2:
                bluetooth.send("3", true);
                bluetooth.send("R", true);
                break;
            case 3:
                bluetooth.send("4", true);
                bluetooth.send("R", true);
                break;
            case 4:
                bluetooth.send("5", true);
                bluetooth.send("R", true);
                break;
            case 5:
                bluetooth.send("6", true);
                bluetooth.send("R", true);
                break;
            case 6:
                bluetooth.send("7", true);
                bluetooth.send("R", true);
                break;
            case 7:
                bluetooth.send("8", true);
                bluetooth.send("R", true);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every long-pressed grid item gets the menu from R.menu.switch_menu.
        getActivity().getMenuInflater().inflate(R.menu.switch_menu, menu);
        menu.setHeaderTitle("Select The Action");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both known items only show a toast. Returning false for any other id lets other handlers
        // receive the selection.
        if(item.getItemId()==R.id.change_switch){
            Toast.makeText(getActivity(), "calling switch", Toast.LENGTH_LONG).show();
        }
        else if(item.getItemId()==R.id.timer){
            Toast.makeText(getActivity(), "calling timer", Toast.LENGTH_LONG).show();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void refreshData() {
       // Rebuilds the adapter, then closes the icon dialog of the new adapter.
       setupRecycleView();
       mAdapter.dismissIconsDialog();

    }

    @Override
    public void onDeviceConnected(String name, String address) {
        // Marks the link as up, sends "R" to the device and saves the device name and address on
        // the room through the view model. With a saved address, the page reconnects on its own at
        // the next visit.
        isConnected = true;
        loadingProgress.setVisibility(View.GONE);
        connect.setText("Connected to " + name);
        // Looking up a color needs a Context, so the bar is recolored only while the fragment is
        // attached.
        if(getActivity() != null)
            bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.green));
        bluetooth.send("R", true);
        room.room.setBlueToothName(name);
        room.room.setBlueToothAddress(address);
        home.roomVM.updateRoom(room.room);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Records visibility for onViewCreated, and connects a page that becomes visible to its saved
     * device. This can run before onCreateView, hence the null check on bluetooth.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        isFragmentVisible = menuVisibile;
        // room must be set here as well, because its address is read whenever the page turns
        // visible and bluetooth exists.
        if(menuVisibile && bluetooth != null && !room.room.getBlueToothAddress().equals("")) {
            bluetooth.connect(room.room.getBlueToothAddress());
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /** The page's connection ends with its view; reports still on their way are dropped. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before the service stops, so the connection callbacks no longer
        // touch this page's views.
        bluetooth.setBluetoothConnectionListener(null);
        bluetooth.stopService();
    }

    @Override
    public void onDeviceDisconnected() {
        // The saved device on the room is kept, so the connect button retries the same address.
        isConnected = false;
        loadingProgress.setVisibility(View.GONE);
        connect.setText("Connection lost");
        if(getActivity() != null)
            bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.red));


    }

    @Override
    public void onDeviceConnectionFailed() {
        // Resets the page the same way as a disconnect, with a different label.
        isConnected = false;
        loadingProgress.setVisibility(View.GONE);
        connect.setText("Unable to connect");
        if(getActivity() != null)
            bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.red));

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The DeviceList result carries the picked address, and the intent is passed straight to
        // connect.
        if(requestCode == BluetoothState.REQUEST_CONNECT_DEVICE) {
            if(resultCode == Activity.RESULT_OK) {
               if(bluetooth == null)
                   return;
                bluetooth.connect(data);
                loadingProgress.setVisibility(View.VISIBLE);
            }
        } else if(requestCode == BluetoothState.REQUEST_ENABLE_BT) {
            // If Bluetooth is not enabled, the host activity is finished.
            if(resultCode == Activity.RESULT_OK) {
                bluetooth.setupService();
            } else {
                Toast.makeText(getActivity(), "Bluetooth was not enabled.", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        } else if(requestCode == UPDATE_ROOM) {
            if(resultCode == Activity.RESULT_OK ) {
                // Both branches take the edited room from the result. If the DELETE flag is true,
                // the room is removed through the view model; otherwise it is saved. In both cases
                // the pager is told that its data changed.
                if(data.getBooleanExtra("DELETE" , false)) {
                    room.room = (MyRoomEntity) data.getSerializableExtra(Constants.ROOM);
                    home.roomVM.deleteRoom(room.room);
                    home.roomsPagerAdapter.notifyDataSetChanged();
                } else {
                    room.room = (MyRoomEntity) data.getSerializableExtra(Constants.ROOM);
                    int noOfSwitches = data.getIntExtra(Constants.NO_OF_SWITCHES, 4);
                    home.roomVM.updateRoom(room.room);
                    home.roomsPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }
}
