/*
 * Implements IntruderDao on top of Room with one insertion adapter and one id-based deletion
 * adapter. insert and both reads block on the calling thread and must not run inside a suspending
 * transaction. delete and deleteAll suspend through CoroutinesRoom, each in its own transaction.
 * getAll and latest share the private query helper, which maps every row of a given SQL string
 * into IntruderData, so they differ only in their ORDER BY and LIMIT. Booleans are stored as 0 or
 * 1 and read back as true when non-zero.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `tbl_intruder` table, written like AppDaoImpl. Bind indexes follow the
 * column order of each SQL string.
 */
public final class IntruderDaoImpl implements IntruderDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<IntruderData> __insertionAdapterOfIntruderData;

  public final EntityDeletionOrUpdateAdapter<IntruderData> __deletionAdapterOfIntruderData;

  public IntruderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row whose id already exists, without replacing it or throwing, so a
    // duplicate insert leaves the stored row unchanged.
    this.__insertionAdapterOfIntruderData = new EntityInsertionAdapter<IntruderData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes in as NULL, so a new selfie gets the next id.
        return "INSERT OR IGNORE INTO `tbl_intruder` (`id`,`filePath`,`packageName`,`dateTime`,`isSelected`,`isShownFirstTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntruderData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFilePath());
        stmt.bindString(3, value.getPackageName());
        stmt.bindLong(4, value.getDateTime());
        // isSelected and isShownFirstTime are written as 1 for true and 0 for false.
        stmt.bindLong(5, value.isSelected() ? 1 : 0);
        stmt.bindLong(6, value.isShownFirstTime() ? 1 : 0);
      }
    };
    // Deletes match by id only; the entity's other fields play no part.
    this.__deletionAdapterOfIntruderData = new EntityDeletionOrUpdateAdapter<IntruderData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_intruder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntruderData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final IntruderData data) {
    // Room throws here if the call is made inside a suspending transaction; the insert then runs
    // in a blocking transaction on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntruderData.insert(data);
      // Without this call, endTransaction in finally would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every selfie, newest first.
   */
  @Override
  public List<IntruderData> getAll() {
    return query("select * from tbl_intruder order by dateTime desc");
  }

  /**
   * The newest selfie, or null when there is none.
   */
  @Override
  public IntruderData latest() {
    // This reuses the full mapper with limit 1, so at most one row comes back; when rows tie on
    // dateTime, the one returned is whichever SQLite returns first.
    final List<IntruderData> _result = query("select * from tbl_intruder order by dateTime desc limit 1");
    // An empty table gives an empty list, which becomes null here.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Object delete(final IntruderData data, final Continuation<? super Unit> arg1) {
    // true runs the callable in a transaction context, and the inner begin and end calls roll the
    // delete back if it throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfIntruderData.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final List<IntruderData> list, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows in the list are removed under one transaction, so a failure part-way leaves
          // every row in place.
          __deletionAdapterOfIntruderData.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * The statement is acquired with zero arguments, so the SQL passed in must contain no ?
   * placeholders.
   */
  private List<IntruderData> query(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the column order of select * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIsShownFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShownFirstTime");
      final List<IntruderData> _result = new ArrayList<IntruderData>(_cursor.getCount());
      // Each row becomes one IntruderData, and an empty result yields an empty list.
      while (_cursor.moveToNext()) {
        _result.add(new IntruderData(_cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfFilePath),
            _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getLong(_cursorIndexOfDateTime),
            _cursor.getInt(_cursorIndexOfIsSelected) != 0,
            _cursor.getInt(_cursorIndexOfIsShownFirstTime) != 0));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the statement to Room's
      // pool even when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
