/*
 * Writes SwitchesEntity rows for SwitchesDAO through three prepared-statement adapters, all built
 * once in the constructor against one RoomDatabase. Each public method wraps one adapter call in
 * its own transaction on that database, so every insert, delete or update commits separately.
 * Insert and update bind the same five columns in the same order. Delete and update find their row
 * by switch_id alone.
 */
package com.example.apple.DAO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.apple.Entities.SwitchesEntity;

public final class SwitchesDAO_Impl implements SwitchesDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SwitchesEntity> __insertionAdapterOfSwitchesEntity;

  private final EntityDeletionOrUpdateAdapter<SwitchesEntity> __deletionAdapterOfSwitchesEntity;

  private final EntityDeletionOrUpdateAdapter<SwitchesEntity> __updateAdapterOfSwitchesEntity;

  public SwitchesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSwitchesEntity = new EntityInsertionAdapter<SwitchesEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a switch_id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT
        // id: a new switch with id 0 might get 5, while one carrying 7 is inserted as 7. OR ABORT
        // makes a clash with an existing 7 fail the statement.
        return "INSERT OR ABORT INTO `SwitchesEntity` (`switch_id`,`name`,`icon`,`status`,`parent_room_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwitchesEntity value) {
        stmt.bindLong(1, value.getSwitch_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        final int _tmp;
        // The status column is INTEGER NOT NULL, so the boolean is stored as 1 for true and 0 for
        // false.
        _tmp = value.isStatus() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getParent_room_id());
      }
    };
    this.__deletionAdapterOfSwitchesEntity = new EntityDeletionOrUpdateAdapter<SwitchesEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the entity's other fields have no effect on which row
        // is removed.
        return "DELETE FROM `SwitchesEntity` WHERE `switch_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwitchesEntity value) {
        stmt.bindLong(1, value.getSwitch_id());
      }
    };
    this.__updateAdapterOfSwitchesEntity = new EntityDeletionOrUpdateAdapter<SwitchesEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SwitchesEntity` SET `switch_id` = ?,`name` = ?,`icon` = ?,`status` = ?,`parent_room_id` = ? WHERE `switch_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SwitchesEntity value) {
        stmt.bindLong(1, value.getSwitch_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        final int _tmp;
        _tmp = value.isStatus() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getParent_room_id());
        // switch_id is bound twice. Position 1 rewrites the key to the same value, and position 6
        // selects the row, so an entity whose id matches no row changes nothing.
        stmt.bindLong(6, value.getSwitch_id());
      }
    };
  }

  @Override
  public long insert(SwitchesEntity switchesEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the write back before the exception propagates.
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row's id, which for a switch_id of 0 is the one SQLite
      // generated.
      long _result = __insertionAdapterOfSwitchesEntity.insertAndReturnId(switchesEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SwitchesEntity switchesEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSwitchesEntity.handle(switchesEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SwitchesEntity switchesEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSwitchesEntity.handle(switchesEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
