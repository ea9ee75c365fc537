/*
 * Wraps another open helper. It forwards the database name and the write-ahead-logging setting to
 * it and exposes it through getDelegate. A separate database field is checked by close and
 * getWritableDatabase. The nested SqlArgs pairs SQL text with bind arguments, which
 * StatementBinder compiles and binds.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;
import sqlite.SqlStatement;

public final class DelegatingOpenHelper implements SqlOpenHelper, OpenHelperDelegate {
    @NonNull
    public SqlOpenHelper delegate;
    @NonNull
    public MockDatabase db;

    public static final class MockDatabase
            implements SqlDatabase {
    }

    public static class SqlArgs
            implements SqlStatement {
        /**
         * Arguments in bind order. Each should be null, Long, Double, String or byte[], because
         * StatementBinder binds no other type.
         */
        public ArrayList<Object> bindArgs;

        public String sql;
    }

    @Override
    public void close() {
        // requireNonNull throws NullPointerException when db is null.
        Objects.requireNonNull(this.db);
        throw null;
    }

    @Override
    @Nullable
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    @NonNull
    public SqlOpenHelper getDelegate() {
        return this.delegate;
    }

    @Override
    @NonNull
    public SqlDatabase getWritableDatabase() {
        Objects.requireNonNull(this.db);
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }
}
