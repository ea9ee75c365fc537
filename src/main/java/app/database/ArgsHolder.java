/*
 * Carries the argument list passed with SQL text to a query callback.
 */
package app.database;

import java.util.List;

import sqlite.SqlProgram;

public final class ArgsHolder implements SqlProgram {
    public List<Object> values;
}
