/*
 * Reads and writes MyRoomEntity rows, and assembles every room together with its dimmers and
 * switches for getAllRooms. The writes follow the dimmer store: one prepared insert, delete or
 * update statement per operation, each run inside its own transaction. getAllRooms returns
 * LiveData whose callable reads the room rows in two passes. The first pass collects each distinct
 * room_id into two LongSparseArray maps of empty lists, the two private fetch helpers fill those
 * lists with one IN query per map or per chunk of keys, and the second pass builds one
 * MyRoomWithSwichesDimmer per row pointing at the filled lists.
 */
package com.example.apple.DAO;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.apple.Entities.DimmerEntity;
import com.example.apple.Entities.MyRoomEntity;
import com.example.apple.Entities.MyRoomWithSwichesDimmer;
import com.example.apple.Entities.RoomTemp;
import com.example.apple.Entities.SwitchesEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomDAO_Impl implements RoomDAO {
  /**
   * Database on which every statement and transaction here runs; the three adapters below are
   * bound to it in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyRoomEntity> __insertionAdapterOfMyRoomEntity;

  private final EntityDeletionOrUpdateAdapter<MyRoomEntity> __deletionAdapterOfMyRoomEntity;

  private final EntityDeletionOrUpdateAdapter<MyRoomEntity> __updateAdapterOfMyRoomEntity;

  public RoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyRoomEntity = new EntityInsertionAdapter<MyRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a room_id of 0 as NULL so the database can choose the key; RoomTemp
        // is not a column of its own but is spread over the humidity and temperatue columns, and a
        // constraint conflict aborts and throws.
        return "INSERT OR ABORT INTO `MyRoomEntity` (`room_id`,`name`,`blueToothAddress`,`blueToothName`,`mainSwitchOn`,`humidity`,`temperatue`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRoomEntity value) {
        stmt.bindLong(1, value.getRoom_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBlueToothAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBlueToothAddress());
        }
        if (value.getBlueToothName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBlueToothName());
        }
        final int _tmp;
        // mainSwitchOn is stored as 1 or 0; getAllRooms reads any nonzero value back as true.
        _tmp = value.isMainSwitchOn() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final RoomTemp _tmpTemp = value.getRoomTemp();
        // A null RoomTemp writes NULL to both humidity and temperatue, and getAllRooms turns two
        // NULLs back into a null RoomTemp.
        if (_tmpTemp != null) {
          stmt.bindLong(6, _tmpTemp.humidity);
          stmt.bindDouble(7, _tmpTemp.temperatue);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfMyRoomEntity = new EntityDeletionOrUpdateAdapter<MyRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on room_id alone; this statement removes only the MyRoomEntity row and does not
        // itself touch any DimmerEntity or SwitchesEntity rows.
        return "DELETE FROM `MyRoomEntity` WHERE `room_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRoomEntity value) {
        stmt.bindLong(1, value.getRoom_id());
      }
    };
    this.__updateAdapterOfMyRoomEntity = new EntityDeletionOrUpdateAdapter<MyRoomEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MyRoomEntity` SET `room_id` = ?,`name` = ?,`blueToothAddress` = ?,`blueToothName` = ?,`mainSwitchOn` = ?,`humidity` = ?,`temperatue` = ? WHERE `room_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRoomEntity value) {
        stmt.bindLong(1, value.getRoom_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBlueToothAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBlueToothAddress());
        }
        if (value.getBlueToothName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBlueToothName());
        }
        final int _tmp;
        _tmp = value.isMainSwitchOn() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final RoomTemp _tmpTemp = value.getRoomTemp();
        if (_tmpTemp != null) {
          stmt.bindLong(6, _tmpTemp.humidity);
          stmt.bindDouble(7, _tmpTemp.temperatue);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // The eighth parameter is the WHERE key; room_id is also written in the SET clause, so the
        // key stays the same, and an id with no matching row changes nothing.
        stmt.bindLong(8, value.getRoom_id());
      }
    };
  }

  @Override
  public long insert(MyRoomEntity myRoomEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the new row; the return value is handed back
      // only after the finally block has ended and committed the transaction.
      long _result = __insertionAdapterOfMyRoomEntity.insertAndReturnId(myRoomEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MyRoomEntity myRoomEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMyRoomEntity.handle(myRoomEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MyRoomEntity myRoomEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyRoomEntity.handle(myRoomEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MyRoomWithSwichesDimmer>> getAllRooms() {
    final String _sql = "SELECT * FROM MyRoomEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData recomputes by calling the callable again whenever any of the three listed
    // tables reports a change while it is observed, and true asks for each run inside a
    // transaction. The one statement acquired above is reused by every run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DimmerEntity","SwitchesEntity","MyRoomEntity"}, true, new Callable<List<MyRoomWithSwichesDimmer>>() {
      @Override
      public List<MyRoomWithSwichesDimmer> call() throws Exception {
        // One transaction spans the room query and both child queries, so rooms and their dimmers
        // and switches are read from the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails at once if a room column is missing from the result,
            // whereas the fetch helpers below fall back to defaults for missing child columns.
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBlueToothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothAddress");
            final int _cursorIndexOfBlueToothName = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothName");
            final int _cursorIndexOfMainSwitchOn = CursorUtil.getColumnIndexOrThrow(_cursor, "mainSwitchOn");
            final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
            final int _cursorIndexOfTemperatue = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatue");
            // Both maps are keyed by room_id. Each key points to a list that starts empty here, is
            // filled by a fetch helper, and is finally handed to the matching result item.
            final LongSparseArray<ArrayList<DimmerEntity>> _collectionDimmers = new LongSparseArray<ArrayList<DimmerEntity>>();
            final LongSparseArray<ArrayList<SwitchesEntity>> _collectionSwitches = new LongSparseArray<ArrayList<SwitchesEntity>>();
            // First pass: creates one empty list per distinct non-null room_id, so duplicate ids
            // share a single list and rows with a NULL room_id get no entry.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfRoomId);
                ArrayList<DimmerEntity> _tmpDimmersRelation = _collectionDimmers.get(_tmpKey);
                if (_tmpDimmersRelation == null) {
                  _tmpDimmersRelation = new ArrayList<DimmerEntity>();
                  _collectionDimmers.put(_tmpKey, _tmpDimmersRelation);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfRoomId);
                ArrayList<SwitchesEntity> _tmpSwitchesRelation = _collectionSwitches.get(_tmpKey_1);
                if (_tmpSwitchesRelation == null) {
                  _tmpSwitchesRelation = new ArrayList<SwitchesEntity>();
                  _collectionSwitches.put(_tmpKey_1, _tmpSwitchesRelation);
                }
              }
            }
            // Rewinds to before the first row so that the second loop's first moveToNext lands on
            // row 0 again.
            _cursor.moveToPosition(-1);
            // The helpers add children to the existing lists in place; for rooms 1 and 2 with
            // dimmers A (parent 1) and B (parent 1), key 1 maps to [A, B] and key 2 keeps an empty
            // list.
            __fetchRelationshipDimmerEntityAscomExampleAppleEntitiesDimmerEntity(_collectionDimmers);
            __fetchRelationshipSwitchesEntityAscomExampleAppleEntitiesSwitchesEntity(_collectionSwitches);
            // Sized to the row count because exactly one item is added per cursor row, including a
            // row whose room ends up null.
            final List<MyRoomWithSwichesDimmer> _result = new ArrayList<MyRoomWithSwichesDimmer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MyRoomEntity _tmpRoom;
              // The room is null only when all seven columns are NULL; a single non-null column is
              // enough to build a room object.
              if (!(_cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBlueToothAddress) && _cursor.isNull(_cursorIndexOfBlueToothName) && _cursor.isNull(_cursorIndexOfMainSwitchOn) && _cursor.isNull(_cursorIndexOfHumidity) && _cursor.isNull(_cursorIndexOfTemperatue))) {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpBlueToothAddress;
                _tmpBlueToothAddress = _cursor.getString(_cursorIndexOfBlueToothAddress);
                final String _tmpBlueToothName;
                _tmpBlueToothName = _cursor.getString(_cursorIndexOfBlueToothName);
                final RoomTemp _tmpTemp;
                // RoomTemp is null only when both columns are NULL; if just one is NULL, getInt or
                // getDouble on it yields 0, so humidity NULL and temperatue 21.5 give RoomTemp(0,
                // 21.5).
                if (_cursor.isNull(_cursorIndexOfHumidity) && _cursor.isNull(_cursorIndexOfTemperatue)) {
                  _tmpTemp = null;
                } else {
                  final int _tmpHumidity;
                  _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
                  final double _tmpTemperatue;
                  _tmpTemperatue = _cursor.getDouble(_cursorIndexOfTemperatue);
                  _tmpTemp = new RoomTemp(_tmpHumidity,_tmpTemperatue);
                }
                // The constructor takes name, Bluetooth address, Bluetooth name and temperature;
                // room_id and mainSwitchOn are set afterwards through their setters.
                _tmpRoom = new MyRoomEntity(_tmpName,_tmpBlueToothAddress,_tmpBlueToothName,_tmpTemp);
                final int _tmpRoom_id;
                _tmpRoom_id = _cursor.getInt(_cursorIndexOfRoomId);
                _tmpRoom.setRoom_id(_tmpRoom_id);
                final boolean _tmpMainSwitchOn;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMainSwitchOn);
                // Any nonzero stored value counts as on, so 0 gives false and both 1 and 2 give
                // true.
                _tmpMainSwitchOn = _tmp != 0;
                _tmpRoom.setMainSwitchOn(_tmpMainSwitchOn);
              }  else  {
                _tmpRoom = null;
              }
              ArrayList<DimmerEntity> _tmpDimmersCollection = null;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpDimmersCollection = _collectionDimmers.get(_tmpKey_2);
              }
              // A room whose room_id is NULL or has no entry gets a fresh empty list, so callers
              // always receive a non-null dimmers list; switches below follow the same rule.
              if (_tmpDimmersCollection == null) {
                _tmpDimmersCollection = new ArrayList<DimmerEntity>();
              }
              ArrayList<SwitchesEntity> _tmpSwitchesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfRoomId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfRoomId);
                _tmpSwitchesCollection = _collectionSwitches.get(_tmpKey_3);
              }
              if (_tmpSwitchesCollection == null) {
                _tmpSwitchesCollection = new ArrayList<SwitchesEntity>();
              }
              final MyRoomWithSwichesDimmer _item;
              _item = new MyRoomWithSwichesDimmer();
              // The item holds the same list objects the fetch helpers filled, not copies of them.
              _item.room = _tmpRoom;
              _item.dimmers = _tmpDimmersCollection;
              _item.switches = _tmpSwitchesCollection;
              _result.add(_item);
            }
            // Marking success lets endTransaction commit; the cursor is closed and the transaction
            // ended by the finally blocks before the list reaches the caller.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The statement is handed back to RoomSQLiteQuery's shared pool only when this callable is
        // garbage-collected, since every recomputation before then reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in _map with the DimmerEntity rows whose parent_room_id equals that list's
   * key; keys without dimmers keep their empty list, and an empty map returns without querying.
   */
  private void __fetchRelationshipDimmerEntityAscomExampleAppleEntitiesDimmerEntity(
      final LongSparseArray<ArrayList<DimmerEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT bound parameters and recurses
    // once per chunk; with the limit of 999, 2100 keys run as chunks of 999, 999 and 102.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DimmerEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<DimmerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map, so rows fetched for a chunk
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDimmerEntityAscomExampleAppleEntitiesDimmerEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DimmerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk, such as the last 102 keys in a run of 2100.
      if(_tmpIndex > 0) {
        __fetchRelationshipDimmerEntityAscomExampleAppleEntitiesDimmerEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `dimmer_id`,`name`,`power`,`parent_room_id` FROM `DimmerEntity` WHERE `parent_room_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key, so three keys give IN (?,?,?), and the keys are then bound to
    // parameters 1 to n in the map's ascending key order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_room_id");
      // Without a parent_room_id column, no row can be matched to a room, so every list is left as
      // it is.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDimmerId = CursorUtil.getColumnIndex(_cursor, "dimmer_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndex(_cursor, "power");
      final int _cursorIndexOfParentRoomId = CursorUtil.getColumnIndex(_cursor, "parent_room_id");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose parent_room_id is not a key of this map gets no list and is skipped.
          final ArrayList<DimmerEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DimmerEntity _item_1;
            final String _tmpName;
            // A column absent from the result falls back to a default: null for name and 0 for
            // power and parent_room_id.
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPower;
            if (_cursorIndexOfPower == -1) {
              _tmpPower = 0;
            } else {
              _tmpPower = _cursor.getInt(_cursorIndexOfPower);
            }
            final int _tmpParent_room_id;
            if (_cursorIndexOfParentRoomId == -1) {
              _tmpParent_room_id = 0;
            } else {
              _tmpParent_room_id = _cursor.getInt(_cursorIndexOfParentRoomId);
            }
            // The constructor takes name, power and parent_room_id; dimmer_id is set afterwards,
            // and only when that column is present.
            _item_1 = new DimmerEntity(_tmpName,_tmpPower,_tmpParent_room_id);
            if (_cursorIndexOfDimmerId != -1) {
              final int _tmpDimmer_id;
              _tmpDimmer_id = _cursor.getInt(_cursorIndexOfDimmerId);
              _item_1.setDimmer_id(_tmpDimmer_id);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with the SwitchesEntity rows whose parent_room_id equals the key,
   * using the same empty-map check, chunking and IN query as the dimmer helper.
   */
  private void __fetchRelationshipSwitchesEntityAscomExampleAppleEntitiesSwitchesEntity(
      final LongSparseArray<ArrayList<SwitchesEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks the keys exactly as the dimmer helper does, so 2100 keys again run as 999, 999 and
    // 102.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<SwitchesEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SwitchesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipSwitchesEntityAscomExampleAppleEntitiesSwitchesEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SwitchesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipSwitchesEntityAscomExampleAppleEntitiesSwitchesEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `switch_id`,`name`,`icon`,`status`,`parent_room_id` FROM `SwitchesEntity` WHERE `parent_room_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_room_id");
      // A missing parent_room_id column leaves all the switch lists unchanged, as in the dimmer
      // helper.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSwitchId = CursorUtil.getColumnIndex(_cursor, "switch_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfParentRoomId = CursorUtil.getColumnIndex(_cursor, "parent_room_id");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<SwitchesEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SwitchesEntity _item_1;
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursorIndexOfIcon == -1) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final boolean _tmpStatus;
            // A missing status column reads as off; otherwise any nonzero stored value means on.
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
            }
            final int _tmpParent_room_id;
            if (_cursorIndexOfParentRoomId == -1) {
              _tmpParent_room_id = 0;
            } else {
              _tmpParent_room_id = _cursor.getInt(_cursorIndexOfParentRoomId);
            }
            // The constructor takes name, icon, status and parent_room_id; switch_id is set
            // afterwards, and only when that column is present.
            _item_1 = new SwitchesEntity(_tmpName,_tmpIcon,_tmpStatus,_tmpParent_room_id);
            if (_cursorIndexOfSwitchId != -1) {
              final int _tmpSwitch_id;
              _tmpSwitch_id = _cursor.getInt(_cursorIndexOfSwitchId);
              _item_1.setSwitch_id(_tmpSwitch_id);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
