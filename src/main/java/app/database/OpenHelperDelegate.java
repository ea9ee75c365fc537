/*
 * Exposes the underlying open helper that a wrapping helper forwards to.
 */
package app.database;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperDelegate {

        @NonNull
        SupportSQLiteOpenHelper getDelegate();
}
