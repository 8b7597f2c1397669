/*
 * Implements SchoolDeviceDao with Room, mapping SchoolDeviceBean to the deviceBean table and
 * EmergencyProgressBean to the emergencyPlan table. The constructor prepares two insertion
 * adapters and one shared delete statement against the same RoomDatabase. Writes run inside a
 * transaction that commits only if the statement completes. Reads bind optional arguments into a
 * pooled query, walk the cursor by column alias, and close the cursor and return the query in
 * finally. getAll builds one bean per row, while getByEquType builds a bean only from the first
 * matching row and returns null when none match.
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

import cn.com.solbevel.pajx_spp.bean.SchoolDeviceBean;
import cn.com.solbevel.pajx_spp.bean.emergency.EmergencyProgressBean;

import java.util.ArrayList;
import java.util.List;

public final class SchoolDeviceDao_Impl implements SchoolDeviceDao {
  /**
   * Every adapter, statement and transaction below uses this single database instance.
   */
  public final RoomDatabase __db;

  /**
   * Serves only insert(EmergencyProgressBean); its SQL targets emergencyPlan, so deviceBean is
   * untouched by that method.
   */
  public final EntityInsertionAdapter<EmergencyProgressBean> __insertionAdapterOfEmergencyProgressBean;

  /**
   * Serves insertAll and binds the ten deviceBean columns by position.
   */
  public final EntityInsertionAdapter<SchoolDeviceBean> __insertionAdapterOfSchoolDeviceBean;

  /**
   * Its SQL has no arguments, so acquire and release are the only steps around each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SchoolDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmergencyProgressBean = new EntityInsertionAdapter<EmergencyProgressBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE drops an existing emergencyPlan row that clashes on a key or unique column
        // before adding the new one.
        return "INSERT OR REPLACE INTO `emergencyPlan` (`id`,`broadcast_type`,`emer_id`,`step_broadcast_url`,`step_content`,`step_order`,`step_type`,`file_id`,`node_id`,`progress_status`,`is_play`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyProgressBean value) {
        // Same null handling as the emergencyPlan adapter in EmergencyPlanDao_Impl: a null string
        // field becomes SQL NULL at its position.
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
        // node_id is bound with bindLong and no null branch, as is step_order at index 6.
        stmt.bindLong(9, value.getNode_id());
        if (value.getProgress_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProgress_status());
        }
        final int _tmp;
        _tmp = value.isIs_play() ? 1 : 0;
        // A false play flag is stored as 0 and a true one as 1.
        stmt.bindLong(11, _tmp);
      }
    };
    this.__insertionAdapterOfSchoolDeviceBean = new EntityInsertionAdapter<SchoolDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder numbers in bind below: equ_type is 1 and scl_id
        // is 10.
        return "INSERT OR REPLACE INTO `deviceBean` (`equ_type`,`dic_name`,`equ_hard_ver`,`equ_id`,`equ_ip`,`equ_name`,`equ_no`,`equ_port`,`equ_soft_ver`,`scl_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolDeviceBean value) {
        // A null equ_type is stored as NULL; getByEquType can never find such a row, because
        // "equ_type = NULL" is never true.
        if (value.getEqu_type() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEqu_type());
        }
        if (value.getDic_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDic_name());
        }
        if (value.getEqu_hard_ver() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEqu_hard_ver());
        }
        if (value.getEqu_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEqu_id());
        }
        if (value.getEqu_ip() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEqu_ip());
        }
        if (value.getEqu_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEqu_name());
        }
        if (value.getEqu_no() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEqu_no());
        }
        // equ_port is the only numeric column and is bound with no null branch, unlike the nine
        // string columns.
        stmt.bindLong(8, value.getEqu_port());
        if (value.getEqu_soft_ver() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEqu_soft_ver());
        }
        // Last placeholder; the count of bind calls must stay equal to the ten question marks in
        // the insert SQL.
        if (value.getScl_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScl_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every deviceBean row and leaves emergencyPlan as it is.
        final String _query = "DELETE FROM deviceBean";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EmergencyProgressBean progressBean) {
    // Throws if called from inside a suspending Room transaction, before the transaction below
    // begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or inserting throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the row back.
      __insertionAdapterOfEmergencyProgressBean.insert(progressBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SchoolDeviceBean> deviceBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each device in the list is bound and inserted in turn within one transaction; a failure on
      // any element discards the rows before it too.
      __insertionAdapterOfSchoolDeviceBean.insert(deviceBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction begins and handed back in finally, so a failed delete does not
    // strand the shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is returned but not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // endTransaction runs first, so the statement is released only after commit or rollback is
      // settled.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SchoolDeviceBean> getAll() {
    final String _sql = "SELECT `deviceBean`.`equ_type` AS `equ_type`, `deviceBean`.`dic_name` AS `dic_name`, `deviceBean`.`equ_hard_ver` AS `equ_hard_ver`, `deviceBean`.`equ_id` AS `equ_id`, `deviceBean`.`equ_ip` AS `equ_ip`, `deviceBean`.`equ_name` AS `equ_name`, `deviceBean`.`equ_no` AS `equ_no`, `deviceBean`.`equ_port` AS `equ_port`, `deviceBean`.`equ_soft_ver` AS `equ_soft_ver`, `deviceBean`.`scl_id` AS `scl_id` FROM deviceBean";
    // No placeholders in this query, so the pooled query carries zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions come from the aliases in the SELECT, so a schema change that drops a
      // column fails here with an exception.
      final int _cursorIndexOfEquType = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_type");
      final int _cursorIndexOfDicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dic_name");
      final int _cursorIndexOfEquHardVer = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_hard_ver");
      final int _cursorIndexOfEquId = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_id");
      final int _cursorIndexOfEquIp = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_ip");
      final int _cursorIndexOfEquName = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_name");
      final int _cursorIndexOfEquNo = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_no");
      final int _cursorIndexOfEquPort = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_port");
      final int _cursorIndexOfEquSoftVer = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_soft_ver");
      final int _cursorIndexOfSclId = CursorUtil.getColumnIndexOrThrow(_cursor, "scl_id");
      // Capacity matches the row count, so an empty table gives an empty list rather than null.
      final List<SchoolDeviceBean> _result = new ArrayList<SchoolDeviceBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SchoolDeviceBean _item;
        _item = new SchoolDeviceBean();
        final String _tmpEqu_type;
        // Text columns holding NULL come back as null fields on the bean.
        _tmpEqu_type = _cursor.getString(_cursorIndexOfEquType);
        _item.setEqu_type(_tmpEqu_type);
        final String _tmpDic_name;
        _tmpDic_name = _cursor.getString(_cursorIndexOfDicName);
        _item.setDic_name(_tmpDic_name);
        final String _tmpEqu_hard_ver;
        _tmpEqu_hard_ver = _cursor.getString(_cursorIndexOfEquHardVer);
        _item.setEqu_hard_ver(_tmpEqu_hard_ver);
        final String _tmpEqu_id;
        _tmpEqu_id = _cursor.getString(_cursorIndexOfEquId);
        _item.setEqu_id(_tmpEqu_id);
        final String _tmpEqu_ip;
        _tmpEqu_ip = _cursor.getString(_cursorIndexOfEquIp);
        _item.setEqu_ip(_tmpEqu_ip);
        final String _tmpEqu_name;
        _tmpEqu_name = _cursor.getString(_cursorIndexOfEquName);
        _item.setEqu_name(_tmpEqu_name);
        final String _tmpEqu_no;
        _tmpEqu_no = _cursor.getString(_cursorIndexOfEquNo);
        _item.setEqu_no(_tmpEqu_no);
        final int _tmpEqu_port;
        // A NULL equ_port would read as 0, since getInt gives 0 for NULL in SQLite cursors.
        _tmpEqu_port = _cursor.getInt(_cursorIndexOfEquPort);
        _item.setEqu_port(_tmpEqu_port);
        final String _tmpEqu_soft_ver;
        _tmpEqu_soft_ver = _cursor.getString(_cursorIndexOfEquSoftVer);
        _item.setEqu_soft_ver(_tmpEqu_soft_ver);
        final String _tmpScl_id;
        _tmpScl_id = _cursor.getString(_cursorIndexOfSclId);
        _item.setScl_id(_tmpScl_id);
        // One new bean per row, added in cursor order; the SELECT has no ORDER BY, so that order
        // is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SchoolDeviceBean getByEquType(final String equ_type) {
    // Same column list as getAll, restricted by one equ_type placeholder.
    final String _sql = "SELECT `deviceBean`.`equ_type` AS `equ_type`, `deviceBean`.`dic_name` AS `dic_name`, `deviceBean`.`equ_hard_ver` AS `equ_hard_ver`, `deviceBean`.`equ_id` AS `equ_id`, `deviceBean`.`equ_ip` AS `equ_ip`, `deviceBean`.`equ_name` AS `equ_name`, `deviceBean`.`equ_no` AS `equ_no`, `deviceBean`.`equ_port` AS `equ_port`, `deviceBean`.`equ_soft_ver` AS `equ_soft_ver`, `deviceBean`.`scl_id` AS `scl_id` FROM deviceBean WHERE equ_type = ?";
    // 1 is the placeholder count; the single argument is bound at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds SQL NULL, which matches no row, so the method returns null.
    if (equ_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, equ_type);
    }
    __db.assertNotSuspendingTransaction();
    // The assert runs after binding and before the query executes, so a call inside a suspending
    // transaction fails before touching the table.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEquType = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_type");
      final int _cursorIndexOfDicName = CursorUtil.getColumnIndexOrThrow(_cursor, "dic_name");
      final int _cursorIndexOfEquHardVer = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_hard_ver");
      final int _cursorIndexOfEquId = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_id");
      final int _cursorIndexOfEquIp = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_ip");
      final int _cursorIndexOfEquName = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_name");
      final int _cursorIndexOfEquNo = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_no");
      final int _cursorIndexOfEquPort = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_port");
      final int _cursorIndexOfEquSoftVer = CursorUtil.getColumnIndexOrThrow(_cursor, "equ_soft_ver");
      final int _cursorIndexOfSclId = CursorUtil.getColumnIndexOrThrow(_cursor, "scl_id");
      final SchoolDeviceBean _result;
      // Only the first row is read; if several rows share the equ_type, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new SchoolDeviceBean();
        final String _tmpEqu_type;
        _tmpEqu_type = _cursor.getString(_cursorIndexOfEquType);
        _result.setEqu_type(_tmpEqu_type);
        final String _tmpDic_name;
        _tmpDic_name = _cursor.getString(_cursorIndexOfDicName);
        _result.setDic_name(_tmpDic_name);
        final String _tmpEqu_hard_ver;
        _tmpEqu_hard_ver = _cursor.getString(_cursorIndexOfEquHardVer);
        _result.setEqu_hard_ver(_tmpEqu_hard_ver);
        final String _tmpEqu_id;
        _tmpEqu_id = _cursor.getString(_cursorIndexOfEquId);
        _result.setEqu_id(_tmpEqu_id);
        final String _tmpEqu_ip;
        _tmpEqu_ip = _cursor.getString(_cursorIndexOfEquIp);
        _result.setEqu_ip(_tmpEqu_ip);
        final String _tmpEqu_name;
        _tmpEqu_name = _cursor.getString(_cursorIndexOfEquName);
        _result.setEqu_name(_tmpEqu_name);
        final String _tmpEqu_no;
        _tmpEqu_no = _cursor.getString(_cursorIndexOfEquNo);
        _result.setEqu_no(_tmpEqu_no);
        final int _tmpEqu_port;
        _tmpEqu_port = _cursor.getInt(_cursorIndexOfEquPort);
        _result.setEqu_port(_tmpEqu_port);
        final String _tmpEqu_soft_ver;
        _tmpEqu_soft_ver = _cursor.getString(_cursorIndexOfEquSoftVer);
        _result.setEqu_soft_ver(_tmpEqu_soft_ver);
        final String _tmpScl_id;
        _tmpScl_id = _cursor.getString(_cursorIndexOfSclId);
        _result.setScl_id(_tmpScl_id);
      } else {
        // No matching row yields null rather than an empty bean, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closing and query release run whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
