package com.example.apple.smarthome;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.akexorcist.bluetotohspp.library.DeviceList;

import org.junit.Test;

public class RoomPageTest extends AppTestCase {

    @Test
    public void connectsToPickedBoardThenTileSendsItsNumber() throws Exception {
        HomeActivity home = launch(HomeActivity.class).get();
        waitUntil(() -> home.viewPager.findViewById(R.id.recycleview) != null && tiles(home.viewPager) == 4);

        home.viewPager.findViewById(R.id.connect).performClick();
        DeviceList devices = startRequested(home, DeviceList.class);
        ListView list = (ListView) ((android.view.ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnResult(home, devices);

        waitUntil(() -> text(home.viewPager, R.id.connect).equals("Connected to HC-06"));
        assertEquals("R\r\n", sentToBoard());

        View firstTile = ((RecyclerView) home.viewPager.findViewById(R.id.recycleview)).getChildAt(0);
        firstTile.performClick();
        assertEquals("1\r\nR\r\n", sentToBoard());
    }
}
