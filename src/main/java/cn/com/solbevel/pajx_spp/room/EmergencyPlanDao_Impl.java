/*
 * Implements EmergencyPlanDao with Room for the emergencyPlan table: it inserts or replaces
 * EmergencyProgressBean rows, updates one row's progress status and play flag by id, clears the
 * table and reads every row back into beans. The constructor builds one insertion adapter and
 * three reusable update and delete statements, all tied to the same RoomDatabase. Each write
 * method takes its statement, binds arguments, runs it inside a transaction and hands the
 * statement back. The is_play flag is written as 1 or 0 on every path and read back as true for
 * any nonzero value.
 */
package cn.com.solbevel.pajx_spp.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;

import java.util.ArrayList;
import java.util.List;

public final class EmergencyPlanDao_Impl implements EmergencyPlanDao {
  /**
   * Database that every statement and transaction in this class runs on; the adapter and
   * statements below are created against it in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Maps one bean to the eleven placeholders of the insert; insert and insertAll both go through
   * it.
   */
  public final EntityInsertionAdapter<EmergencyProgressBean> __insertionAdapterOfEmergencyProgressBean;

  /**
   * Compiled once and reused: acquire hands out the cached statement when it is free, and release
   * returns it for the next call.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateProgressStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePlayState;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EmergencyPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmergencyProgressBean = new EntityInsertionAdapter<EmergencyProgressBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on its primary key or a
        // unique constraint deletes that row first, so inserting the same bean twice leaves one
        // row.
        return "INSERT OR REPLACE INTO `emergencyPlan` (`id`,`broadcast_type`,`emer_id`,`step_broadcast_url`,`step_content`,`step_order`,`step_type`,`file_id`,`node_id`,`progress_status`,`is_play`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyProgressBean value) {
        // Placeholders are numbered from 1 in the column-list order above; nullable strings bind
        // SQL NULL explicitly instead of passing null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBroadcast_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBroadcast_type());
        }
        if (value.getEmer_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmer_id());
        }
        if (value.getStep_broadcast_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStep_broadcast_url());
        }
        if (value.getStep_content() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStep_content());
        }
        // step_order and node_id are bound with bindLong and no null check, so they are always
        // stored as numbers.
        stmt.bindLong(6, value.getStep_order());
        if (value.getStep_type() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStep_type());
        }
        if (value.getFile_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFile_id());
        }
        stmt.bindLong(9, value.getNode_id());
        if (value.getProgress_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProgress_status());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll turns it back
        // with a nonzero test.
        _tmp = value.isIs_play() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__preparedStmtOfUpdateProgressStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status, is_play, id, which matches bind indices 1, 2 and 3 in
        // updateProgressStatus.
        final String _query = "UPDATE emergencyPlan SET progress_status = ?,is_play = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE emergencyPlan SET is_play = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of emergencyPlan is removed.
        final String _query = "DELETE FROM emergencyPlan";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EmergencyProgressBean item) {
    // Room rejects a blocking DAO call made inside a coroutine-based transaction; this check runs
    // before any work is done.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmergencyProgressBean.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<EmergencyProgressBean> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: with three beans where the third fails, none of the
      // three stay in the table. An empty list commits an empty transaction.
      __insertionAdapterOfEmergencyProgressBean.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProgressStatus(final String status, final boolean isPlay, final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement must go back through release in finally, even when the update throws, or later
    // calls would have to compile a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Status text is stored as given; a null status clears the column to NULL.
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isPlay ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // A null id binds NULL, and "id = NULL" is never true in SQL, so the update then changes no
    // rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is returned but not used, so an id with no matching row goes
      // unnoticed by the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is free for the next caller
      // whether the update succeeded or not.
      __preparedStmtOfUpdateProgressStatus.release(_stmt);
    }
  }

  @Override
  public void updatePlayState(final boolean isPlay, final String id) {
    __db.assertNotSuspendingTransaction();
    // Same bind-execute-release sequence as updateProgressStatus, but only is_play changes;
    // progress_status keeps its stored value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayState.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isPlay ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Index 2 here because is_play takes index 1 in this shorter statement.
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayState.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The delete has no arguments, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<EmergencyProgressBean> getAll() {
    final String _sql = "SELECT `emergencyPlan`.`id` AS `id`, `emergencyPlan`.`broadcast_type` AS `broadcast_type`, `emergencyPlan`.`emer_id` AS `emer_id`, `emergencyPlan`.`step_broadcast_url` AS `step_broadcast_url`, `emergencyPlan`.`step_content` AS `step_content`, `emergencyPlan`.`step_order` AS `step_order`, `emergencyPlan`.`step_type` AS `step_type`, `emergencyPlan`.`file_id` AS `file_id`, `emergencyPlan`.`node_id` AS `node_id`, `emergencyPlan`.`progress_status` AS `progress_status`, `emergencyPlan`.`is_play` AS `is_play` FROM emergencyPlan";
    // The second argument is the number of bind placeholders, zero for this query; the pooled
    // query object is returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by alias before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBroadcastType = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_type");
      final int _cursorIndexOfEmerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emer_id");
      final int _cursorIndexOfStepBroadcastUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "step_broadcast_url");
      final int _cursorIndexOfStepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "step_content");
      final int _cursorIndexOfStepOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "step_order");
      final int _cursorIndexOfStepType = CursorUtil.getColumnIndexOrThrow(_cursor, "step_type");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfProgressStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_status");
      final int _cursorIndexOfIsPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_play");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<EmergencyProgressBean> _result = new ArrayList<EmergencyProgressBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmergencyProgressBean _item;
        _item = new EmergencyProgressBean();
        final String _tmpId;
        // getString returns null for a NULL column, so nullable text fields stay null on the bean.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBroadcast_type;
        _tmpBroadcast_type = _cursor.getString(_cursorIndexOfBroadcastType);
        _item.setBroadcast_type(_tmpBroadcast_type);
        final String _tmpEmer_id;
        _tmpEmer_id = _cursor.getString(_cursorIndexOfEmerId);
        _item.setEmer_id(_tmpEmer_id);
        final String _tmpStep_broadcast_url;
        _tmpStep_broadcast_url = _cursor.getString(_cursorIndexOfStepBroadcastUrl);
        _item.setStep_broadcast_url(_tmpStep_broadcast_url);
        final String _tmpStep_content;
        _tmpStep_content = _cursor.getString(_cursorIndexOfStepContent);
        _item.setStep_content(_tmpStep_content);
        final int _tmpStep_order;
        // A NULL step_order would read as 0 here, since getInt gives 0 for NULL in SQLite cursors.
        _tmpStep_order = _cursor.getInt(_cursorIndexOfStepOrder);
        _item.setStep_order(_tmpStep_order);
        final String _tmpStep_type;
        _tmpStep_type = _cursor.getString(_cursorIndexOfStepType);
        _item.setStep_type(_tmpStep_type);
        final String _tmpFile_id;
        _tmpFile_id = _cursor.getString(_cursorIndexOfFileId);
        _item.setFile_id(_tmpFile_id);
        final int _tmpNode_id;
        _tmpNode_id = _cursor.getInt(_cursorIndexOfNodeId);
        _item.setNode_id(_tmpNode_id);
        final String _tmpProgress_status;
        _tmpProgress_status = _cursor.getString(_cursorIndexOfProgressStatus);
        _item.setProgress_status(_tmpProgress_status);
        final boolean _tmpIs_play;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlay);
        // Reverses the 1/0 encoding: a stored 1 gives true, 0 gives false, and any other nonzero
        // value also gives true.
        _tmpIs_play = _tmp != 0;
        _item.setIs_play(_tmpIs_play);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query goes back to its pool, and both happen on the exception
      // path too.
      _cursor.close();
      _statement.release();
    }
  }
}
