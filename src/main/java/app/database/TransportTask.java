/*
 * Defers one of two calls as a Runnable chosen by kind. Kind 0 reports a query's SQL and argument
 * values to the holder's query callback. Any other kind passes a trace metric and process state to
 * the performance transport manager's static handler. Fields are cast to the needed types only
 * when run, so a type mismatch shows up then as a ClassCastException.
 */
package app.database;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

import sqlite.SqlQuery;

public final class TransportTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TransportTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                TransportManager.f((TransportManager)this.first, (TraceMetric)this.second, (ApplicationProcessState)this.third);
                return;
            }
            case 0: {
                DatabaseHolder db = (DatabaseHolder)this.first;
                SqlQuery query = (SqlQuery)this.second;
                ArgsHolder queryHolder = (ArgsHolder)this.third;
                // The database holder's callback must be set before run, or a NullPointerException
                // is thrown here.
                db.holder.onQuery(query.getSql(), queryHolder.values);
                return;
            }
        }
    }
}
