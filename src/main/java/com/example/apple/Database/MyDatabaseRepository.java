/*
 * Gives the UI one entry point to the room and switch tables. Reads come back as a LiveData list
 * held from construction, and each write is handed to its own AsyncTask so the DAO call runs off
 * the calling thread. No task reports a result or error back to the caller. Room insertion is the
 * only multi-step write: it creates the room first, then its switches keyed to the returned room
 * id.
 */
package com.example.apple.Database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.example.apple.DAO.DimmerDAO;
import com.example.apple.DAO.RoomDAO;
import com.example.apple.DAO.SwitchesDAO;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Entities.SwitchesEntity;
import com.example.apple.constants.Constants;

import java.util.List;

public class MyDatabaseRepository {
    private RoomDAO roomDAO;
    private SwitchesDAO switchDAO;
    private DimmerDAO dimmerDAO;
    /**
     * Fetched once in the constructor and returned as the same object by getAllRooms, so every
     * observer shares it and sees the updates Room posts when the queried tables change.
     */
    private LiveData<List<MyRoomWithSwichesDimmer>> allRooms;


    public MyDatabaseRepository(Application application) {
        MyDatabase database = MyDatabase.getInstance(application);
        roomDAO = database.getRoomDAO();
        switchDAO = database.getSwitchDao();
        allRooms = roomDAO.getAllRooms();

    }
    /**
     * A number_of_switches of zero or less stores the room with no switches.
     */
    public void insertRoom(MyRoomEntity myRoomEntity, int number_of_switches){
        new InsertRoomTast(roomDAO, switchDAO, number_of_switches).execute(myRoomEntity);

    }
    public void updateRoom(MyRoomEntity myRoomEntity){
        new UpdateRoomTast(roomDAO).execute(myRoomEntity);
    }
    public void deleteRoom(MyRoomEntity myRoomEntity){
        new DeleteRoomTast(roomDAO).execute(myRoomEntity);
    }

    public LiveData<List<MyRoomWithSwichesDimmer>> getAllRooms() {
        return allRooms;
    }
    public void insertSwitch(SwitchesEntity switchesEntity){
        new InsertSwitchTast(switchDAO).execute(switchesEntity);

    }

    public void updateSwitch(SwitchesEntity switchesEntity){
        new UpdateSwitchTast(switchDAO).execute(switchesEntity);
    }

    /*
    ------------------------------------------------------
     Create A TASK TO EACH OPERATION....
    ----------------------------------------------------------------------------------
    ----------------------------------------------------------------------------------
     */




    private class InsertRoomTast extends AsyncTask<MyRoomEntity, Void, Long>{
        private RoomDAO roomDAO;
        private SwitchesDAO switchesDAO;
        private int noOfSwitches = 0;

        public InsertRoomTast(RoomDAO roomDAO, SwitchesDAO switchesDAO,  int noOfSwitches) {
            this.roomDAO = roomDAO;
            this.switchesDAO = switchesDAO;
            this.noOfSwitches = noOfSwitches;
        }

        @Override
        protected Long doInBackground(MyRoomEntity... myRoomEntities) {
            // The room insert and each switch insert run in separate transactions. A failure
            // partway leaves the room, and any switches already written, in place.
            long roomId = roomDAO.insert(myRoomEntities[0]);
            for (int i = 0; i< noOfSwitches; i++){
                // Every switch gets the same name, the default icon and status true. The long room
                // id is narrowed to int for parent_room_id.
                switchesDAO.insert(new SwitchesEntity("Switch 1", Constants.DEFAULT_ICON, true, (int) roomId));
            }
            return roomId;
        }

        /**
         * Runs on the main thread after doInBackground with the room id, but does nothing beyond
         * the base call, so the id is not delivered anywhere.
         */
        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);

        }
    }

    private class UpdateRoomTast extends AsyncTask<MyRoomEntity, Void, Void>{
        private RoomDAO roomDAO;

        public UpdateRoomTast(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(MyRoomEntity... myRoomEntities) {
            // Only the first argument is used; each execute call in this class passes exactly one
            // entity.
            roomDAO.update(myRoomEntities[0]);
            return null;
        }
    }


    private class DeleteRoomTast extends AsyncTask <MyRoomEntity, Void, Void>{
        private RoomDAO roomDAO;

        public DeleteRoomTast(RoomDAO roomDAO) {
            this.roomDAO = roomDAO;
        }

        @Override
        protected Void doInBackground(MyRoomEntity... myRoomEntities) {
            roomDAO.delete(myRoomEntities[0]);
            return null;
        }
    }

    private class InsertSwitchTast extends AsyncTask <SwitchesEntity, Void, Void>{
        private SwitchesDAO switchesDAO;

        public InsertSwitchTast(SwitchesDAO switchesDAO) {
            this.switchesDAO = switchesDAO;
        }

        @Override
        protected Void doInBackground(SwitchesEntity... swithchesEntities) {
            switchesDAO.insert(swithchesEntities[0]);
            return null;
        }
    }
    private class UpdateSwitchTast extends AsyncTask <SwitchesEntity, Void, Void>{
        private SwitchesDAO switchesDAO;

        public UpdateSwitchTast(SwitchesDAO switchesDAO) {
            this.switchesDAO = switchesDAO;
        }

        @Override
        protected Void doInBackground(SwitchesEntity... swithchesEntities) {
            switchesDAO.update(swithchesEntities[0]);
            return null;
        }
    }



}
