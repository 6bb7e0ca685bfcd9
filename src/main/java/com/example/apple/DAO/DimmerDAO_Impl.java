/*
 * Carries out the dimmer writes against DimmerEntity rows using three prepared statements that are
 * built once in the constructor and reused on each call. Each public method first checks it is not
 * inside a suspending transaction, then opens a transaction, runs its statement through the
 * matching adapter and marks success. If the statement throws, the transaction is ended without
 * success and rolls back.
 */
package com.example.apple.DAO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.apple.Entities.DimmerEntity;

public final class DimmerDAO_Impl implements DimmerDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DimmerEntity> __insertionAdapterOfDimmerEntity;

  private final EntityDeletionOrUpdateAdapter<DimmerEntity> __deletionAdapterOfDimmerEntity;

  private final EntityDeletionOrUpdateAdapter<DimmerEntity> __updateAdapterOfDimmerEntity;

  public DimmerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDimmerEntity = new EntityInsertionAdapter<DimmerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a dimmer_id of 0 into NULL, so a new object with id 0 leaves the key
        // for the database to choose, while any other id is written as given; a constraint
        // conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `DimmerEntity` (`dimmer_id`,`name`,`power`,`parent_room_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DimmerEntity value) {
        stmt.bindLong(1, value.getDimmer_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPower());
        stmt.bindLong(4, value.getParent_room_id());
      }
    };
    this.__deletionAdapterOfDimmerEntity = new EntityDeletionOrUpdateAdapter<DimmerEntity>(__db) {
      @Override
      public String createQuery() {
        // Only dimmer_id is bound, so the name, power and parent_room_id of the argument play no
        // part in which row is removed.
        return "DELETE FROM `DimmerEntity` WHERE `dimmer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DimmerEntity value) {
        stmt.bindLong(1, value.getDimmer_id());
      }
    };
    this.__updateAdapterOfDimmerEntity = new EntityDeletionOrUpdateAdapter<DimmerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DimmerEntity` SET `dimmer_id` = ?,`name` = ?,`power` = ?,`parent_room_id` = ? WHERE `dimmer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DimmerEntity value) {
        stmt.bindLong(1, value.getDimmer_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPower());
        stmt.bindLong(4, value.getParent_room_id());
        // This fifth parameter is the WHERE key; the same id also fills the SET clause, so the row
        // keeps its key, and if no row has that id nothing changes.
        stmt.bindLong(5, value.getDimmer_id());
      }
    };
  }

  @Override
  public void insert(DimmerEntity dimmerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDimmerEntity.insert(dimmerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DimmerEntity dimmerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDimmerEntity.handle(dimmerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DimmerEntity dimmerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDimmerEntity.handle(dimmerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
