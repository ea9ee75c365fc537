/*
 * Holds the query callback that is given each query's SQL and arguments.
 */
package app.database;

import sqlite.SqlDatabase;

public final class DatabaseHolder implements SqlDatabase {
    public Database.QueryCallback holder;
}
