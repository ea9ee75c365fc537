/*
 * Maps rows of the `app` table to and from `AppData` objects through the one `RoomDatabase` held
 * in `__db`. The constructor builds reusable write statements: an insert adapter, an update
 * adapter and three shared single-purpose statements. Most write methods borrow one of them, bind
 * parameters, and run it inside a transaction that is marked successful only after the statement
 * returns. `insertAll`, `deleteByPackageName` and the `get`/`find` methods block on the calling
 * thread. `updateLockedById`, `updateLockedByPackage`, `updateAll` and `deleteAppsNotIn` instead
 * pass a `Callable` to `CoroutinesRoom.execute` and return its suspend result. The `observe`
 * methods return `LiveData` whose query reruns whenever the `app` table is reported changed, and
 * every read decodes rows the same way: integer flags become booleans and SQL NULL becomes a null
 * string.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.applocker.lockapps.password.locker.data.model.AppData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All five statement holders are final and built against the same database in the constructor, so
 * one DAO instance keeps reusing them for its whole life instead of preparing SQL on each call.
 */
@SuppressWarnings("unchecked")
public final class AppDaoImpl implements AppDao {
  /**
   * Every method reaches SQLite through this one database, and the adapters and shared statements
   * below are bound to it as well, so they all share its transactions and its invalidation
   * tracker.
   */
  public final RoomDatabase __db;

  /**
   * Built once per DAO. Its statement text and its `bind` have to agree on the eight column
   * positions.
   */
  public final EntityInsertionAdapter<AppData> __insertionAdapterOfAppData;

  /**
   * Binds nine positions. The first eight are the columns in the same order as the insert, and the
   * id is bound again at position 9 for the WHERE clause, so the row is matched by the id of the
   * object passed in.
   */
  public final EntityDeletionOrUpdateAdapter<AppData> __updateAdapterOfAppData;

  /**
   * One compiled statement reused across calls. Each `acquire()` must be paired with a
   * `release()`, and a second `acquire()` while the first is still held gets a freshly compiled
   * statement instead of the shared one.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateLockedById;

  /**
   * Same pattern as the id-based statement but matched on packageName: position 1 takes the flag
   * and position 2 the package name.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateLockedByPackage;

  /**
   * Single-parameter delete, borrowed only by `deleteByPackageName`.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPackage;

  /**
   * Only creates the statement holders. Their SQL text is supplied through `createQuery()` and is
   * not compiled until the first `acquire()`.
   */
  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppData = new EntityInsertionAdapter<AppData>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so an object whose id is 0 is inserted with a
        // NULL id, while an id such as 42 is inserted as 42. `OR IGNORE` makes SQLite skip a row
        // that breaks a constraint without raising an error, so `insertAll` can finish with fewer
        // new rows than list elements.
        return "INSERT OR IGNORE INTO `app` (`id`,`name`,`packageName`,`category`,`isLocked`,`isSystemApp`,`isRecommendedApp`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData value) {
        // The id is bound as a plain long; the zero-to-NULL step happens in the SQL text, not
        // here.
        stmt.bindLong(1, value.getId());
        // Each nullable string gets its own branch so the string binder only ever receives
        // non-null values; a null name is stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        // Booleans are stored as 1 or 0. The readers further down turn any nonzero value back into
        // `true`.
        final int __tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(5, __tmp);
        final int __tmp_1 = value.isSystemApp() ? 1 : 0;
        stmt.bindLong(6, __tmp_1);
        final int __tmp_2 = value.isRecommendedApp() ? 1 : 0;
        stmt.bindLong(7, __tmp_2);
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfAppData = new EntityDeletionOrUpdateAdapter<AppData>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation fail this statement with an exception. Inside
        // `updateAll` that exception skips `setTransactionSuccessful()`, so the whole batch is
        // rolled back.
        return "UPDATE OR ABORT `app` SET `id` = ?,`name` = ?,`packageName` = ?,`category` = ?,`isLocked` = ?,`isSystemApp` = ?,`isRecommendedApp` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData value) {
        // Position 1 writes the id column with the same value that position 9 matches, so the id
        // column keeps the value it already had.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        final int __tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(5, __tmp);
        final int __tmp_1 = value.isSystemApp() ? 1 : 0;
        stmt.bindLong(6, __tmp_1);
        final int __tmp_2 = value.isRecommendedApp() ? 1 : 0;
        stmt.bindLong(7, __tmp_2);
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // Must stay the last bind, because the WHERE placeholder is the ninth `?` in the text
        // above.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateLockedById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the flag (1 or 0) and parameter 2 the row id; the bind order in
        // `updateLockedById` follows this text.
        final String _query = "update app set isLocked=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLockedByPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching on packageName means every row with that package name gets the new flag, not
        // just the first one.
        final String _query = "update app set isLocked=? where packageName=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose packageName equals the bound value, however many there are.
        final String _query = "delete from app where packageName=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AppData> apps) {
    // Stops this blocking write from running inside a transaction opened by one of the
    // coroutine-based methods of this database.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all-or-nothing: if any element throws,
    // `endTransaction()` rolls back the elements already inserted too.
    __db.beginTransaction();
    try {
      // The adapter takes its statement once, binds all eight positions per element and gives
      // the statement back on every path, including when an element fails partway through.
      __insertionAdapterOfAppData.insert(apps);
      // Reached only when every element was processed. A failure or a null list skips this call
      // and goes straight to the `finally`.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, whether or not `setTransactionSuccessful()` was reached.
      __db.endTransaction();
    }
  }

  /**
   * Sets the lock flag for one row by id. All the work happens inside the callable handed to
   * `CoroutinesRoom.execute`, together with the continuation.
   */
  @Override
  public Object updateLockedById(final long id, final boolean isLocked,
      final Continuation<? super Unit> arg2) {
    // `true` tells Room to run the callable inside its transaction context. The returned `Object`
    // is either the result or the coroutine suspension marker, as the Kotlin suspend calling
    // convention expects.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed from the shared holder; the `finally` below is what gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockedById.acquire();
        // Both arguments are bound before `beginTransaction()`. The shared statement is already held at
        // this point, which is why the `finally` below hands it back.
        int _argIndex = 1;
        // `true` becomes 1 and `false` becomes 0, which matches how the insert and update adapters
        // store the flag.
        final int _tmp = isLocked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The id goes to position 2 to match `where id=?` in the shared statement text.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // An id with no matching row updates nothing and does not throw; the affected-row count
          // is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // `endTransaction()` runs before the release, so the statement goes back to the shared
          // holder only after the transaction has committed or rolled back.
          __db.endTransaction();
          __preparedStmtOfUpdateLockedById.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Same flow as `updateLockedById` but matched on package name, so one call can change several
   * rows. A null packageName binds NULL, and since `packageName=NULL` is never true in SQL, such a
   * call changes no row.
   */
  @Override
  public Object updateLockedByPackage(final String packageName, final boolean isLocked,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed before any binding; paired with the `release` in the `finally`.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockedByPackage.acquire();
        int _argIndex = 1;
        final int _tmp = isLocked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The null branch keeps the string binder from receiving null.
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, packageName);
        }
        __db.beginTransaction();
        try {
          // Runs the update once for all matching rows; zero matches is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commit or rollback first, then the shared statement is returned, on both the normal
          // and the exception path.
          __db.endTransaction();
          __preparedStmtOfUpdateLockedByPackage.release(_stmt);
        }
      }
    }, arg2);
  }

  /**
   * Applies every element of `apps` through the update adapter. `setTransactionSuccessful()` is reached only if the whole
   * list went through.
   */
  @Override
  public Object updateAll(final List<AppData> apps, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction spans the whole list, so a failure on any element also undoes the
        // elements updated before it.
        __db.beginTransaction();
        try {
          // Runs the update statement once per element. An element whose id matches no row changes
          // nothing and does not stop the loop, and an empty list runs nothing and commits an
          // empty transaction.
          __updateAdapterOfAppData.handleMultiple(apps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Builds its SQL on each call because the number of placeholders equals the list size, so it
   * cannot use a fixed shared statement. Example: three names give `NOT IN (?,?,?)`, and every row
   * whose packageName is none of the three is deleted. A null list fails at `packages.size()`
   * before any SQL is built.
   */
  @Override
  public Object deleteAppsNotIn(final ArrayList<String> packages,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM app WHERE packageName NOT IN (");
        // Writes `size` placeholders separated by commas. For an empty list it writes nothing, and
        // the text ends in `NOT IN ()`.
        StringUtil.appendPlaceholders(_stringBuilder, packages.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh for this call rather than taken from a holder, so it is closed in the
        // `finally` instead of released.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The index starts at 1 and grows after each element, so element k lands on placeholder
        // k+1. A null element binds NULL, and a NULL inside `NOT IN` makes the test NULL for every
        // row that matches none of the names, so such a call deletes nothing.
        for (String _item : packages) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          // Executes the delete once; the count of removed rows is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Runs after `endTransaction()`, so the compiled statement is freed whether the delete
          // committed or threw.
          _stmt.close();
        }
      }
    }, arg1);
  }

  /**
   * A blocking delete on the calling thread that removes all rows with the given package name
   * inside one transaction.
   */
  @Override
  public void deleteByPackageName(final String packageName) {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared holder; the `finally` below returns it after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackage.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, packageName);
    __db.beginTransaction();
    try {
      // Deletes however many rows match; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back on every path, after `endTransaction()` has run.
      __preparedStmtOfDeleteByPackage.release(_stmt);
    }
  }

  /**
   * The query object is acquired once here and reused for every rerun of the callable. It is
   * released in `finalize()` rather than after each run, because the `LiveData` may query again
   * whenever the table changes.
   */
  @Override
  public LiveData<List<AppData>> observeAllApps() {
    // `collate nocase` ignores ASCII letter case, so "apple" sorts before "Banana". A plain binary
    // sort would put "Banana" first, because uppercase letters have lower codes.
    final String _sql = "select * from app order by name collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what is watched: any write to `app` marks the `LiveData` stale and
    // reruns `call()` while it has active observers. The `false` means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        // `false` asks for the cursor as returned, without copying it first; `null` means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of `select *` does not matter. If any of
          // the eight is missing, the lookup throws on the first run instead of reading the wrong
          // position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the row count so the list does not grow while it is filled.
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          // The cursor starts before the first row, so an empty table skips the loop and yields an
          // empty list, not null.
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp;
            // Any nonzero stored value reads as `true`: 1 gives `true` and 0 gives `false`.
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_1 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_2 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // Argument order must match the `AppData` constructor: id, name, packageName,
            // category, the three flags, then description.
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run; the query object stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs only when the callable is garbage collected, and only then is the pooled query
        // returned.
        _statement.release();
      }
    });
  }

  /**
   * The category is bound once, when the `LiveData` is created, so every rerun filters by that
   * same value. A null category binds NULL, and `category=NULL` never matches, so that list stays
   * empty.
   */
  @Override
  public LiveData<List<AppData>> observeAppsByCategory(final String category) {
    final String _sql = "select * from app where category=? order by name collate nocase asc";
    // Taken from Room's query pool with room for one argument; it is kept until `finalize()` runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The whole `app` table is watched, so a change to a row in any category also reruns this
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        // Rebinding is not needed on reruns because the argument bound above stays in the query
        // object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the number of matching rows.
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_1 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_2 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this run's cursor only; the bound query object is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The flag is bound once when the `LiveData` is created. With no ORDER BY, rows come back in
   * whatever order SQLite returns them.
   */
  @Override
  public LiveData<List<AppData>> observeAppsByLockState(final boolean isLocked) {
    final String _sql = "select * from app where isLocked=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // `true` binds 1 and `false` binds 0, matching how the flag is stored.
    final int _tmp = isLocked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Reruns on any write to `app`, including writes to rows whose flag differs from the one bound
    // here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        // Each rerun opens a new cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp_1;
            // The decoded flags use `_tmp_1` through `_tmp_3` here because `_tmp` already holds
            // the bound argument in this method.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_2 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_3 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this run's cursor; the query object stays for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The SQL compares against the literal 1, so only rows stored with exactly 1 appear. A row
   * holding 2 would decode as `true` elsewhere but is not listed here.
   */
  @Override
  public LiveData<List<AppData>> observeSystemApps() {
    final String _sql = "select * from app where isSystemApp=1 order by name collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the whole table, so toggling any row's flag reruns this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the count of matching rows; an empty result gives an empty list.
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_1 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_2 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor; the query is released only in `finalize()`.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists only rows whose recommended flag is stored as exactly 1, sorted by name without regard
   * to ASCII case.
   */
  @Override
  public LiveData<List<AppData>> observeRecommendedApps() {
    final String _sql = "select * from app where isRecommendedApp=1 order by name collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on any write to `app` while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the number of matching rows.
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_1 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_2 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor; the query object stays for later reruns.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists only rows whose lock flag is stored as exactly 1, sorted by name without regard to ASCII
   * case.
   */
  @Override
  public LiveData<List<AppData>> observeLockedApps() {
    final String _sql = "select * from app where isLocked=1 order by name collate nocase asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because writes such as `updateLockedById` touch the `app` table, they trigger a rerun and
    // the list picks up the new lock state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app"}, false, new Callable<List<AppData>>() {
      @Override
      public List<AppData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
          final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Presized to the number of locked rows.
          final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppData _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final boolean _tmpIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp != 0;
            final boolean _tmpIsSystemApp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
            _tmpIsSystemApp = _tmp_1 != 0;
            final boolean _tmpIsRecommendedApp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
            _tmpIsRecommendedApp = _tmp_2 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A one-shot blocking read that excludes the single package name written into the SQL. Rows with
   * a NULL packageName are also left out, since `NULL != 'x'` is NULL rather than true.
   */
  @Override
  public List<AppData> getAppsExcludingSystemUi() {
    final String _sql = "select * from app where packageName != 'com.android.systemui'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Stops this blocking read from running inside a transaction opened by a coroutine-based
    // method.
    __db.assertNotSuspendingTransaction();
    // Reads on the calling thread; the query has no parameters.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Presized to the row count; no rows gives an empty list.
      final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpIsLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp != 0;
        final boolean _tmpIsSystemApp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        _tmpIsSystemApp = _tmp_1 != 0;
        final boolean _tmpIsRecommendedApp;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
        _tmpIsRecommendedApp = _tmp_2 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, unlike the
      // `observe` methods, which keep theirs.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first matching row or null. A null packageName binds NULL, which never matches, so
   * the result is null.
   */
  @Override
  public AppData findByPackageName(final String packageName) {
    final String _sql = "select * from app where packageName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // Stops this blocking read from running inside a transaction opened by a coroutine-based
    // method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final AppData _result;
      // `moveToFirst()` is false when nothing matches, which leads to the null result. When
      // several rows match, only the first one the cursor yields is decoded.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpIsLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp != 0;
        final boolean _tmpIsSystemApp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        _tmpIsSystemApp = _tmp_1 != 0;
        final boolean _tmpIsRecommendedApp;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
        _tmpIsRecommendedApp = _tmp_2 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Same field order as the list readers use.
        _result = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A blocking read of all rows. The inner query sorts by name without regard to ASCII case, and
   * the outer query orders by the lock flag descending, so rows stored with 1 come before rows
   * stored with 0.
   */
  @Override
  public List<AppData> getAllAppsLockedFirst() {
    final String _sql = "Select * from (select * from app order by name collate nocase asc) order by isLocked desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Stops this blocking read from running inside a transaction opened by a coroutine-based
    // method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Presized to the row count of the whole table.
      final List<AppData> _result = new ArrayList<AppData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpIsLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp != 0;
        final boolean _tmpIsSystemApp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        _tmpIsSystemApp = _tmp_1 != 0;
        final boolean _tmpIsRecommendedApp;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
        _tmpIsRecommendedApp = _tmp_2 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed before returning or rethrowing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same SQL, binding and decoding as `findByPackageName`, so both return equal results
   * for the same input: the first matching row, or null.
   */
  @Override
  public AppData findAppByPackageName(final String packageName) {
    final String _sql = "select * from app where packageName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // Stops this blocking read from running inside a transaction opened by a coroutine-based
    // method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfIsSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemApp");
      final int _cursorIndexOfIsRecommendedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedApp");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final AppData _result;
      // An empty cursor leads straight to the null branch.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpIsLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp != 0;
        final boolean _tmpIsSystemApp;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystemApp);
        _tmpIsSystemApp = _tmp_1 != 0;
        final boolean _tmpIsRecommendedApp;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecommendedApp);
        _tmpIsRecommendedApp = _tmp_2 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Built from the first row only; further matches are ignored.
        _result = new AppData(_tmpId,_tmpName,_tmpPackageName,_tmpCategory,_tmpIsLocked,_tmpIsSystemApp,_tmpIsRecommendedApp,_tmpDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor, then returns the query to Room's pool, on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
