package app.database;

import androidx.annotation.NonNull;

import sqlite.SqlOpenHelper;

/**
 * Gives access to the open helper being wrapped.
 */
public interface OpenHelperDelegate {

        @NonNull
        SqlOpenHelper getDelegate();
}
