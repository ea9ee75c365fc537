/*
 * Provides stateless per-kind mappers. Kind 0 executes an insert statement and returns its result.
 * Every other kind reads the first column of a cursor's next row as a Long. The same class also
 * supplies a one-extractor list and builds an object from a Bundle through a static helper.
 */
package app.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.impl.o2_2;
import com.applovin.impl.ph;

import java.util.Map;

import encoding.PayloadEncoding;
import eventstore.EventStore;
import extractor.ExtractorProvider;
import extractor.MediaExtractor;
import formats.FormatExtractor;
import sqlite.SqlStatement;
import transform.Transformer;

public final class QueryMapper implements Transformer, o2_2.a_2, EventStore.Mapper, ExtractorProvider {
    public static final QueryMapper readerMapper = new QueryMapper(0);
    public static final QueryMapper cursorMapper = new QueryMapper(1);
    /**
     * Kind 3, like kind 1, takes the default branch, so cursorMapper and countCursorMapper map
     * cursors the same way.
     */
    public static final QueryMapper countCursorMapper = new QueryMapper(3);
    public final int kind;

    public QueryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object source) {
        switch (this.kind) {
            default: {
                Cursor cursor = (Cursor)source;
                PayloadEncoding encoding = EventStore.encoding;
                // Reads only one row. An empty cursor yields 0, and a cursor whose first row holds
                // 7 yields 7. Any further rows are ignored.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            }
            case 0: {
                // Returns the boxed result of executeInsert on the statement it is given.
                return ((SqlStatement)source).executeInsert();
            }
        }
    }

    @Override
    public MediaExtractor[] getExtractors(Uri uri, Map map) {
        return this.newExtractors();
    }

    public MediaExtractor[] newExtractors() {
        // A fresh array with a new extractor on every call, so each caller gets its own instance.
        return new MediaExtractor[]{new FormatExtractor()};
    }

    @Override
    public o2_2 a(Bundle bundle) {
        return ph.b(bundle);
    }
}
