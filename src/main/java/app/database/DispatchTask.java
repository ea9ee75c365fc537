/*
 * Defers one of several calls as a Runnable. The kind field selects the call, and the three Object
 * fields are cast to that call's argument types only when run. Kind 0 reports a query's SQL and
 * argument values to the holder's query callback. Kind 1 forwards its three objects to a static
 * handler, and kind 2 calls a static handler with an exception as the third argument. Any other
 * kind sends a network request metric and process state to the performance transport manager.
 */
package app.database;

import com.applovin.impl.e9_2;
import com.applovin.impl.p5_2;
import com.applovin.impl.q1_2;
import com.applovin.impl.z6_2;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.NetworkRequestMetric;

import sqlite.SqlQuery;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Argument order is first, second, third, then kind. The values must match the casts for that
     * kind in run, or a ClassCastException is thrown when it runs.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                TransportManager.e((TransportManager)this.first, (NetworkRequestMetric)this.second, (ApplicationProcessState)this.third);
                return;
            }
            case 0: {
                DatabaseHolder db = (DatabaseHolder)this.first;
                SqlQuery query = (SqlQuery)this.second;
                ArgsHolder queryHolder = (ArgsHolder)this.third;
                db.holder.onQuery(query.getSql(), queryHolder.values);
                return;
            }
            case 1: {
                q1_2.a_2 listener = (q1_2.a_2)this.first;
                e9_2 media = (e9_2)this.second;
                p5_2 callback = (p5_2)this.third;
                q1_2.a_2.e(listener, media, callback);
                return;
            }
            // Kind 2 leaves the switch and reaches the call after it; no other kind does.
            case 2: 
        }
        z6_2.a_2.f((z6_2.a_2)this.first, (z6_2)this.second, (Exception)this.third);
    }
}
