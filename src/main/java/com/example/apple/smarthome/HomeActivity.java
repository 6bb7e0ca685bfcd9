/*
 * Shows the home's rooms as pages of a ViewPager and adds new rooms. MyRoomViewModel's room list
 * is observed and each new list is handed to RoomsPagerAdapter. The add button starts
 * AddRoomActivity for a result, which is turned into a MyRoomEntity and inserted with its switch
 * count. The home name is edited in a dialog and kept in string preferences. Page changes are
 * forwarded through FragmentLifecycle, so the newly selected page is resumed and the one left is
 * paused.
 */
package com.example.apple.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.akexorcist.bluetotohspp.library.BluetoothSPP;
import app.akexorcist.bluetotohspp.library.BluetoothState;

import com.example.apple.Adapter.RoomsPagerAdapter;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.Interfaces.FragmentLifecycle;
import com.example.apple.Interfaces.MyConnectionInterface;
import com.example.apple.MyRoomViewModel;
import com.example.apple.Utility.Utility;
import com.example.apple.constants.Constants;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private static final int ADD_DEVICE_REQUEST = 101;
    private static final String HOME_NAME_PREFS = "home_name";

    public RoomsPagerAdapter roomsPagerAdapter;
    public ViewPager viewPager;

    TextView homeName;
    ImageButton add, edit;

    public MyRoomViewModel roomVM;

    BluetoothSPP bluetooth;

    /**
     * Position of the last selected page, starting at 0, used to pause that page when another is
     * selected.
     */
    private int currentPosition;
    /**
     * Latest list from the view model, kept so the Bluetooth-enabled result can hand it to the
     * adapter again; null until the first delivery.
     */
    private List<MyRoomWithSwichesDimmer> allRooms;

    public BluetoothSPP.BluetoothConnectionListener fragmentBluetoothListner;
    public MyConnectionInterface myConnectionInterface;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_DEVICE_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                // ROOM_INFO is either a device's reply or, on the manual path, a string such as
                // "INFO-4"; Utility.getNoOfSwitches turns it into the switch count.
                String room_info = data.getStringExtra(Constants.ROOM_INFO);
                Log.d("INFO", room_info);

                String room_name = data.getStringExtra(Constants.ROOM_NAME);
                String device_name = data.getStringExtra(Constants.DEVICE_NAME);
                String device_address = data.getStringExtra(Constants.DEVICE_ADDRESS);

                // Passes the device address before the device name, the reverse of the order the
                // extras are read above.
                MyRoomEntity roomEntity = new MyRoomEntity(room_name,device_address,device_name,null);

                int no_of_switches = Utility.getNoOfSwitches(room_info);

                // The pager is refreshed only through the observer in onCreate, not here.
                roomVM.insertRoom(roomEntity,no_of_switches);
            }
        }
        else if (requestCode == BluetoothState.REQUEST_ENABLE_BT)
        {
            // On success the service is set up, each room page sets up its own, and the pages are
            // rebuilt. Any other result closes this screen.
            if (resultCode == RESULT_OK)
            {
                bluetooth.setupService();
                for (Fragment page : getSupportFragmentManager().getFragments())
                    page.onActivityResult(requestCode, resultCode, data);
                roomsPagerAdapter.setRooms(allRooms);
            }
            else
            {
                Toast.makeText(this, "Bluetooth was not enabled.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        homeName = findViewById(R.id.tvHomeName);
        add = findViewById(R.id.btnAdd);
        edit = findViewById(R.id.btnEdit);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEditNameDialog("Change Home Name",homeName);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HomeActivity.this, AddRoomActivity.class);
                startActivityForResult(intent, ADD_DEVICE_REQUEST);
            }
        });

        // Falls back to a fixed default name until the edit dialog saves one under
        // HOME_NAME_PREFS.
        homeName.setText(Utility.getStringPrefs(this, HOME_NAME_PREFS, "Z-Box"));

        roomVM = new ViewModelProvider(this).get(MyRoomViewModel.class);

        bluetooth = new BluetoothSPP(this);
        // LiveData delivers only once the activity is started, after onCreate has assigned
        // roomsPagerAdapter below, so the callback can use it. Each delivery also asks for
        // Bluetooth to be enabled if it is off.
        roomVM.getAllRooms().observe(this, new Observer<List<MyRoomWithSwichesDimmer>>() {
            @Override
            public void onChanged(List<MyRoomWithSwichesDimmer> myRoomEntities) {

                allRooms = myRoomEntities;
                if (allRooms != null)
                {
                    if(!bluetooth.isBluetoothEnabled()) {
                        bluetooth.enable();
                    }
                    roomsPagerAdapter.setRooms(allRooms);
                }
            }
        });

        roomsPagerAdapter = new RoomsPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(roomsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * The positive button's listener is set after show(), because getButton returns null before
     * the dialog is shown, and a listener given to the builder would always dismiss. Setting it on
     * the button lets an empty entry keep the dialog open with an error. Only the "Change Home
     * Name" title saves the value to preferences; other titles update valueField alone.
     */
    void showEditNameDialog(String dialogName, TextView valueField) {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_edit_name, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        TextView dialogName_tv = promptsView.findViewById(R.id.tvDialogName);
        final EditText userInput = promptsView.findViewById(R.id.etName);
        userInput.setText(valueField.getText().toString());
        dialogName_tv.setText(dialogName);

        // set dialog message
        alertDialogBuilder.setCancelable(false).setPositiveButton("Change", null).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // get user input and set it to result
                        if (userInput.getText().toString().equals("")) {
                            userInput.setError("Enter Home Name");
                            return;
                        }
                        valueField.setText(userInput.getText().toString());

                        if (dialogName.equals("Change Home Name"))
                        {
                            Utility.setStringPrefs(HomeActivity.this, HOME_NAME_PREFS,userInput.getText().toString());
                        }
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Public pass-throughs so code holding this activity can store or change a switch through its
     * view model.
     */
    public void insertSwitchEntity(SwitchesEntity switchesEntity)
    {
        roomVM.insertSwitch(switchesEntity);
    }

    public void updateSwitchEntity(SwitchesEntity switchesEntity)
    {
        roomVM.updateSwitch(switchesEntity);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Resumes the newly selected page before pausing the previous one. Example: moving from page 0
     * to page 2 resumes page 2, pauses page 0 and stores 2.
     */
    @Override
    public void onPageSelected(int i) {

        ((FragmentLifecycle) roomsPagerAdapter.getItem(i)).onResumeFragment();
        // After rooms are deleted the old position can lie past the last room.
        if (currentPosition < roomsPagerAdapter.getCount())
            ((FragmentLifecycle) roomsPagerAdapter.getItem(currentPosition)).onPauseFragment();
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
