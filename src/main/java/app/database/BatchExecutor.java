/*
 * Runs a shared, reusable SQLite statement for one value or many. Subclasses supply bind, which
 * fills the statement's parameters from a value. Each run acquires the statement, binds it,
 * executes it as an update or delete, and releases it again. The returned count is the number of
 * rows changed.
 */
package app.database;

import java.util.Iterator;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class BatchExecutor<T>
        extends SharedSQLiteStatement {
    public BatchExecutor(RoomDatabase db) {
        super(db);
    }

    /**
     * Must set every parameter the statement's SQL needs from value; it is called once per value
     * before each execution.
     */
    public abstract void bind(SupportSQLiteStatement statement, T value);

    public final int execute(T value) {
        SupportSQLiteStatement statement = this.acquire();
        int result;
        try {
            this.bind(statement, value);
            result = statement.executeUpdateDelete();
        } catch (Throwable e) {
            // On failure the statement is released before the error is rethrown, so the shared
            // statement is not left held.
            this.release(statement);
            throw e;
        }
        // After success the statement is given back so another caller can reuse it.
        this.release(statement);
        return result;
    }

    /**
     * Reuses one acquired statement for every value, rebinding it each time and summing the row
     * counts. For example, values that change 2, 0 and 3 rows return 5, and an empty iterable
     * returns 0. The finally block releases the statement even when a bind or an execution throws.
     */
    public final int executeAll(Iterable<? extends T> values) {
        SupportSQLiteStatement statement = this.acquire();
        int result;
        try {
            Iterator<? extends T> iterator = values.iterator();
            result = 0;
            while (iterator.hasNext()) {
                this.bind(statement, iterator.next());
                result += statement.executeUpdateDelete();
            }
        } finally {
            this.release(statement);
        }
        return result;
    }
}
