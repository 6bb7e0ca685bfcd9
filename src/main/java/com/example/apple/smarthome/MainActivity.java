/*
 * Controls a Bluetooth serial device with four switches and a dimmer from one screen. Taps on a
 * grid cell, the all-switch and the slider become short text commands sent through BluetoothSPP,
 * and incoming messages starting with "DIM" or "Switch" update the slider and the stored switch
 * states. Switch names, types and on states, the home and room names and the last connected device
 * address all live in this activity's SharedPreferences, and the grid is rebuilt from them on
 * every refresh. Connection follows the lifecycle: onStart readies the service, onResume
 * reconnects to the saved address, onStop disconnects, and a discovery receiver reconnects when
 * the saved device is seen again while disconnected.
 */
package com.example.apple.smarthome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import app.akexorcist.bluetotohspp.library.BluetoothState;
import app.akexorcist.bluetotohspp.library.DeviceList;

import com.example.apple.Adapter.MySwitchAdapter;
import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.constants.Constants;
import com.example.apple.models.SwitchModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements MySwitchAdapter.ItemClickListener {
    /**
     * Preference key under which onDeviceConnected stores the last connected address; an empty
     * string read back means no device has been chosen yet.
     */
    private static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    Switch allConnections;
    BluetoothSPP bluetooth;
    RelativeLayout bottomStatusBar;
    Button connect;
    ImageView editHome, editRoom;
    TextView homeName, roomName;
    ProgressBar loadingProgress;
    SeekBar slider;
    SharedPreferences prefs;
    /**
     * Holds exactly four models after setupRecycleView; index i matches grid position i, the
     * preference suffix i and the command "L(i+1)" in ButtonClicked.
     */
    List<SwitchModel> switches = new ArrayList<SwitchModel>();
    public boolean allConnectionsOn = true;
    private MySwitchAdapter mAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getPreferences gives a file private to this activity, so every key saved here is kept
        // apart from other activities' preferences.
        prefs = getPreferences(MODE_PRIVATE);
        allConnectionsOn = prefs.getBoolean("ALL_CONNECTIONS", true);
        // Setting RoomSwitch
        allConnections = findViewById(R.id.roomSwitch);
        allConnections.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Commands go out only while connected; otherwise the widget still flips but
                // nothing is sent.
                if (bluetooth.getServiceState() != BluetoothState.STATE_CONNECTED) {
                    Toast.makeText(MainActivity.this, "Device not connected!", Toast.LENGTH_LONG).show();
                } else {
                    if (b) {
                        bluetooth.send("LALLOFF", false);
                    } else {
                        bluetooth.send("LALLON", false);
                    }
                }
            }
        });
//----------------------------------------------------------------------------- End Room Switch Setup

        slider = findViewById(R.id.seekBar);

        // Sending Dim Intensity Changed
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isFromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values from 0 to 5 are raised to 5, so progress 3 sends "DIM5" and progress 60
                // sends "DIM60". Sending only when the thumb is released keeps a drag from
                // producing one message per step.
                int progress = seekBar.getProgress();
                if (progress <= 5) {
                    progress = 5;
                }
                bluetooth.send("DIM" + progress, true);
            }
        });
//----------------------------------------------------------------------------- End Intensity Setup

        bottomStatusBar = findViewById(R.id.bottomBar);
        loadingProgress = findViewById(R.id.loadingConnection);
        homeName = findViewById(R.id.tvHomeName);
        // The saved names fall back to "SMART HOME" and "SMART ROOM" until the user edits them in
        // showEditNameDialog.
        homeName.setText(prefs.getString(Constants.HOME_NAME_PREFS, "SMART HOME"));
        roomName = findViewById(R.id.tvroomName);
        roomName.setText(prefs.getString(Constants.ROOM_NAME_PREFS, "SMART ROOM"));
        editHome = findViewById(R.id.btnEditHome);
        // Edit Home Name
        editHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditNameDialog("Change Home Name", homeName);
            }
        });
//----------------------------------------------------------------------------- End Edit Home

        // Edit Room Name
        editRoom = findViewById(R.id.btnEditRoom);
        editRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditNameDialog("Change Room Name", roomName);
            }
        });
//----------------------------------------------------------------------------- End Edit Room

        bluetooth = new BluetoothSPP(this);
        recyclerView = findViewById(R.id.recycleview);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // setupRecycleView creates mAdapter, so it must run before setClickListener is called on
        // it below.
        setupRecycleView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutFrozen(true);
        // Long-pressing the grid opens the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
        mAdapter.setClickListener(this);
//----------------------------------------------------------------------------- End Recycle View

        connect = findViewById(R.id.connect);
        if (!bluetooth.isBluetoothAvailable()) {
            Toast.makeText(getApplicationContext(), "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
        }
        // These callbacks keep the discovery receiver registered only while disconnected:
        // connecting detaches it, and losing or failing a connection attaches it again.
        bluetooth.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceConnected(String name, String address) {
                loadingProgress.setVisibility(View.GONE);
                connect.setText("Connected to " + name);
                bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.green));
                Log.d("ADDRESS", address);
                // "LR" is sent at once after connecting; setupButtons sends the same message again
                // when it cannot read a switch number.
                bluetooth.send("LR", false);
                unregisterReceiver(mReceiver);
                SharedPreferences.Editor editor = prefs.edit();
                // Remembering the address lets the connect button, onResume and mReceiver
                // reconnect later without the device picker.
                editor.putString(DEVICE_ADDRESS, address);
                // commit writes synchronously, so the address is stored before any later read of
                // DEVICE_ADDRESS.
                editor.commit();
            }

            public void onDeviceDisconnected() {
                loadingProgress.setVisibility(View.GONE);
                connect.setText("Connection lost");
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(mReceiver, filter);
                bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.red));
            }

            public void onDeviceConnectionFailed() {
                loadingProgress.setVisibility(View.GONE);
                connect.setText("Unable to connect");
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(mReceiver, filter);
                bottomStatusBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.red));
            }
        });
        bluetooth.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
            public void onDataReceived(byte[] data, String message) {
                // Incoming dimmer form is "DIM_<level>": for "DIM_40" the split gives ["DIM",
                // "40"] and the slider moves to 40. A bare "DIM" has no second part and is
                // dropped. setProgress from code does not fire onStopTrackingTouch, so the value
                // is not echoed back.
                if (message.startsWith("DIM")) {
                    String[] total = message.split("_");
                    if (total.length < 2) {
                        return;
                    }
                    int msg = Integer.parseInt(total[1]);
                    slider.setProgress(msg);

                } else if (message.startsWith("Switch")) {
                    setupButtons(message);
                }
            }
        });
        // A tap disconnects when connected; with no saved address it opens the DeviceList picker,
        // whose result reaches onActivityResult; otherwise it connects straight to the saved
        // address.
        connect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bluetooth.getServiceState() == BluetoothState.STATE_CONNECTED) {
                    bluetooth.disconnect();
                } else if (prefs.getString(DEVICE_ADDRESS, "").equals("")) {
                    Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                    startActivityForResult(intent, BluetoothState.REQUEST_CONNECT_DEVICE);
                } else {
                    try {
                        Intent intent = new Intent();
                        // Builds the same shape of intent that onActivityResult hands to connect,
                        // with the saved address under EXTRA_DEVICE_ADDRESS.
                        intent.putExtra(BluetoothState.EXTRA_DEVICE_ADDRESS, prefs.getString(DEVICE_ADDRESS, ""));
                        bluetooth.connect(intent);
                        loadingProgress.setVisibility(View.VISIBLE);
                    } catch (NullPointerException ne) {
                        Toast.makeText(getBaseContext(), "Check your device! its either turn off or there is issue in the device", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        // Listening from the start lets the saved device be reconnected as soon as discovery
        // reports it, before any tap.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);
    }

    /**
     * The saved board, reported by discovery while not connected, is connected again; any other
     * nearby device is ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetooth.getServiceState() == BluetoothState.STATE_CONNECTED
                        || !device.getAddress().equals(prefs.getString(DEVICE_ADDRESS, ""))) {
                    return;
                }
                bluetooth.connect(device.getAddress());
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * For each switch whose stored state differs from state, sends that switch's command through
     * ButtonClicked; switches already matching get nothing. The models are not changed here; they
     * change when setupButtons handles the device's reply.
     */
    public void switchAllSwitches(boolean state) {
        for (int i = 0; i < switches.size(); i++) {
            if (switches.get(i).getIsOn() != state) {
                ButtonClicked(i);
            }
        }
    }

    /**
     * Rebuilds the four models from preferences, discarding any in-memory state, and installs a
     * fresh adapter over a copy of the list; the copy compiles because SwitchModel is a
     * SwitchesEntity.
     */
    private void setupRecycleView() {
        switches.clear();
        switches.add(new SwitchModel(getSwitchName(0), getSwitchState(0), getSwithType(0)));
        switches.add(new SwitchModel(getSwitchName(1), getSwitchState(1), getSwithType(1)));
        switches.add(new SwitchModel(getSwitchName(2), getSwitchState(2), getSwithType(2)));
        switches.add(new SwitchModel(getSwitchName(3), getSwitchState(3), getSwithType(3)));

        // set up the RecyclerView
        mAdapter = new MySwitchAdapter(this, new ArrayList<SwitchesEntity>(switches));
        mAdapter.setClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }
//----------------------------------------------------------------------------- End Recycle View Setup

    private boolean getSwitchState(int i) {
        // The key is spelled "SWICH_ON" + i, and setupButtons writes the same key, so both must
        // change together. A missing key reads as off.
        return prefs.getBoolean("SWICH_ON" + i, false);
    }

    private SwitchModel.TYPE getSwithType(int i) {
        // Stored codes 0 to 3 pick SIMPLE, BULB, SOCKET and FAN; the default 99 for a missing key,
        // like any other code, falls back to SIMPLE.
        int type = prefs.getInt("SWITCH" + i, 99);
        switch (type) {
            case 0:
                return SwitchModel.TYPE.SIMPLE;
            case 1:
                return SwitchModel.TYPE.BULB;
            case 2:
                return SwitchModel.TYPE.SOCKET;
            case 3:
                return SwitchModel.TYPE.FAN;
            default:
                return SwitchModel.TYPE.SIMPLE;
        }
    }

    private String getSwitchName(int i) {
        // Missing names default to a one-based label, so index 0 shows "SWITCH 1".
        return prefs.getString(Constants.SWITCH_NAME + i, "SWITCH " + (i + 1));
    }

    // Expected message form: "Switch<N>_<state>", N being a one-based switch number
    private void setupButtons(String message) {
        if (message == null) {
            return;
        }
        String[] total = message.split("_");
        if (total.length < 2) {
            return;
        }
        String state = total[1];
        int noOfSwitch = 0;
        // "Switch" is six characters, so index 6 is the single digit after it. For "Switch3_on"
        // the split gives ["Switch3", "on"], c is '3' and model index 2 is updated. Only one digit
        // is read, so "Switch12_on" gives 1.
        if (total[0].length() <= 6) {
            return;
        }
        char c = total[0].charAt(6);
        try {
            noOfSwitch = Integer.parseInt(String.valueOf(c));
        } catch (NumberFormatException e) {
            bluetooth.send("LR", true);
            return;
        }
        // Numbers outside 1 to switches.size() are dropped, so the index noOfSwitch - 1 below
        // stays in range.
        if (noOfSwitch <= 0 || noOfSwitch > switches.size()) {
            return;
        }
        // Only the exact text "off" takes the first branch; any other state text takes the else
        // branch. Both branches write the preference before refreshData, because refreshData
        // rebuilds the list from preferences and would otherwise lose the model change.
        if (state.equals("off")) {
            switches.get(noOfSwitch - 1).setIsOn(true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SWICH_ON" + (noOfSwitch - 1), true);
            editor.commit();
        } else {
            switches.get(noOfSwitch - 1).setIsOn(false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SWICH_ON" + (noOfSwitch - 1), false);
            editor.commit();
        }
        refreshData();
    }
//----------------------------------------------------------------------------- End Update States

    public void onStart() {
        super.onStart();
        // While Bluetooth is off only enable() is called here; the service setup in the else
        // branch waits for an onStart that finds Bluetooth on.
        if (!bluetooth.isBluetoothEnabled()) {
            bluetooth.enable();
        } else {
            // Setting up only when isServiceAvailable is false keeps repeated onStart calls from
            // setting the service up again.
            if (!bluetooth.isServiceAvailable()) {
                bluetooth.setupService();
                bluetooth.startService(false);
            }
        }
    }
//----------------------------------------------------------------------------- End On Start

    protected void onResume() {
        // The lifecycle runs this after onStart, so the service is prepared before the reconnect
        // to the saved address; with no saved address nothing happens until the user taps connect.
        super.onResume();
        if (bluetooth == null) {
            return;
        }
        if (bluetooth.getServiceState() == BluetoothState.STATE_CONNECTED) {
            return;
        }
        if (!prefs.getString(DEVICE_ADDRESS, "").equals("")) {
            try {
                Intent intent = new Intent();
                intent.putExtra(BluetoothState.EXTRA_DEVICE_ADDRESS, prefs.getString(DEVICE_ADDRESS, ""));
                bluetooth.connect(intent);
                loadingProgress.setVisibility(View.VISIBLE);
            } catch (NullPointerException ne) {
                Toast.makeText(getBaseContext(), "Check your device! its either turn off or there is issue in the device", Toast.LENGTH_LONG).show();
            }
        }
    }
//----------------------------------------------------------------------------- End On Resume

    public void onDestroy() {
        super.onDestroy();
        // Reports still on their way would register the receiver again on this closed screen.
        bluetooth.setBluetoothConnectionListener(null);
        bluetooth.stopService();
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException alreadyUnregistered) {
            // A connected device had detached it.
        }
    }
//----------------------------------------------------------------------------- End On Destroy

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result intent goes straight to connect; a cancelled picker leaves
        // everything as it was.
        if (requestCode == BluetoothState.REQUEST_CONNECT_DEVICE) {
            if (resultCode == RESULT_OK) {
                bluetooth.connect(data);
                loadingProgress.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == BluetoothState.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                bluetooth.setupService();
            } else {
                Toast.makeText(getApplicationContext(), "Bluetooth was not enabled.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
//----------------------------------------------------------------------------- End On Activity Result

    public void onItemClick(View view, int position) {
        // Same connection check as the all-switch, so a grid tap reaches ButtonClicked only while
        // connected.
        if (bluetooth.getServiceState() != BluetoothState.STATE_CONNECTED) {
            Toast.makeText(this, "Device not connected!", Toast.LENGTH_LONG).show();
        } else {
            ButtonClicked(position);
        }
    }

    /**
     * Positions 0 to 3 send "L1" to "L4"; any other position sends nothing.
     */
    private void ButtonClicked(int i) {
        switch (i) {
            case 0:
                bluetooth.send("L1", false);
                break;
            case 1:
                bluetooth.send("L2", false);
                break;
            case 2:
                bluetooth.send("L3", false);
                break;
            case 3:
                bluetooth.send("L4", false);
                break;
        }
    }
//----------------------------------------------------------------------------- End On Recycle View Click

    @Override
    public void refreshData() {
        // Called by setupButtons after a state change; replaces the adapter with one built from
        // preferences, then calls dismissIconsDialog on that new adapter.
        setupRecycleView();
        mAdapter.dismissIconsDialog();
    }
//----------------------------------------------------------------------------- End Adapter Refresh Data

    protected void onStop() {
        super.onStop();
        // Dropping the connection on every stop means onResume reconnects from the saved address
        // whenever the screen returns.
        bluetooth.disconnect();
        bluetooth.cancelDiscovery();
        bluetooth.stopService();
    }
//----------------------------------------------------------------------------- OnStop

    @Override
    public void onSettingClick(View view, final int position) {
    }
//----------------------------------------------------------------------------- setting Click

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.switch_menu, menu);
        menu.setHeaderTitle("Select The Action");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both menu items only show a toast; any other item returns false so the default menu
        // handling can take it.
        if (item.getItemId() == R.id.change_switch) {
            Toast.makeText(getApplicationContext(), "calling switch", Toast.LENGTH_LONG).show();
        } else if (item.getItemId() == R.id.timer) {
            Toast.makeText(getApplicationContext(), "calling timer", Toast.LENGTH_LONG).show();
        } else {
            return false;
        }

        return true;
    }

    /**
     * The preference key is chosen by comparing dialogName with the exact title "Change Home
     * Name"; any other title stores under the room key, so callers must pass that title unchanged.
     * setCancelable(false) leaves the two buttons as the only way to close it.
     */
    void showEditNameDialog(String dialogName, TextView tv) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_edit_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(viewDialog);

        TextView valueName = viewDialog.findViewById(R.id.tvDialogName);
        final EditText userInput = viewDialog.findViewById(R.id.etName);
        userInput.setText(tv.getText().toString());
        valueName.setText(dialogName);
        builder.setCancelable(false).setPositiveButton("Change", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The label changes at once and the text is stored as typed, so an empty
                        // entry shows blank and the "SMART HOME" or "SMART ROOM" default no longer
                        // applies on the next start.
                        tv.setText(userInput.getText().toString());
                        SharedPreferences.Editor editor = prefs.edit();
                        if (dialogName.equals("Change Home Name")) {
                            editor.putString(Constants.HOME_NAME_PREFS, userInput.getText().toString());
                        } else {
                            editor.putString(Constants.ROOM_NAME_PREFS, userInput.getText().toString());
                        }
                        editor.commit();
                    }
                }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a time picker starting at the current time, in 24-hour form when the device is set
     * that way, and reports the chosen time in a toast.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar cal = Calendar.getInstance();
            // Only hour and minute matter for the format below; the zero year, month and day are
            // never shown. Picking 14:05 shows "02:05" followed by the afternoon marker, since
            // "hh" is the 12-hour field and "aaa" the AM/PM marker.
            cal.set(0, 0, 0, hourOfDay, minute);
            Toast.makeText(getContext(), DateFormat.format("hh:mm aaa", cal), Toast.LENGTH_LONG).show();
        }
    }
}
