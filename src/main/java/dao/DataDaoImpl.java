/*
 * Implements DataDao on top of Room. getAll runs one query on the calling thread and maps each
 * cursor row into a NotificationLockData. delete and deleteAll pass their work to CoroutinesRoom
 * and suspend until it completes. Both deletes share one deletion adapter that binds only the id,
 * so rows are matched by id alone. Each write runs in its own transaction, which commits only if
 * the adapter call returns without throwing.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `tbl_notification_lock` table, written like AppDaoImpl.
 */
public final class DataDaoImpl implements DataDao {
  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<NotificationLockData> __deletionAdapterOfNotificationLockData;

  public DataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's SQL has a single placeholder, so bind fills index 1 with the entity's id and
    // ignores every other field.
    this.__deletionAdapterOfNotificationLockData = new EntityDeletionOrUpdateAdapter<NotificationLockData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_notification_lock` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationLockData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public List<NotificationLockData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_notification_lock", 0);
    // Room throws here if the call is made inside a suspending transaction, because this read
    // blocks.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCount");
      // The list is sized to the row count; an empty table returns an empty list, not null.
      final List<NotificationLockData> _result = new ArrayList<NotificationLockData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new NotificationLockData(_cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfText),
            _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getInt(_cursorIndexOfNotificationCount)));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object delete(final NotificationLockData data, final Continuation<? super Unit> arg1) {
    // The true argument marks the block as transactional, so Room runs it on its transaction
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
        // failing delete changes nothing.
        __db.beginTransaction();
        try {
          __deletionAdapterOfNotificationLockData.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final List<NotificationLockData> list, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every row in the list is deleted under one transaction, so either all go or none do;
          // an empty list deletes nothing.
          __deletionAdapterOfNotificationLockData.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
