/*
 * Serves two roles, depending on what its two fields hold. As a transformer it compiles the
 * SqlArgs SQL against the given database and binds each argument by type at positions starting
 * from 1. It then passes the bound statement to the mapper transformer and returns that result. As
 * a listener callback it sends a config request key and a text string to a playback listener.
 */
package app.database;

import java.util.Iterator;

import analytics.PlaybackListener;
import listeners.RatingBarListenerHost;
import sqlite.SqlDatabase;
import sqlite.SqlProgram;
import transform.Transformer;

public final class StatementBinder implements Transformer, RatingBarListenerHost.RatingBarListenerHostCallback {
    public final Object args;
    public final Object mapper;

    public StatementBinder(Object args, Object mapper) {
        this.args = args;
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object db) {
        DelegatingOpenHelper.SqlArgs args = (DelegatingOpenHelper.SqlArgs)this.args;
        Transformer mapper = (Transformer)this.mapper;
        SqlProgram statement = ((SqlDatabase)db).compileStatement(args.sql);
        Iterator<Object> iterator = args.bindArgs.iterator();
        // Position follows the list index. For example, arguments [null, 5L, "a"] bind null at 1,
        // 5 at 2 and "a" at 3.
        for (int index = 0; iterator.hasNext(); ++index) {
            // bind positions are 1-based
            int position = index + 1;
            Object value = iterator.next();
            if (value == null) {
                statement.bindNull(position);
                continue;
            }
            // Only boxed Long and Double match here; an Integer or Float argument matches none of
            // these checks.
            if (value instanceof Long) {
                statement.bindLong(position, (Long)value);
                continue;
            }
            if (value instanceof Double) {
                statement.bindDouble(position, (Double)value);
                continue;
            }
            if (value instanceof String) {
                statement.bindString(position, (String)value);
                continue;
            }
            // A value of any other type is left unbound but still uses up its position number.
            if (!(value instanceof byte[])) continue;
            statement.bindBlob(position, (byte[])value);
        }
        // The mapper decides how the statement runs: QueryMapper kind 0 runs an insert, and
        // ResultMapper runs an update or delete.
        return mapper.apply(statement);
    }

    @Override
    public void invoke(Object listener) {
        PlaybackListener.ConfigRequestKey config = (PlaybackListener.ConfigRequestKey)this.args;
        String text = (String)this.mapper;
        ((PlaybackListener)listener).onEvent(config, text);
    }
}
