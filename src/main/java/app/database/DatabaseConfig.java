/*
 * Bundles the settings needed to create and migrate a Room-style database: the open-helper
 * factory, name, executors, migrations, journal mode and migration policy. Every field is final
 * and is set once in the constructor. The lists of type converters and auto-migration specs are
 * never null after construction. isMigrationAllowed combines the downgrade flag, requireMigration
 * and the set of exempt start versions to decide whether a given version step counts as allowed.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class DatabaseConfig {

    @SuppressLint("LambdaLast")
    public DatabaseConfig(@NonNull Context context, @Nullable String name,
            @NonNull SupportSQLiteOpenHelper.Factory factory, @NonNull RoomDatabase.MigrationContainer migrationContainer,
            @Nullable List migrations, boolean allowMainThreadQueries,
            @NonNull int journalMode, @NonNull Executor queryExecutor,
            @NonNull Executor transactionExecutor,
            @Nullable Intent copyFromAssetPath,
            boolean requireMigration,
            boolean allowDestructiveMigrationOnDowngrade, @Nullable Set migrationNotRequiredFrom,
            @Nullable String copyFromAssetPathParam,
            @Nullable File copyFromFile,
            @Nullable Callable copyFromInputStream,
            @Nullable List typeConverters,
            @Nullable List autoMigrationSpecs) {
        this.openHelperFactory = factory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // copyFromAsset records only whether an Intent argument was given, not anything inside it.
        this.copyFromAsset = copyFromAssetPath != null;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
        // A null list becomes an immutable empty list, so readers can iterate without a null
        // check. A given list is stored by reference, not copied; auto-migration specs follow the
        // same rule.
        this.typeConverters = typeConverters != null ? typeConverters : Collections.<Object>emptyList();
        this.autoMigrationSpecs = autoMigrationSpecs != null ? autoMigrationSpecs : Collections.emptyList();
    }

    /**
     * Checks if a migration with the given start and end versions is allowed.
     *
     * @param from The start version.
     * @param to   The destination version.
     * @return True if the migration is allowed.
     */
    public boolean isMigrationAllowed(int from, int to) {
        // From 3 to 2 with allowDestructiveMigrationOnDowngrade set returns false; in every other
        // case, such as 1 to 2, the result equals requireMigration unless the start version is
        // one that needs no migration.
        if (from > to && allowDestructiveMigrationOnDowngrade) {
            // A downgrade is reported as not allowed whenever destructive downgrade is permitted,
            // before any other check runs.
            return false;
        }
        // A null exemption set means no version is exempt, and with requireMigration false the
        // answer is always false. For example, with requireMigration true and exempt set {1}, the
        // step 1 to 2 gives false and the step 2 to 3 gives true.
        return requireMigration
                && (migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(from));
    }

    /**
     * Factory from which the database's open helper is created.
     */
    @NonNull
    public final SupportSQLiteOpenHelper.Factory openHelperFactory;

    @NonNull
    public final Context context;
    @Nullable
    public final String name;

    @NonNull
    public final RoomDatabase.MigrationContainer migrationContainer;

    /**
     * Null when no migrations were given; unlike the converter lists, it is not replaced by an
     * empty list.
     */
    @Nullable
    public final List<Migration> migrations;

    public final boolean allowMainThreadQueries;
    public final int journalMode;

    @NonNull
    public final Executor queryExecutor;

    @NonNull
    public final Executor transactionExecutor;

    public final boolean copyFromAsset;

    public final boolean requireMigration;

    public final boolean allowDestructiveMigrationOnDowngrade;

    /**
     * Start versions for which isMigrationAllowed returns false; it is private, so in this class
     * only that method reads it.
     */
    @Nullable
    private final Set<Integer> migrationNotRequiredFrom;

    @NonNull
    public final List<Object> typeConverters;

    @NonNull
    public final List<AutoMigrationSpec> autoMigrationSpecs;
}
