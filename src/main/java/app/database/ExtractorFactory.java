/*
 * Three shared instances of one stateless class serve different interfaces. As an extractor
 * provider it returns an empty extractor array for any URI. As a bundle factory it rebuilds a
 * track group from a Bundle, and as a transformer it returns null for any database. fromBundle
 * reads the fields keyed 0, 1, 3 and 4.
 */
package app.database;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.impl.gw;

import java.util.Map;
import java.util.Objects;

import common.Defaults;
import extractor.ExtractorProvider;
import extractor.MediaExtractor;
import media.BundleSerializable;
import media.TrackSet;
import source.MediaTrackGroup;
import sqlite.SqlDatabase;
import transform.Transformer;

public final class ExtractorFactory implements Transformer, BundleSerializable.Factory, ExtractorProvider {
    public static final ExtractorFactory uriFactory = new ExtractorFactory();
    public static final ExtractorFactory bundleFactory = new ExtractorFactory();
    public static final ExtractorFactory trackFactory = new ExtractorFactory();

    @Override
    public MediaExtractor[] getExtractors(Uri uri, Map map) {
        // A new zero-length array on each call, so no extractor is offered whatever the URI or
        // map.
        return createExtractors();
    }

    @Override
    public BundleSerializable fromBundle(Bundle bundle) {
        BundleSerializable.Factory<TrackSet.Group> trackType = TrackSet.Group.FACTORY;
        BundleSerializable.Factory<MediaTrackGroup> formatType = MediaTrackGroup.FACTORY;
        Bundle formatBundle = bundle.getBundle(TrackSet.Group.fieldKey(0));
        // Field 0 is required; a missing nested bundle throws NullPointerException here.
        Objects.requireNonNull(formatBundle);
        MediaTrackGroup format = (MediaTrackGroup) ((gw) formatType).d(formatBundle);
        // A missing int array defaults to zeros, one per track in the decoded group; for example,
        // a group of 3 tracks gives {0, 0, 0}. A missing field-3 boolean array defaults the same
        // way, to all false.
        int[] intValues = Defaults.orElse(bundle.getIntArray(TrackSet.Group.fieldKey(1)), new int[format.trackCount]);
        boolean[] boolValues = Defaults.orElse(bundle.getBooleanArray(TrackSet.Group.fieldKey(3)), new boolean[format.trackCount]);
        // Field 4 is false when absent.
        boolean flag = bundle.getBoolean(TrackSet.Group.fieldKey(4), false);
        return new TrackSet.Group(format, flag, intValues, boolValues);
    }

    public MediaExtractor[] createExtractors() {
        return new MediaExtractor[0];
    }

    @Override
    public Object apply(Object value) {
        SqlDatabase database = (SqlDatabase) value;
        // Always null; the cast still throws ClassCastException for a non-null value that is not a
        // SqlDatabase.
        return null;
    }
}
