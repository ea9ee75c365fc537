/*
 * Groups SQL text, its argument values and the query callback that receives them.
 */
package app.database;

import java.util.List;

import sqlite.SqlStatement;

public final class StatementHolder
        implements SqlStatement {
    public Database.QueryCallback holder;

    public String sql;
    public List<Object> values;
}
