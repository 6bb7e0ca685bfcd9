/*
 * Declares the switch writes: insert aborts on a key conflict and returns the new row id, while
 * delete and update match rows by primary key.
 */
package com.example.apple.DAO;

import static androidx.room.OnConflictStrategy.ABORT;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import com.example.apple.Entities.SwitchesEntity;

@Dao
public interface SwitchesDAO {

    @Insert(onConflict = ABORT)
    long insert(SwitchesEntity switchesEntity);

    @Delete
    void delete(SwitchesEntity switchesEntity);

    @Update
    void update(SwitchesEntity switchesEntity);
}
