/*
 * Declares room writes plus one read: getAllRooms returns every room with its dimmers and switches
 * as LiveData, and @Transaction makes the room rows and their child lookups come from one
 * transaction; insert returns the new row id.
 */
package com.example.apple.DAO;

import static androidx.room.OnConflictStrategy.ABORT;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;

import java.util.List;

@Dao
public interface RoomDAO {

    @Insert(onConflict = ABORT)
    long insert(MyRoomEntity myRoomEntity);

    @Delete
    void delete(MyRoomEntity myRoomEntity);

    @Update
    void update(MyRoomEntity myRoomEntity);

    @Transaction
    @Query("SELECT * FROM MyRoomEntity")
    public LiveData<List<MyRoomWithSwichesDimmer>> getAllRooms();

}
