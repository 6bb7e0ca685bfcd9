/*
 * Lets the user create a room or edit or delete an existing one, handing the outcome back to the
 * caller through setResult. With no room in the intent it runs in add mode; with one it runs in
 * edit mode, prefilled from that room. Normally the user picks a Bluetooth device, the screen
 * connects, sends "I" and returns the reply containing "INFO". When Bluetooth is unavailable or a
 * connection fails, noInfoFromBluetooth relabels the buttons so the next press builds the result
 * from the radio choice instead.
 */
package com.example.apple.smarthome;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import app.akexorcist.bluetotohspp.library.BluetoothState;
import app.akexorcist.bluetotohspp.library.DeviceList;

import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Utility.Utility;
import com.example.apple.constants.Constants;

public class AddRoomActivity extends AppCompatActivity {

    public static final String ARG_OBJECT = "object";
    EditText roomName;
    RadioGroup connectionType;
    CheckBox  dimmer,clock;
    Button addRoom,updateRoom,deleteRoom;
    BluetoothSPP bluetooth;

    /**
     * Null selects add mode and non-null edit mode; onCreate sets it once from the intent, and the
     * result paths update it in place before returning it.
     */
    MyRoomEntity room;

    ProgressBar loadingProgress;

    /**
     * The device that this screen connects; in edit mode it starts as the room's own, so Update Room
     * keeps it when no device connects.
     */
    String  bluetoothName = "HC-06";
    String bluetoothAddress = "";
    /**
     * Count read from the intent; onCreate uses it only to pre-check the radio group.
     */
    int noOfSwitches = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Room");

        roomName = findViewById(R.id.etRoomName);
        connectionType = findViewById(R.id.radioGroup);
        dimmer = findViewById(R.id.cbdimmer);
        clock = findViewById(R.id.cbClock);
        addRoom = findViewById(R.id.btnAddRoom);
        updateRoom = findViewById(R.id.btnUpdateRoom);
        deleteRoom = findViewById(R.id.btnDeleteRoom);
        loadingProgress = findViewById(R.id.progressBar);

        // One BluetoothSPP per screen; its service is set up in onStart and stopped in onDestroy.
        bluetooth = new BluetoothSPP(this);

        deleteRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlertDialog();
            }
        });

        addRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddRoomPressed();
            }
        });

        updateRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UpdateRoomPressed();
            }
        });

        room = (MyRoomEntity)getIntent().getSerializableExtra(Constants.ROOM);
        // Defaults to 4 when the caller passes no count.
        noOfSwitches = getIntent().getIntExtra(Constants.NO_OF_SWITCHES,4);
        if (room != null)
        {
            roomName.setText(room.getName());
            // The room's saved device replaces the defaults, so the receiver below reconnects only
            // to that address.
            bluetoothName = room.getBlueToothName();
            bluetoothAddress = room.getBlueToothAddress();

            // Any count other than 1, 4 or 8 leaves the group unchecked.
            switch (noOfSwitches)
            {
                case 1:
                    connectionType.check(R.id.rb1);
                    break;

                case 4:
                    connectionType.check(R.id.rb4);
                    break;

                case 8:
                    connectionType.check(R.id.rb8);
                    break;
            }

            addRoom.setVisibility(View.INVISIBLE);
            updateRoom.setVisibility(View.VISIBLE);
        }

        // Add mode shows only Add; edit mode shows Update and Delete and hides Add.
        if (room == null)
        {
            updateRoom.setVisibility(View.INVISIBLE);
            deleteRoom.setVisibility(View.INVISIBLE);
        }
        else
        {
            addRoom.setVisibility(View.INVISIBLE);
            updateRoom.setVisibility(View.VISIBLE);
            deleteRoom.setVisibility(View.VISIBLE);
        }

        // Without a Bluetooth adapter the screen goes straight to the manual path and shows the
        // radio group.
        if(!bluetooth.isBluetoothAvailable()){
            noInfoFromBluetooth();
        }
        bluetooth.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            // Stores the connected device, which becomes the room's device in either result path.
            // It also detaches the discovery receiver so later scan results cannot start a second
            // connection.
            public void onDeviceConnected(String name, String address) {
                bluetoothName = name;
                bluetoothAddress = address;

                loadingProgress.setVisibility(View.GONE);

                Log.d("ADDRESS", address);
                // Ask the device to report its room info
                bluetooth.send("I",true);
                unregisterReceiver(mReceiver);
            }

            public void onDeviceDisconnected() {
                loadingProgress.setVisibility(View.GONE);

                // Re-registering lets this screen's device, found again, start a fresh attempt.
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(mReceiver,filter);
            }

            // Besides re-arming discovery, a failed connection switches the buttons to the manual
            // path, so the next press no longer waits for a device reply.
            public void onDeviceConnectionFailed() {
                loadingProgress.setVisibility(View.GONE);

                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                registerReceiver(mReceiver,filter);

                noInfoFromBluetooth();
            }
        });

        // Replies without "INFO" are ignored. In add mode the raw reply goes back as ROOM_INFO for
        // the caller to parse. In edit mode the reply is parsed here with Utility.getNoOfSwitches,
        // and the room entity itself is returned, renamed and pointing at the connected device.
        bluetooth.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
            public void onDataReceived(byte[] data, String message) {
                if(message.contains("INFO"))
                {
                    if (room == null)
                    {
                        Intent intent = new Intent();
                        intent.putExtra(Constants.ROOM_NAME, roomName.getText().toString());
                        intent.putExtra(Constants.DEVICE_NAME, bluetoothName);
                        intent.putExtra(Constants.DEVICE_ADDRESS, bluetoothAddress);
                        intent.putExtra(Constants.ROOM_INFO, message);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else
                    {
                        room.setName(roomName.getText().toString());
                        room.setBlueToothName(bluetoothName);
                        room.setBlueToothAddress(bluetoothAddress);

                        Intent intent = new Intent();
                        intent.putExtra(Constants.ROOM, room);

                        int no_of_switches = Utility.getNoOfSwitches(message);
                        intent.putExtra(Constants.NO_OF_SWITCHES,no_of_switches);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        // Armed from the start, so in edit mode the room's saved device is connected as soon as a
        // discovery broadcast reports it.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver,filter);
    }

    /**
     * Reacts only to discovery results; it is registered in onCreate and after a disconnect or
     * failed connection, and unregistered once a device connects and in onDestroy.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // An existing connection is kept. Otherwise only this screen's own device, found
                // again, is connected; any other nearby device is ignored.
                if (bluetooth.getServiceState() == BluetoothState.STATE_CONNECTED
                        || !device.getAddress().equals(bluetoothAddress))
                    return;
                bluetooth.connect(device.getAddress());
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
    };

    private void AddRoomPressed()
    {
        // An empty name blocks both paths; the error shows on the field and nothing is returned.
        if (roomName.getText().toString().equals("")) {
            roomName.setError("Enter Room Name");
            return;
        }

        // The branch depends on the button label. The layout label opens device picking (request
        // REQUEST_CONNECT_DEVICE). After noInfoFromBluetooth relabels the button to "Add Room", the
        // info is built locally.
        if (addRoom.getText().toString().equalsIgnoreCase("Add Device"))
        {
            startActivityForResult(new Intent(getApplicationContext(), DeviceList.class), BluetoothState.REQUEST_CONNECT_DEVICE);
        }
        else if (addRoom.getText().toString().equalsIgnoreCase("Add Room"))
        {
            // Example: with the 4-switch button checked the info reads "INFO-4"; with nothing
            // checked it stays "INFO-". HomeActivity parses it with Utility.getNoOfSwitches, just
            // as it does a device reply.
            StringBuilder info = new StringBuilder();
            info.append("INFO-");

            if (connectionType.getCheckedRadioButtonId() == R.id.rb1)
                info.append("1");
            else if (connectionType.getCheckedRadioButtonId() == R.id.rb4)
                info.append("4");
            else if (connectionType.getCheckedRadioButtonId() == R.id.rb8)
                info.append("8");

            Intent intent = new Intent();
            intent.putExtra(Constants.ROOM_NAME, roomName.getText().toString());
            // No device is connected on this path, so both device fields go back empty.
            intent.putExtra(Constants.DEVICE_NAME, "");
            intent.putExtra(Constants.DEVICE_ADDRESS, "");
            intent.putExtra(Constants.ROOM_INFO, info.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void UpdateRoomPressed()
    {
        if (roomName.getText().toString().equals("")) {
            roomName.setError("Enter Room Name");
            return;
        }

        // Uses the same label switch as AddRoomPressed: "Update Device" opens device picking and
        // "Update Room" saves directly. Only reachable in edit mode, because onCreate hides this
        // button when room is null, so room is non-null below.
        if (updateRoom.getText().toString().equalsIgnoreCase("Update Device"))
        {
            startActivityForResult(new Intent(getApplicationContext(), DeviceList.class), BluetoothState.REQUEST_CONNECT_DEVICE);
        }
        else if (updateRoom.getText().toString().equalsIgnoreCase("Update Room"))
        {
            room.setName(roomName.getText().toString());
            room.setBlueToothName(bluetoothName);
            room.setBlueToothAddress(bluetoothAddress);

            // No selection leaves 0.
            int noOfSwitches = 0;
            if (connectionType.getCheckedRadioButtonId() == R.id.rb1)
                noOfSwitches = 1;
            else if (connectionType.getCheckedRadioButtonId() == R.id.rb4)
                noOfSwitches = 4;
            else if (connectionType.getCheckedRadioButtonId() == R.id.rb8)
                noOfSwitches = 8;

            // The count comes from the radio group as the user left it, not from the field read in
            // onCreate, which only pre-checked the group.
            Intent intent = new Intent();
            intent.putExtra(Constants.ROOM, room);
            intent.putExtra(Constants.NO_OF_SWITCHES,noOfSwitches);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Switches the screen to the manual path. It reveals the radio group and relabels the visible
     * button, which changes the branch AddRoomPressed or UpdateRoomPressed takes on the next
     * press.
     */
    private void noInfoFromBluetooth()
    {
        connectionType.setVisibility(View.VISIBLE);

        if (room == null)
            addRoom.setText("Add Room");
        else
            updateRoom.setText("Update Room");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // DeviceList returns the chosen device in data, and connect takes it from there; the
        // spinner stays until a connection callback hides it.
        if(requestCode == BluetoothState.REQUEST_CONNECT_DEVICE){
            if(resultCode == RESULT_OK){
                bluetooth.connect(data);
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When Bluetooth is off this only asks for it to be enabled, and the service is set up on
        // a later onStart that finds it on. The isServiceAvailable check keeps a repeated onStart
        // from setting the service up again.
        if (!bluetooth.isBluetoothEnabled()) {
            bluetooth.enable();
        } else {
            if(!bluetooth.isServiceAvailable()) {
                bluetooth.setupService();
                bluetooth.startService(BluetoothState.DEVICE_OTHER);
            }
        }
    }

    @Override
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


    /**
     * Asks before deleting: confirming returns the room with a "DELETE" extra set to true for the
     * caller to act on, and nothing is removed here. Cancel only dismisses, and
     * setCancelable(false) means only the buttons close the dialog.
     */
    private void deleteAlertDialog() {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setMessage("Are you sure you want to delete this room?");
        builder.setCancelable(false);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent();
                intent.putExtra(Constants.ROOM, room);
                intent.putExtra("DELETE", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
