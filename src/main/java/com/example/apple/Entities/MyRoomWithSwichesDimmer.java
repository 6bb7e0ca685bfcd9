/*
 * Groups a room entity with its lists of switches and dimmers.
 */
package com.example.apple.Entities;

import java.util.List;

public class MyRoomWithSwichesDimmer {

        public MyRoomEntity room;
        public List<SwitchesEntity> switches;
        public List<DimmerEntity> dimmers;

}
