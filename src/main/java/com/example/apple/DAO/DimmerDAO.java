/*
 * Declares the dimmer write operations: insert, which aborts on a key conflict, plus delete and
 * update, which Room matches to rows by primary key.
 */
package com.example.apple.DAO;

import static androidx.room.OnConflictStrategy.ABORT;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import com.example.apple.Entities.DimmerEntity;

@Dao
public interface DimmerDAO {

    @Insert(onConflict = ABORT)
    void insert(DimmerEntity dimmerEntity);

    @Delete
    void delete(DimmerEntity dimmerEntity);

    @Update
    void update(DimmerEntity dimmerEntity);
}
