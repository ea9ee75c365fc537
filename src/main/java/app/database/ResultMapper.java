/*
 * Maps a compiled statement to the number of rows its update or delete changed, and builds an
 * object from a Bundle through a static helper.
 */
package app.database;

import android.os.Bundle;

import com.applovin.impl.o2_2;
import com.applovin.impl.po;

import sqlite.SqlStatement;
import transform.Transformer;

public final class ResultMapper implements Transformer, o2_2.a_2 {
    /**
     * The two instances behave the same, since the class holds no state.
     */
    public static final ResultMapper rowCountMapper = new ResultMapper();
    public static final ResultMapper valueMapper = new ResultMapper();

    @Override
    public o2_2 a(Bundle bundle) {
        return po.b(bundle);
    }

    @Override
    public Object apply(Object value) {
        return ((SqlStatement)value).executeUpdateDelete();
    }
}
