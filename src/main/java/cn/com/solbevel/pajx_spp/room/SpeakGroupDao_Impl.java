/*
 * Implements the speakGroup queries on a RoomDatabase by binding arguments to SQL and mapping
 * cursor rows back into SpeakGroupBean objects. Writes use statements built once in the
 * constructor and reused afterwards: an insertion adapter for insert and three shared statements
 * for the rename and the two deletes, each run inside its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, bind its arguments, run it through DBUtil.query and turn the serialized
 * broadcast column back into a list with SpeakBroadcastConverter. Every path closes or releases
 * its cursor, query or statement in a finally block, so pooled objects come back even when the SQL
 * fails.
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

import cn.com.solbevel.pajx_spp.bean.speak.SpeakBroadcastBean;
import cn.com.solbevel.pajx_spp.bean.speak.SpeakGroupBean;

import java.util.ArrayList;
import java.util.List;

public final class SpeakGroupDao_Impl implements SpeakGroupDao {
    /**
     * Database that every method checks and that wraps each write in a transaction; it is also
     * handed to each statement below.
     */
    public final RoomDatabase __db;
    /**
     * Binds the four bean fields in the order of the INSERT OR REPLACE placeholders; only insert
     * uses it.
     */
    public final EntityInsertionAdapter<SpeakGroupBean> __insertionAdapterOfSpeakGroupBean;
    /**
     * Reused UPDATE statement; each acquire must be matched by a release, which updateGroupName
     * does in its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByGroupIdLike;
    /**
     * Has no placeholders, so deleteAll binds nothing before executing it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SpeakGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSpeakGroupBean = new EntityInsertionAdapter<SpeakGroupBean>(__db) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SpeakGroupBean speakGroupBean) {
                // Placeholder indices start at 1; a null field has to go through bindNull because
                // bindString throws on null.
                if (speakGroupBean.getGroup_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, speakGroupBean.getGroup_id());
                }
                if (speakGroupBean.getGroup_name() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, speakGroupBean.getGroup_name());
                }
                if (speakGroupBean.getCreate_time() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, speakGroupBean.getCreate_time());
                }
                String _tmp;
                // The broadcast list is stored as one text column: the converter's string is bound
                // at index 4, and a null result becomes SQL NULL.
                _tmp = SpeakBroadcastConverter.listToString(speakGroupBean.getSpeakBroadcastBeans());
                if (_tmp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, _tmp);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a bean whose key already exists overwrite that row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `speakGroup` (`group_id`,`group_name`,`create_time`,`speakBroadcastBeans`) VALUES (?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are bound name first, then id, matching the argument order of
                // updateGroupName.
                final String _query = "UPDATE speakGroup SET group_name = ? WHERE group_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByGroupIdLike = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The argument is a LIKE pattern, so % and _ act as wildcards and, in SQLite,
                // ASCII letters match regardless of case.
                final String _query = "DELETE FROM speakGroup where group_id like ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM speakGroup";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Runs before the statement is acquired, so a call in the wrong context fails before
        // anything is taken from the shared statement.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The delete runs in its own transaction: setTransactionSuccessful marks it for commit,
        // and if executeUpdateDelete throws, endTransaction rolls it back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so later calls can reuse the same compiled
            // statement.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SpeakGroupBean> getAll() {
        // Each column carries an alias so the lookups below find it by name, whatever the table's
        // column order.
        final String _sql = "SELECT `speakGroup`.`group_id` AS `group_id`, `speakGroup`.`group_name` AS `group_name`, `speakGroup`.`create_time` AS `create_time`, `speakGroup`.`speakBroadcastBeans` AS `speakBroadcastBeans` FROM speakGroup";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        __db.assertNotSuspendingTransaction();
        // The false and null arguments ask for a cursor that is not copied and has no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are resolved once, before the loop; a missing column throws here rather than
            // failing row by row.
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSpeakBroadcastBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "speakBroadcastBeans");
            // Sized from the row count up front; an empty table yields an empty list, not null.
            final List<SpeakGroupBean> _result = new ArrayList<SpeakGroupBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpGroup_id;
                _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpGroup_name;
                _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpCreate_time;
                _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                final List<SpeakBroadcastBean.TermListBean> _tmpSpeakBroadcastBeans;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSpeakBroadcastBeans);
                // The stored text goes back through the same converter that insert used, so both
                // directions must stay in step.
                _tmpSpeakBroadcastBeans = SpeakBroadcastConverter.stringToList(_tmp);
                final SpeakGroupBean _item;
                _item = new SpeakGroupBean(_tmpGroup_id,_tmpGroup_name,_tmpCreate_time,_tmpSpeakBroadcastBeans);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if a conversion throws partway
            // through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final SpeakGroupBean o) {
        __db.assertNotSuspendingTransaction();
        // The adapter binds and executes the replace inside this transaction; if it throws,
        // setTransactionSuccessful is skipped and the insert is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSpeakGroupBean.insert(o);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateGroupName(String group_name, String group_id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
        int _argIndex = 1;
        // A null binds SQL NULL; a null group_id then matches no row, because group_id = NULL is
        // never true, so nothing is updated.
        if (group_name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, group_name);
        }
        _argIndex = 2;
        if (group_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, group_id);
        }
        // Arguments are bound before the transaction begins, and the update commits only if
        // executeUpdateDelete returns normally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateGroupName.release(_stmt);
        }
    }

    @Override
    public List<SpeakGroupBean> findByGroupIdLike(String group_id) {
        final String _sql = "SELECT `speakGroup`.`group_id` AS `group_id`, `speakGroup`.`group_name` AS `group_name`, `speakGroup`.`create_time` AS `create_time`, `speakGroup`.`speakBroadcastBeans` AS `speakBroadcastBeans` FROM speakGroup where group_id like ?";
        final int _argCount = 1;
        // Pooled query with one argument slot; the finally block releases it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // With LIKE, a NULL pattern matches no row, so a null argument gives an empty list.
        if (group_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The id acts as a pattern: "12%" returns every group whose id starts with 12, while
            // "12" alone behaves like an equality test apart from ASCII case.
            _statement.bindString(_argIndex, group_id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSpeakBroadcastBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "speakBroadcastBeans");
            final List<SpeakGroupBean> _result = new ArrayList<SpeakGroupBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpGroup_id;
                _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpGroup_name;
                _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpCreate_time;
                _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                final List<SpeakBroadcastBean.TermListBean> _tmpSpeakBroadcastBeans;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSpeakBroadcastBeans);
                _tmpSpeakBroadcastBeans = SpeakBroadcastConverter.stringToList(_tmp);
                final SpeakGroupBean _item;
                _item = new SpeakGroupBean(_tmpGroup_id,_tmpGroup_name,_tmpCreate_time,_tmpSpeakBroadcastBeans);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SpeakGroupBean findByGroupName(String group_name) {
        final String _sql = "SELECT `speakGroup`.`group_id` AS `group_id`, `speakGroup`.`group_name` AS `group_name`, `speakGroup`.`create_time` AS `create_time`, `speakGroup`.`speakBroadcastBeans` AS `speakBroadcastBeans` FROM speakGroup WHERE group_name = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (group_name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group_name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSpeakBroadcastBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "speakBroadcastBeans");
            final SpeakGroupBean _result;
            // Only the first row is read. No rows gives null, and when several groups share a name
            // the others are ignored, with no ORDER BY deciding which one is returned.
            if(_cursor.moveToFirst()) {
                final String _tmpGroup_id;
                _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpGroup_name;
                _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpCreate_time;
                _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                final List<SpeakBroadcastBean.TermListBean> _tmpSpeakBroadcastBeans;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSpeakBroadcastBeans);
                _tmpSpeakBroadcastBeans = SpeakBroadcastConverter.stringToList(_tmp);
                _result = new SpeakGroupBean(_tmpGroup_id,_tmpGroup_name,_tmpCreate_time,_tmpSpeakBroadcastBeans);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SpeakGroupBean findByGroupId(String group_id) {
        final String _sql = "SELECT `speakGroup`.`group_id` AS `group_id`, `speakGroup`.`group_name` AS `group_name`, `speakGroup`.`create_time` AS `create_time`, `speakGroup`.`speakBroadcastBeans` AS `speakBroadcastBeans` FROM speakGroup WHERE group_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (group_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group_id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSpeakBroadcastBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "speakBroadcastBeans");
            final SpeakGroupBean _result;
            // At most one row is read; an unknown id returns null, so callers must check before
            // use.
            if(_cursor.moveToFirst()) {
                final String _tmpGroup_id;
                _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpGroup_name;
                _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
                final String _tmpCreate_time;
                _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                final List<SpeakBroadcastBean.TermListBean> _tmpSpeakBroadcastBeans;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSpeakBroadcastBeans);
                _tmpSpeakBroadcastBeans = SpeakBroadcastConverter.stringToList(_tmp);
                _result = new SpeakGroupBean(_tmpGroup_id,_tmpGroup_name,_tmpCreate_time,_tmpSpeakBroadcastBeans);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count2() {
        final String _sql = "SELECT count(*) FROM speakGroup ";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) produces one row whose value sits in column 0; the 0 fallback covers a
            // cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByGroupIdLike(String group_id) {
        __db.assertNotSuspendingTransaction();
        // The DELETE statement is shared across calls, and each call binds its own value over the
        // previous one before executing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupIdLike.acquire();
        int _argIndex = 1;
        // For example, "%" deletes every row with a non-null id, while null deletes nothing.
        if (group_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, group_id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByGroupIdLike.release(_stmt);
        }
    }

}
