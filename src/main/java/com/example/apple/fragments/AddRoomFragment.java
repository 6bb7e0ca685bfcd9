/*
 * Shows the add-room form inside a HomeActivity: a field for the room name, a radio group for the
 * connection type, a dimmer checkbox and an add button. The views are looked up in onViewCreated,
 * which runs after onCreateView has inflated the layout.
 */
package com.example.apple.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.apple.smarthome.HomeActivity;
import com.zssolutions.zbox.R;

public class AddRoomFragment extends Fragment {

    public static final String ARG_OBJECT = "object";
    HomeActivity homeActivity;

    EditText roomName;
    RadioGroup connectionType;
    CheckBox dimmer;
    Button addRoom;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        homeActivity = (HomeActivity)getActivity();
        // Passing false lets the fragment manager attach the view; container only supplies the
        // layout parameters.
        return inflater.inflate(
                R.layout.fragment__add_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        roomName = view.findViewById(R.id.etRoomName);
        connectionType = view.findViewById(R.id.radioGroup);
        dimmer = view.findViewById(R.id.cbdimmer);
        addRoom = view.findViewById(R.id.btnAddRoom);
        addRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
