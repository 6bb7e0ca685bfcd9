/*
 * Serves a ViewPager with one RoomFragment per room, built by FragmentStatePagerAdapter from the
 * list passed to setRooms. Each page stores its 1-based position in its arguments under
 * ARG_OBJECT. When the list is replaced, notifyDataSetChanged makes the pager call getItemPosition
 * for each page, which reads that position back to decide whether the page is kept. getItem and
 * getPageTitle treat a position equal to the room count as the add-room page.
 */
package com.example.apple.Adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.fragments.AddRoomFragment;
import com.example.apple.fragments.RoomFragment;
import com.example.apple.smarthome.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomsPagerAdapter extends FragmentStatePagerAdapter {
    List<MyRoomWithSwichesDimmer> rooms;
    HomeActivity homeActivity;
    /**
     * Overwritten by each room page getItem builds, so it refers to the last one created, not
     * necessarily the visible one.
     */
    public RoomFragment roomFragment;


    public RoomsPagerAdapter(HomeActivity context, FragmentManager fm) {
        super(fm);
        homeActivity = context;
        // Starts empty, so the pager shows nothing until setRooms supplies data.
        rooms = new ArrayList<MyRoomWithSwichesDimmer>();
    }

    public void setRooms(List<MyRoomWithSwichesDimmer> rooms) {
        // The caller's list is kept by reference, not copied.
        this.rooms = rooms;
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int i) {
        if (i == rooms.size()) {
            Fragment addRoomFragment = new AddRoomFragment();
            Bundle args = new Bundle();
            // Stored 1-based: index 0 is saved as 1, and getItemPosition subtracts 1 to recover
            // it.
            args.putInt(RoomFragment.ARG_OBJECT, i + 1);
            addRoomFragment.setArguments(args);
            return addRoomFragment;
        }
        roomFragment = new RoomFragment();
        Bundle args = new Bundle();

        // The room goes on the fragment's field, not into the Bundle.
        roomFragment.room = rooms.get(i);
        args.putInt(RoomFragment.ARG_OBJECT, i + 1);
        roomFragment.setArguments(args);
        return roomFragment;
    }

    /**
     * A room page stays while its room still stands at its position, and then shows that room's
     * current data; any other page is rebuilt. Rebuilding every page would reconnect each one, and
     * connecting writes the room, which would change the rooms again.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof RoomFragment) {
            RoomFragment page = (RoomFragment) object;
            int position = page.getArguments().getInt(RoomFragment.ARG_OBJECT) - 1;
            // Example: a page built at index 2 stores 3, giving position 2. If deletion leaves two
            // rooms, 2 < 2 fails and the page is rebuilt. If three remain, it is kept only when
            // the room id there still matches.
            if (position < rooms.size() && rooms.get(position).room.getRoom_id() == page.room.room.getRoom_id()) {
                page.showRoom(rooms.get(position));
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == rooms.size())
            return "Add Room";
        return rooms.get(position).room.getName();
    }

}
