/*
 * Stores, updates and reads the rows of the tbl_vault table for PelleTroData entries through Room.
 * The constructor builds an insert adapter, a delete-by-id adapter and three shared statements
 * once, and every later write reuses them. Each write runs inside its own transaction. Suspending
 * writes go through CoroutinesRoom.execute, while blocking calls first assert that no suspending
 * transaction is open on the thread. Each read looks up the columns by name and builds
 * PelleTroData values from them, storing isSelected as 0/1 and rotation as a double. expiryDate
 * splits the rows: 0 marks active entries (observeActiveMedia, getByFolder), and a positive value
 * marks scheduled ones (getExpiredMedia, getExpiredMediaWithDays, deleteExpired).
 */
package app.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.files.PelleTroRecord
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements PelleTroDao against a single RoomDatabase. The adapters and shared statements held in
 * the fields below are built once in init and serve every call on this instance, so a second
 * instance on the same database compiles its own copies.
 */
class PelleTroDao2(private val database: RoomDatabase) : PelleTroDao {
    /**
     * Writes one PelleTroData row per call with INSERT OR IGNORE. A row that clashes with an
     * existing key or constraint is skipped without an exception, so insert gives the caller no
     * sign that nothing was stored.
     */
    private val insertionAdapter: EntityInsertionAdapter<PelleTroData>

    /**
     * Deletes rows by matching only the id column. The other fields of the passed entity are bound
     * nowhere, so an entity with a stale path but the right id still removes its row.
     */
    private val deletionAdapter: EntityDeletionOrUpdateAdapter<PelleTroData>

    /**
     * Shared compiled statement used only by deleteExpired. Every acquire must be paired with a
     * release, or later callers keep compiling fresh statements instead of reusing this one.
     */
    private val deleteExpiredStatement: SharedSQLiteStatement

    /**
     * Shared compiled statement used only by updateExpiryDate. Its two placeholders are the new
     * expiryDate first and the row id second.
     */
    private val updateExpiryStatement: SharedSQLiteStatement

    /**
     * Shared compiled statement used only by deleteByPath, with a single placeholder for
     * encryptedPath.
     */
    private val deleteByPathStatement: SharedSQLiteStatement

    init {
        this.insertionAdapter = object : EntityInsertionAdapter<PelleTroData>(database) {
            override fun createQuery(): String {
                // The thirteen placeholders follow the column list in order, and bind fills them
                // as indices 1 to 13. nullif(?, 0) turns an id of 0 into NULL, so an entity with
                // id 0 is inserted without a fixed key (for example, id 7 is stored as 7, but id 0
                // is stored as NULL), which lets SQLite choose the key when id is the table's
                // integer primary key.
                return "INSERT OR IGNORE INTO `tbl_vault` (`id`,`size`,`dateAdded`,`modified`,`expiryDate`,`originalPath`,`encryptedPath`,`previewPath`,`duration`,`mediaType`,`folderName`,`rotation`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: PelleTroData) {
                // Each index must match the column position in createQuery. Moving a column in one
                // place but not the other would store values in the wrong columns without any
                // error.
                statement.bindLong(
                    1, entity.id
                )
                statement.bindLong(2, entity.size)
                statement.bindLong(3, entity.dateAdded)
                statement.bindLong(4, entity.modified)
                statement.bindLong(5, entity.expiryDate)
                // Each of the six text fields is bound as SQL NULL when it is null and as text
                // otherwise. The read methods below, however, reject a NULL in any of these
                // columns.
                if (entity.originalPath == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.originalPath)
                }
                if (entity.encryptedPath == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.encryptedPath)
                }
                if (entity.previewPath == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.previewPath)
                }
                if (entity.duration == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.duration)
                }
                if (entity.mediaType == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.mediaType)
                }
                if (entity.folderName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.folderName)
                }
                // rotation is widened from Float to Double because the statement binds floating
                // values only as doubles. For example, 90f is stored as 90.0 and read back with
                // getFloat.
                statement.bindDouble(12, entity.rotation.toDouble())
                // isSelected is stored as 1 or 0. The readers turn any non-zero value back into
                // true.
                statement.bindLong(13, (if (entity.isSelected) 1 else 0).toLong())
            }
        }
        this.deletionAdapter =
            object : EntityDeletionOrUpdateAdapter<PelleTroData>(database) {
                override fun createQuery(): String {
                    // Only the id is compared, so an entity whose id is not in the table deletes
                    // nothing and raises no error.
                    return "DELETE FROM `tbl_vault` WHERE `id` = ?"
                }

                override fun bind(statement: SupportSQLiteStatement, entity: PelleTroData) {
                    statement.bindLong(
                        1, entity.id
                    )
                }
            }
        this.deleteExpiredStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                // The bound value is subtracted from expiryDate, and the integer difference is
                // divided by 86,400,000 (one day in milliseconds) with truncation toward zero. For
                // example, with expiryDate 259,200,000 and a bound value of 100,000,000, the
                // difference is 159,200,000 and the quotient is 1, so the row stays. With a bound
                // value of 200,000,000, the difference is 59,200,000 and the quotient is 0, so the
                // row is deleted. Any difference below 86,400,000, including a negative one, gives
                // at most 0.
                return "delete from tbl_vault where expiryDate > 0 and CAST((expiryDate - ?) / (1000 * 60 * 60 * 24) AS INTEGER) <= 0"
            }
        }
        this.updateExpiryStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                // The bind order in updateExpiryDate must stay expiryDate at index 1 and id at
                // index 2. Swapping them would write the id into expiryDate on whichever row has
                // the expiry value as its id.
                return "update tbl_vault set expiryDate=? where id=?"
            }
        }
        this.deleteByPathStatement = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                // Matches encryptedPath exactly, so every row sharing that path is deleted, and a
                // path found in no row deletes nothing.
                return "delete from tbl_vault where encryptedPath=?"
            }
        }
        AtomicBoolean(false)
    }

    /**
     * Blocking insert for callers outside coroutines. The assertion throws if the current thread
     * is inside a suspending Room transaction, so this call has to run on a thread that holds
     * none.
     */
    override fun insert(data: PelleTroData) {
        database.assertNotSuspendingTransaction()
        // The insert runs in its own transaction. If insertionAdapter throws,
        // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls back
        // instead of committing.
        database.beginTransaction()
        try {
            insertionAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes every given row by id in one transaction.
     */
    override suspend fun delete(list: List<PelleTroData>) {
        // Passing true makes CoroutinesRoom.execute run the callable on Room's transaction
        // executor and suspend the caller until it finishes. An empty list still opens and commits
        // an empty transaction.
        CoroutinesRoom.Companion.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                database.beginTransaction()
                try {
                    // handleMultiple binds each entity's id in turn and reruns the same DELETE.
                    // Because of the surrounding transaction, all deletions commit together or
                    // none do if one fails.
                    deletionAdapter.handleMultiple(list)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Sets expiryDate on the single row with this id. An id that matches no row updates nothing
     * and raises no error.
     */
    override suspend fun updateExpiryDate(expiryDate: Long, id: Long) {
        CoroutinesRoom.Companion.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                // acquire hands out the shared compiled statement when it is free and a new one
                // when another caller holds it. The values are bound before the transaction opens,
                // which is allowed since binding touches no table.
                val stmt = updateExpiryStatement.acquire()
                stmt.bindLong(
                    1, expiryDate
                )
                stmt.bindLong(2, id)
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    // The statement is released only after the transaction ends, so another caller
                    // cannot rebind it while this update is still part of an open transaction.
                    updateExpiryStatement.release(stmt)
                }
            }
        })
    }

    /**
     * Deletes one row by its id in a single transaction on Room's transaction executor. A row that
     * is already gone is skipped without error.
     */
    override suspend fun delete(data: PelleTroData) {
        CoroutinesRoom.Companion.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                database.beginTransaction()
                try {
                    // handle runs the DELETE once for this entity. The value it returns (the
                    // number of rows removed) is discarded here.
                    deletionAdapter.handle(data)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Sets one expiryDate on every row whose id is in ids, using a single statement. For example,
     * ids [4, 9, 12] build "update tbl_vault set expiryDate=? where id in (?,?,?)", with
     * expiryDate at index 1 and the three ids at indices 2 to 4. An empty list leaves the IN list
     * empty, which SQLite treats as matching no row.
     */
    override suspend fun updateExpiryDateForIds(expiryDate: Long, ids: List<Long>) {
        CoroutinesRoom.Companion.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                val _stringBuilder = StringUtil.newStringBuilder()
                _stringBuilder.append("update tbl_vault set expiryDate=")
                _stringBuilder.append("?")
                _stringBuilder.append(" where id in (")
                val _inputSize = ids.size
                // appendPlaceholders writes one "?" per id, separated by commas, so the
                // placeholder count always equals ids.size.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql = _stringBuilder.toString()
                // The SQL text depends on how many ids there are, so it is compiled fresh on each
                // call instead of coming from a shared statement. The finally block closes it
                // rather than returning it to any pool.
                val _stmt = database.compileStatement(_sql)
                var _argIndex = 1
                _stmt.bindLong(_argIndex, expiryDate)
                // The ids start at index 2 because index 1 already holds expiryDate.
                _argIndex = 2
                for (_item in ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, _item)
                    }
                    _argIndex++
                }
                // The update commits only if executeUpdateDelete returns normally. Any exception
                // skips setTransactionSuccessful, so the changes are rolled back.
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    _stmt.close()
                }
            }
        })
    }

    /**
     * Blocking delete of the rows that the statement in deleteExpiredStatement selects. The value
     * bound from days is used as is, so it must be on the same scale as the stored expiryDate
     * values for the one-day division to mean anything.
     */
    override fun deleteExpired(days: Long) {
        database.assertNotSuspendingTransaction()
        // Binding the shared statement before opening the transaction matches the pattern of the
        // other writes. Releasing it in finally returns it even when the delete throws.
        val _stmt = deleteExpiredStatement.acquire()
        _stmt.bindLong(1, days)
        database.beginTransaction()
        try {
            // Rows with expiryDate 0 or below never match, because the statement first requires
            // expiryDate > 0.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteExpiredStatement.release(_stmt)
        }
    }

    /**
     * Deletes all rows whose encryptedPath equals path, on Room's transaction executor.
     */
    override suspend fun deleteByPath(path: String) {
        CoroutinesRoom.Companion.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                // acquire and release bracket the whole transaction, so a concurrent call gets its
                // own statement rather than rebinding this one mid-delete.
                val stmt = deleteByPathStatement.acquire()
                if (path == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, path)
                }
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    deleteByPathStatement.release(stmt)
                }
            }
        })
    }

    /**
     * Reads every row of tbl_vault without filtering. The query statement is acquired here and
     * released in the callable's finally block, so this callable can run only once.
     */
    override suspend fun getAll(): List<PelleTroData> {
        val statement = RoomSQLiteQuery.acquire("Select * from tbl_vault", 0)
        // The same CancellationSignal is handed to the query below and cancelled from
        // invokeOnCancellation, so cancelling the caller can interrupt a query already running in
        // SQLite.
        val cancellationSignal = CancellationSignal()
        val callable = object : Callable<List<PelleTroData>> {
            @Throws(Exception::class)
            override fun call(): List<PelleTroData> {
                // false means the cursor is not wrapped for a transaction, and the attached
                // CancellationSignal lets a cancelled caller stop this query.
                val cursor: Cursor = DBUtil.query(database, statement, false, cancellationSignal)
                try {
                    // Columns are looked up by name once per query, not per row. A missing column
                    // makes getColumnIndexOrThrow throw before any row is read.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                    val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(cursor, "size")
                    val _cursorIndexOfDateAdded: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "dateAdded")
                    val _cursorIndexOfModified: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "modified")
                    val _cursorIndexOfExpiryDate: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "expiryDate")
                    val _cursorIndexOfOriginalPath: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "originalPath")
                    val _cursorIndexOfEncryptedPath: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "encryptedPath")
                    val _cursorIndexOfPreviewPath: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "previewPath")
                    val _cursorIndexOfDuration: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "duration")
                    val _cursorIndexOfMediaType: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "mediaType")
                    val _cursorIndexOfFolderName: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "folderName")
                    val _cursorIndexOfRotation: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "rotation")
                    val _cursorIndexOfIsSelected: Int =
                        CursorUtil.getColumnIndexOrThrow(cursor, "isSelected")
                    val _result: MutableList<PelleTroData> =
                        ArrayList<PelleTroData>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: PelleTroData
                        val _tmpId: Long
                        _tmpId = cursor.getLong(_cursorIndexOfId)
                        val _tmpSize: Long
                        _tmpSize = cursor.getLong(_cursorIndexOfSize)
                        val _tmpDateAdded: Long
                        _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded)
                        val _tmpModified: Long
                        _tmpModified = cursor.getLong(_cursorIndexOfModified)
                        val _tmpExpiryDate: Long
                        _tmpExpiryDate = cursor.getLong(_cursorIndexOfExpiryDate)
                        val _tmpOriginalPath: String?
                        if (cursor.isNull(_cursorIndexOfOriginalPath)) {
                            _tmpOriginalPath = null
                        } else {
                            _tmpOriginalPath = cursor.getString(_cursorIndexOfOriginalPath)
                        }
                        val _tmpEncryptedPath: String?
                        if (cursor.isNull(_cursorIndexOfEncryptedPath)) {
                            _tmpEncryptedPath = null
                        } else {
                            _tmpEncryptedPath = cursor.getString(_cursorIndexOfEncryptedPath)
                        }
                        val _tmpPreviewPath: String?
                        if (cursor.isNull(_cursorIndexOfPreviewPath)) {
                            _tmpPreviewPath = null
                        } else {
                            _tmpPreviewPath = cursor.getString(_cursorIndexOfPreviewPath)
                        }
                        val _tmpDuration: String?
                        if (cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null
                        } else {
                            _tmpDuration = cursor.getString(_cursorIndexOfDuration)
                        }
                        val _tmpMediaType: String?
                        if (cursor.isNull(_cursorIndexOfMediaType)) {
                            _tmpMediaType = null
                        } else {
                            _tmpMediaType = cursor.getString(_cursorIndexOfMediaType)
                        }
                        val _tmpFolderName: String?
                        if (cursor.isNull(_cursorIndexOfFolderName)) {
                            _tmpFolderName = null
                        } else {
                            _tmpFolderName = cursor.getString(_cursorIndexOfFolderName)
                        }
                        val _tmpRotation: Float
                        _tmpRotation = cursor.getFloat(_cursorIndexOfRotation)
                        val _tmpIsSelected: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(_cursorIndexOfIsSelected)
                        // Any non-zero stored value reads as true. For example, 1 gives true and 0
                        // gives false.
                        _tmpIsSelected = _tmp != 0
                        _item = PelleTroData(
                            _tmpId,
                            _tmpSize,
                            _tmpDateAdded,
                            _tmpModified,
                            _tmpExpiryDate,
                            _tmpOriginalPath!!,
                            _tmpEncryptedPath!!,
                            _tmpPreviewPath!!,
                            _tmpDuration!!,
                            _tmpMediaType!!,
                            _tmpFolderName!!,
                            _tmpRotation,
                            _tmpIsSelected
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    cursor.close()
                    // The statement is returned to Room's pool only after the cursor is closed,
                    // and both steps run even when a mapping step throws.
                    statement.release()
                }
            }
        }
        // Inside an open transaction the query runs directly; otherwise it runs on the
        // query executor and is cancelled together with the calling coroutine.
        if (database.isOpen && database.inTransaction()) {
            // Running inline keeps the query on the thread that owns the open transaction. Moving
            // it to the query executor would run it outside that transaction.
            return callable.call()
        }
        // The query executor is wrapped as a dispatcher so the blocking callable runs off the
        // caller's thread.
        val dispatcher = database.queryExecutor.asCoroutineDispatcher()
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher) {
                try {
                    // The result or the exception from callable.call is handed back through the
                    // continuation, so a failed query rethrows in the suspended caller.
                    continuation.resume(callable.call())
                } catch (exception: Throwable) {
                    continuation.resumeWithException(exception)
                }
            }
            // On cancellation, the signal aborts the SQLite query and job.cancel stops the
            // launched coroutine. Both are needed because the job itself is outside the caller's
            // scope.
            continuation.invokeOnCancellation {
                cancellationSignal.cancel()
                job.cancel()
            }
        }
    }

    /**
     * Returns every row with a positive expiryDate. No date is compared here, so rows whose expiry
     * is still far off are included as well.
     */
    override fun getExpiredMedia(): List<PelleTroData> {
        // The statement has no placeholders, so the argument count is 0 and nothing is bound
        // before the query runs.
        val _statement = RoomSQLiteQuery.acquire("Select * from tbl_vault where expiryDate>0", 0)
        database.assertNotSuspendingTransaction()
        // This query runs on the calling thread without a cancellation signal, so it can only end
        // by finishing or failing.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfDateAdded =
                CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded")
            val _cursorIndexOfModified =
                CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
            val _cursorIndexOfExpiryDate =
                CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate")
            val _cursorIndexOfOriginalPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")
            val _cursorIndexOfEncryptedPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPath")
            val _cursorIndexOfPreviewPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath")
            val _cursorIndexOfDuration =
                CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfMediaType =
                CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType")
            val _cursorIndexOfFolderName =
                CursorUtil.getColumnIndexOrThrow(_cursor, "folderName")
            val _cursorIndexOfRotation =
                CursorUtil.getColumnIndexOrThrow(_cursor, "rotation")
            val _cursorIndexOfIsSelected =
                CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected")
            // As in getAll, the row count only sets the starting capacity, and each row goes
            // through the same column mapping.
            val _result = ArrayList<PelleTroData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: PelleTroData
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSize: Long
                _tmpSize = _cursor.getLong(_cursorIndexOfSize)
                val _tmpDateAdded: Long
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded)
                val _tmpModified: Long
                _tmpModified = _cursor.getLong(_cursorIndexOfModified)
                val _tmpExpiryDate: Long
                _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate)
                val _tmpOriginalPath: String?
                if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
                    _tmpOriginalPath = null
                } else {
                    _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath)
                }
                val _tmpEncryptedPath: String?
                if (_cursor.isNull(_cursorIndexOfEncryptedPath)) {
                    _tmpEncryptedPath = null
                } else {
                    _tmpEncryptedPath = _cursor.getString(_cursorIndexOfEncryptedPath)
                }
                val _tmpPreviewPath: String?
                if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
                    _tmpPreviewPath = null
                } else {
                    _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath)
                }
                val _tmpDuration: String?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration)
                }
                val _tmpMediaType: String?
                if (_cursor.isNull(_cursorIndexOfMediaType)) {
                    _tmpMediaType = null
                } else {
                    _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType)
                }
                val _tmpFolderName: String?
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName)
                }
                val _tmpRotation: Float
                _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                val _tmpIsSelected: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
                // A non-zero isSelected value becomes true.
                _tmpIsSelected = _tmp != 0
                _item = PelleTroData(
                    _tmpId,
                    _tmpSize,
                    _tmpDateAdded,
                    _tmpModified,
                    _tmpExpiryDate,
                    _tmpOriginalPath!!,
                    _tmpEncryptedPath!!,
                    _tmpPreviewPath!!,
                    _tmpDuration!!,
                    _tmpMediaType!!,
                    _tmpFolderName!!,
                    _tmpRotation,
                    _tmpIsSelected
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // The statement is released after the cursor closes, whether or not mapping threw.
            _statement.release()
        }
    }

    /**
     * Returns the rows that deleteExpired would remove when given the same value: expiryDate must
     * be positive and the truncated day quotient must be at most 0. For example, expiryDate
     * 259,200,000 with days 200,000,000 gives a quotient of 0, so the row is returned. SQLite
     * allows the alias days_remaining to be used in the WHERE clause.
     */
    override fun getExpiredMediaWithDays(days: Long): List<PelleTroRecord> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT *, CAST((expiryDate - ?) / (1000 * 60 * 60 * 24) AS INTEGER) AS days_remaining FROM tbl_vault where expiryDate>0 and days_remaining<=0",
            1
        )
        // The single placeholder inside the CAST expression receives days, and the same value
        // filters every row.
        _statement.bindLong(1, days)
        database.assertNotSuspendingTransaction()
        // The query runs blocking on the caller's thread, without a cancellation signal.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfDateAdded =
                CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded")
            val _cursorIndexOfModified =
                CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
            val _cursorIndexOfExpiryDate =
                CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate")
            val _cursorIndexOfOriginalPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")
            val _cursorIndexOfEncryptedPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPath")
            val _cursorIndexOfPreviewPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath")
            val _cursorIndexOfDuration =
                CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfMediaType =
                CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType")
            val _cursorIndexOfFolderName =
                CursorUtil.getColumnIndexOrThrow(_cursor, "folderName")
            val _cursorIndexOfRotation =
                CursorUtil.getColumnIndexOrThrow(_cursor, "rotation")
            val _cursorIndexOfIsSelected =
                CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected")
            // days_remaining is looked up alongside the table columns. If the alias were renamed
            // in the SQL, this lookup would throw.
            val _cursorIndexOfDaysRemaining =
                CursorUtil.getColumnIndexOrThrow(_cursor, "days_remaining")
            val _result = ArrayList<PelleTroRecord>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: PelleTroRecord
                // media is set to null only when every one of the thirteen mapped columns is NULL.
                // Otherwise the row is built as in the other reads, including the !! checks on the
                // text columns.
                val _tmpData: PelleTroData?
                if (_cursor.isNull(_cursorIndexOfId)
                    && _cursor.isNull(_cursorIndexOfSize)
                    && _cursor.isNull(_cursorIndexOfDateAdded)
                    && _cursor.isNull(_cursorIndexOfModified)
                    && _cursor.isNull(_cursorIndexOfExpiryDate)
                    && _cursor.isNull(_cursorIndexOfOriginalPath)
                    && _cursor.isNull(_cursorIndexOfEncryptedPath)
                    && _cursor.isNull(_cursorIndexOfPreviewPath)
                    && _cursor.isNull(_cursorIndexOfDuration)
                    && _cursor.isNull(_cursorIndexOfMediaType)
                    && _cursor.isNull(_cursorIndexOfFolderName)
                    && _cursor.isNull(_cursorIndexOfRotation)
                    && _cursor.isNull(_cursorIndexOfIsSelected)
                ) {
                    _tmpData = null
                } else {
                    val _tmpId: Long
                    // Once any column is non-NULL, all of them are read. A NULL in a text column
                    // still throws at its !! below.
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpSize: Long
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize)
                    val _tmpDateAdded: Long
                    _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded)
                    val _tmpModified: Long
                    _tmpModified = _cursor.getLong(_cursorIndexOfModified)
                    val _tmpExpiryDate: Long
                    _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate)
                    val _tmpOriginalPath: String?
                    if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
                        _tmpOriginalPath = null
                    } else {
                        _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath)
                    }
                    val _tmpEncryptedPath: String?
                    if (_cursor.isNull(_cursorIndexOfEncryptedPath)) {
                        _tmpEncryptedPath = null
                    } else {
                        _tmpEncryptedPath = _cursor.getString(_cursorIndexOfEncryptedPath)
                    }
                    val _tmpPreviewPath: String?
                    if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
                        _tmpPreviewPath = null
                    } else {
                        _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath)
                    }
                    val _tmpDuration: String?
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration)
                    }
                    val _tmpMediaType: String?
                    if (_cursor.isNull(_cursorIndexOfMediaType)) {
                        _tmpMediaType = null
                    } else {
                        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType)
                    }
                    val _tmpFolderName: String?
                    if (_cursor.isNull(_cursorIndexOfFolderName)) {
                        _tmpFolderName = null
                    } else {
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName)
                    }
                    val _tmpRotation: Float
                    _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                    val _tmpIsSelected: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
                    _tmpIsSelected = _tmp != 0
                    _tmpData = PelleTroData(
                        _tmpId,
                        _tmpSize,
                        _tmpDateAdded,
                        _tmpModified,
                        _tmpExpiryDate,
                        _tmpOriginalPath!!,
                        _tmpEncryptedPath!!,
                        _tmpPreviewPath!!,
                        _tmpDuration!!,
                        _tmpMediaType!!,
                        _tmpFolderName!!,
                        _tmpRotation,
                        _tmpIsSelected
                    )
                }
                // days_remaining is read but not kept on the record
                _cursor.getInt(_cursorIndexOfDaysRemaining)
                // Each record gets only its media set. The remaining days are not carried over.
                _item = PelleTroRecord()
                // Each PelleTroRecord carries only the mapped media, or null when every mapped
                // column was NULL.
                _item.media = _tmpData
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Observes rows whose expiryDate is exactly 0. Room reruns the callable whenever tbl_vault is
     * invalidated while the LiveData is active, so observers receive a fresh list after each write
     * to that table.
     */
    override fun observeActiveMedia(): LiveData<List<PelleTroData>> {
        val _statement = RoomSQLiteQuery.acquire("Select * from tbl_vault where expiryDate=0", 0)
        // The table list tells the invalidation tracker which changes trigger a requery. false
        // means the callable is not wrapped in a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf<String>("tbl_vault"),
            false, object : Callable<List<PelleTroData>> {
                @Throws(Exception::class)
                override fun call(): List<PelleTroData> {
                    // The one acquired statement is reused on every requery, so this finally block
                    // closes only the cursor and leaves the statement bound and acquired.
                    val _cursor = DBUtil.query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
                        val _cursorIndexOfDateAdded =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded")
                        val _cursorIndexOfModified =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
                        val _cursorIndexOfExpiryDate =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate")
                        val _cursorIndexOfOriginalPath =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")
                        val _cursorIndexOfEncryptedPath =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPath")
                        val _cursorIndexOfPreviewPath =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath")
                        val _cursorIndexOfDuration =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
                        val _cursorIndexOfMediaType =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType")
                        val _cursorIndexOfFolderName =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "folderName")
                        val _cursorIndexOfRotation =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "rotation")
                        val _cursorIndexOfIsSelected =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected")
                        // Each requery builds a new list, so a list already delivered to observers
                        // is not changed by a later run.
                        val _result = ArrayList<PelleTroData>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: PelleTroData
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpSize: Long
                            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
                            val _tmpDateAdded: Long
                            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded)
                            val _tmpModified: Long
                            _tmpModified = _cursor.getLong(_cursorIndexOfModified)
                            val _tmpExpiryDate: Long
                            _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate)
                            val _tmpOriginalPath: String?
                            if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
                                _tmpOriginalPath = null
                            } else {
                                // The same null check and !! rule applies here: a NULL in a text
                                // column throws inside the LiveData computation instead of
                                // yielding a partial list.
                                _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath)
                            }
                            val _tmpEncryptedPath: String?
                            if (_cursor.isNull(_cursorIndexOfEncryptedPath)) {
                                _tmpEncryptedPath = null
                            } else {
                                _tmpEncryptedPath = _cursor.getString(_cursorIndexOfEncryptedPath)
                            }
                            val _tmpPreviewPath: String?
                            if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
                                _tmpPreviewPath = null
                            } else {
                                _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath)
                            }
                            val _tmpDuration: String?
                            if (_cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null
                            } else {
                                _tmpDuration = _cursor.getString(_cursorIndexOfDuration)
                            }
                            val _tmpMediaType: String?
                            if (_cursor.isNull(_cursorIndexOfMediaType)) {
                                _tmpMediaType = null
                            } else {
                                _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType)
                            }
                            val _tmpFolderName: String?
                            if (_cursor.isNull(_cursorIndexOfFolderName)) {
                                _tmpFolderName = null
                            } else {
                                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName)
                            }
                            val _tmpRotation: Float
                            _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                            val _tmpIsSelected: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
                            _tmpIsSelected = _tmp != 0
                            _item = PelleTroData(
                                _tmpId,
                                _tmpSize,
                                _tmpDateAdded,
                                _tmpModified,
                                _tmpExpiryDate,
                                _tmpOriginalPath!!,
                                _tmpEncryptedPath!!,
                                _tmpPreviewPath!!,
                                _tmpDuration!!,
                                _tmpMediaType!!,
                                _tmpFolderName!!,
                                _tmpRotation,
                                _tmpIsSelected
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The statement is released when the callable is garbage-collected, which happens
                // once the LiveData and its tracker drop it, at a time set by the collector.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Returns the active rows of one folder: folderName must equal the argument exactly and
     * expiryDate must be 0. A folder whose rows all carry an expiry returns an empty list.
     */
    override fun getByFolder(folderName: String): List<PelleTroData> {
        val _statement = RoomSQLiteQuery.acquire(
            "Select * from tbl_vault where folderName=? and expiryDate==0",
            1
        )
        if (folderName == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, folderName)
        }
        database.assertNotSuspendingTransaction()
        // The query runs blocking on the caller's thread, after the assertion above has confirmed
        // that no suspending transaction is open there.
        val _cursor = DBUtil.query(database, _statement, false, null)
        try {
            val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfDateAdded =
                CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded")
            val _cursorIndexOfModified =
                CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
            val _cursorIndexOfExpiryDate =
                CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate")
            val _cursorIndexOfOriginalPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "originalPath")
            val _cursorIndexOfEncryptedPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPath")
            val _cursorIndexOfPreviewPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath")
            val _cursorIndexOfDuration =
                CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfMediaType =
                CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType")
            val _cursorIndexOfFolderName =
                CursorUtil.getColumnIndexOrThrow(_cursor, "folderName")
            val _cursorIndexOfRotation =
                CursorUtil.getColumnIndexOrThrow(_cursor, "rotation")
            val _cursorIndexOfIsSelected =
                CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected")
            // The mapping below matches the other reads: column indexes come from names, integers
            // are read as longs, and each text column passes through !!.
            val _result = ArrayList<PelleTroData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: PelleTroData
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpSize: Long
                _tmpSize = _cursor.getLong(_cursorIndexOfSize)
                val _tmpDateAdded: Long
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded)
                val _tmpModified: Long
                _tmpModified = _cursor.getLong(_cursorIndexOfModified)
                val _tmpExpiryDate: Long
                _tmpExpiryDate = _cursor.getLong(_cursorIndexOfExpiryDate)
                val _tmpOriginalPath: String?
                if (_cursor.isNull(_cursorIndexOfOriginalPath)) {
                    _tmpOriginalPath = null
                } else {
                    _tmpOriginalPath = _cursor.getString(_cursorIndexOfOriginalPath)
                }
                val _tmpEncryptedPath: String?
                if (_cursor.isNull(_cursorIndexOfEncryptedPath)) {
                    _tmpEncryptedPath = null
                } else {
                    _tmpEncryptedPath = _cursor.getString(_cursorIndexOfEncryptedPath)
                }
                val _tmpPreviewPath: String?
                if (_cursor.isNull(_cursorIndexOfPreviewPath)) {
                    _tmpPreviewPath = null
                } else {
                    _tmpPreviewPath = _cursor.getString(_cursorIndexOfPreviewPath)
                }
                val _tmpDuration: String?
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration)
                }
                val _tmpMediaType: String?
                if (_cursor.isNull(_cursorIndexOfMediaType)) {
                    _tmpMediaType = null
                } else {
                    _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType)
                }
                val _tmpFolderName: String?
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName)
                }
                val _tmpRotation: Float
                _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation)
                val _tmpIsSelected: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsSelected)
                // A stored 1 becomes true and 0 becomes false. Any other non-zero value also
                // becomes true.
                _tmpIsSelected = _tmp != 0
                _item = PelleTroData(
                    _tmpId,
                    _tmpSize,
                    _tmpDateAdded,
                    _tmpModified,
                    _tmpExpiryDate,
                    _tmpOriginalPath!!,
                    _tmpEncryptedPath!!,
                    _tmpPreviewPath!!,
                    _tmpDuration!!,
                    _tmpMediaType!!,
                    _tmpFolderName!!,
                    _tmpRotation,
                    _tmpIsSelected
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // The statement is released last, after the cursor closes, even when a !! check throws
            // partway through the rows.
            _statement.release()
        }
    }
}
