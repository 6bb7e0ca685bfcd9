/*
 * Exposes room and switch data to the UI through an AndroidViewModel, and every write passes
 * unchanged to a MyDatabaseRepository built from the application. The room list is requested from
 * the repository once, in the constructor, and getAllRooms returns that same LiveData object on
 * every call, so all observers share one source.
 */
package com.example.apple;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.example.apple.Database.MyDatabaseRepository;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Entities.SwitchesEntity;

import java.util.List;

public class MyRoomViewModel extends AndroidViewModel {
    LiveData<List<MyRoomWithSwichesDimmer>> allRooms;
    MyDatabaseRepository myDatabaseRepository;

    public MyRoomViewModel(Application application) {
        super(application);
        myDatabaseRepository = new MyDatabaseRepository(application);
        allRooms = myDatabaseRepository.getAllRooms();

    }

    /**
     * The switch count is passed through with the room; this class does not create switches
     * itself.
     */
    public void insertRoom(MyRoomEntity myRoomEntity, int noOfSwitches) {
        myDatabaseRepository.insertRoom(myRoomEntity, noOfSwitches);
    }
    public void updateRoom(MyRoomEntity myRoomEntity) {
        myDatabaseRepository.updateRoom(myRoomEntity);
    }
    public void deleteRoom(MyRoomEntity myRoomEntity){
        myDatabaseRepository.deleteRoom(myRoomEntity);
    }

    public LiveData<List<MyRoomWithSwichesDimmer>> getAllRooms() {
        return allRooms;
    }



    public void insertSwitch(SwitchesEntity switchesEntity) {
        myDatabaseRepository.insertSwitch(switchesEntity);
    }
    /**
     * MySwitchAdapter calls this on HomeActivity after a rename or an icon change, passing the
     * already modified entity.
     */
    public void updateSwitch(SwitchesEntity switchesEntity) {
        myDatabaseRepository.updateSwitch(switchesEntity);
    }
}
