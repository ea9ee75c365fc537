/*
 * Implements the AppsDatabase Room database over three tables: app, tbl_notification_lock and
 * tbl_intruder. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates
 * and opens the schema at version 1, then hands it to the configured SQLite helper factory. The
 * delegate's onOpen stores the handle in mDatabase and starts the invalidation tracker that
 * createInvalidationTracker built over the same three table names. Callbacks in mCallbacks are
 * notified on create, open and destructive migration. The DAO getters lazily create one
 * AppDaoImpl, IntruderDaoImpl and DataDaoImpl per database object, and clearAllTables empties all
 * three tables off the main thread.
 */
package com.zennolix.applocker.lockapps.password.locker.data.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.AppDao;
import app.db.AppDaoImpl;
import dao.DataDao;
import dao.DataDaoImpl;
import dao.IntruderDao;
import dao.IntruderDaoImpl;

public final class AppsDatabase_Impl extends AppsDatabase {
   /**
    * Each DAO field starts null and is set once by its getter; volatile makes the getter's
    * unlocked read see a fully constructed instance.
    */
   public volatile AppDao appDao;
   public volatile IntruderDao intruderDao;
   public volatile DataDao dataDao;

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables and no views, so both maps are empty; observers registered
      // on any of the three listed tables are notified when that table is written.
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"app", "tbl_notification_lock", "tbl_intruder"});
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The 1 given to Delegate is the schema version that RoomOpenHelper compares with the file's
      // version to choose between creating, migrating or just opening. Of the two hashes passed
      // after the delegate, the first must match the identity_hash stored in room_master_table,
      // and the second is accepted as a legacy hash.
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // Every column is NOT NULL, so each row must carry all eight values; AUTOINCREMENT
            // keeps ids from being reused after deletes.
            db.execSQL("CREATE TABLE IF NOT EXISTS `app` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `packageName` TEXT NOT NULL, `category` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `isSystemApp` INTEGER NOT NULL, `isRecommendedApp` INTEGER NOT NULL, `description` TEXT NOT NULL)");
            // The unique index allows at most one app row per packageName; a second row with the
            // same packageName violates the constraint.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_packageName` ON `app` (`packageName`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_notification_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `packageName` TEXT NOT NULL, `notificationCount` INTEGER NOT NULL)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_notification_lock_packageName` ON `tbl_notification_lock` (`packageName`)");
            // tbl_intruder has no index on packageName, so several rows may belong to the same
            // package.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_intruder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `packageName` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isShownFirstTime` INTEGER NOT NULL)");
            // room_master_table holds one row whose identity_hash must equal the first hash given
            // to RoomOpenHelper; INSERT OR REPLACE overwrites that row instead of adding another.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ca1f453f45f722419ccd598f0c4383f')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // All three tables are dropped before any callback's onDestructiveMigration runs, so
            // callbacks see an empty schema.
            db.execSQL("DROP TABLE IF EXISTS `app`");
            db.execSQL("DROP TABLE IF EXISTS `tbl_notification_lock`");
            db.execSQL("DROP TABLE IF EXISTS `tbl_intruder`");
            // mCallbacks is null when none were registered.
            if (AppsDatabase_Impl.this.mCallbacks != null) {
               int size = AppsDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  AppsDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            // Runs once, after createAllTables, when the file is first created; registered
            // callbacks get onCreate in list order.
            if (AppsDatabase_Impl.this.mCallbacks != null) {
               int size = AppsDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  AppsDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The handle is stored and the invalidation tracker initialised before any callback's
            // onOpen, so callbacks see an initialised database.
            AppsDatabase_Impl.this.mDatabase = db;
            AppsDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (AppsDatabase_Impl.this.mCallbacks != null) {
               int size = AppsDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  AppsDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Runs before migrations, removing FTS sync triggers so they cannot fire while tables
            // are altered.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column gives name, SQL type and NOT NULL; the fourth argument is the
            // primary-key position, 1 for id and 0 for columns outside the key. The map is
            // compared with what TableInfo.read finds on disk.
            HashMap appColumns = new HashMap(8);
            appColumns.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
            appColumns.put("name", new Column("name", "TEXT", true, 0, (String)null, 1));
            appColumns.put("packageName", new Column("packageName", "TEXT", true, 0, (String)null, 1));
            appColumns.put("category", new Column("category", "TEXT", true, 0, (String)null, 1));
            appColumns.put("isLocked", new Column("isLocked", "INTEGER", true, 0, (String)null, 1));
            appColumns.put("isSystemApp", new Column("isSystemApp", "INTEGER", true, 0, (String)null, 1));
            appColumns.put("isRecommendedApp", new Column("isRecommendedApp", "INTEGER", true, 0, (String)null, 1));
            appColumns.put("description", new Column("description", "TEXT", true, 0, (String)null, 1));
            HashSet appForeignKeys = new HashSet(0);
            HashSet appIndices = new HashSet(1);
            appIndices.add(new Index("index_app_packageName", true, Arrays.asList("packageName"), Arrays.asList("ASC")));
            TableInfo appExpected = new TableInfo("app", appColumns, appForeignKeys, appIndices);
            TableInfo appExisting = TableInfo.read(db, "app");
            // Tables are checked in the order app, tbl_notification_lock, tbl_intruder, and the
            // first mismatch returns at once. A false result makes RoomOpenHelper throw with this
            // message, which prints the expected layout next to the found one.
            if (!appExpected.equals(appExisting)) {
               StringBuilder appMessage = new StringBuilder("app(com.zennolix.applocker.lockapps.password.locker.data.model.AppData).\n Expected:\n");
               appMessage.append(appExpected);
               appMessage.append("\n Found:\n");
               appMessage.append(appExisting);
               return new ValidationResult(false, appMessage.toString());
            } else {
               HashMap notificationColumns = new HashMap(5);
               notificationColumns.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
               notificationColumns.put("title", new Column("title", "TEXT", true, 0, (String)null, 1));
               notificationColumns.put("text", new Column("text", "TEXT", true, 0, (String)null, 1));
               notificationColumns.put("packageName", new Column("packageName", "TEXT", true, 0, (String)null, 1));
               notificationColumns.put("notificationCount", new Column("notificationCount", "INTEGER", true, 0, (String)null, 1));
               HashSet notificationForeignKeys = new HashSet(0);
               HashSet notificationIndices = new HashSet(1);
               notificationIndices.add(new Index("index_tbl_notification_lock_packageName", true, Arrays.asList("packageName"), Arrays.asList("ASC")));
               TableInfo notificationExpected = new TableInfo("tbl_notification_lock", notificationColumns, notificationForeignKeys, notificationIndices);
               TableInfo notificationExisting = TableInfo.read(db, "tbl_notification_lock");
               if (!notificationExpected.equals(notificationExisting)) {
                  StringBuilder notificationMessage = new StringBuilder("tbl_notification_lock(com.zennolix.applocker.lockapps.password.locker.data.model.NotificationLockData).\n Expected:\n");
                  notificationMessage.append(notificationExpected);
                  notificationMessage.append("\n Found:\n");
                  notificationMessage.append(notificationExisting);
                  return new ValidationResult(false, notificationMessage.toString());
               } else {
                  HashMap intruderColumns = new HashMap(6);
                  intruderColumns.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
                  intruderColumns.put("filePath", new Column("filePath", "TEXT", true, 0, (String)null, 1));
                  intruderColumns.put("packageName", new Column("packageName", "TEXT", true, 0, (String)null, 1));
                  intruderColumns.put("dateTime", new Column("dateTime", "INTEGER", true, 0, (String)null, 1));
                  intruderColumns.put("isSelected", new Column("isSelected", "INTEGER", true, 0, (String)null, 1));
                  intruderColumns.put("isShownFirstTime", new Column("isShownFirstTime", "INTEGER", true, 0, (String)null, 1));
                  HashSet intruderForeignKeys = new HashSet(0);
                  // The expected index set is empty, matching createAllTables, which builds no
                  // index on tbl_intruder.
                  HashSet intruderIndices = new HashSet(0);
                  TableInfo intruderExpected = new TableInfo("tbl_intruder", intruderColumns, intruderForeignKeys, intruderIndices);
                  TableInfo intruderExisting = TableInfo.read(db, "tbl_intruder");
                  if (!intruderExpected.equals(intruderExisting)) {
                     StringBuilder intruderMessage = new StringBuilder("tbl_intruder(com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData).\n Expected:\n");
                     intruderMessage.append(intruderExpected);
                     intruderMessage.append("\n Found:\n");
                     intruderMessage.append(intruderExisting);
                     return new ValidationResult(false, intruderMessage.toString());
                  } else {
                     // All three tables match, so opening continues; the null message means there
                     // is no error to report.
                     return new ValidationResult(true, (String)null);
                  }
               }
            }
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }
      }, "2ca1f453f45f722419ccd598f0c4383f", "8ec74a553ef740ad29fec85a5b119d02");
      Context context = config.context;
      String name = config.name;
      StringBuilder message;
      // A configuration without a context is rejected with IllegalArgumentException before any
      // SQLite helper is made.
      if (context == null) {
         message = new StringBuilder("Must set a non-null context to create the configuration.");
         throw new IllegalArgumentException(message.toString());
      } else {
         // The RoomOpenHelper becomes the SQLite callback, so the factory's helper routes create,
         // upgrade and open events through the delegate above.
         SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
         return config.sqliteOpenHelperFactory.create(configuration);
      }
   }

   /**
    * Empties every table in one transaction, then checkpoints the log and compacts the file.
    */
   @Override
   public void clearAllTables() {
      // Throws on the main thread unless the database was built to allow main-thread queries,
      // because the deletes and VACUUM block on disk I/O.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `app`");
         _db.execSQL("DELETE FROM `tbl_notification_lock`");
         _db.execSQL("DELETE FROM `tbl_intruder`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // This runs after the transaction ends, whether or not it succeeded. The FULL checkpoint
         // copies logged pages back into the main file. VACUUM is skipped while an outer
         // transaction is still open, because SQLite rejects VACUUM inside a transaction.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
      // No auto-migrations are declared, so the spec map is ignored.
      return Arrays.asList();
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Each DAO maps to an empty list, meaning none of them needs a type converter supplied when
      // the database is built.
      HashMap converters = new HashMap();
      converters.put(AppDao.class, Collections.emptyList());
      converters.put(DataDao.class, Collections.emptyList());
      converters.put(IntruderDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public AppDao appDao() {
      // Fast path: once the DAO exists it is returned without taking the lock.
      if (this.appDao != null) {
         return this.appDao;
      }
      synchronized (this) {
         // Rechecked under the lock, so two threads that both passed the first check still create
         // only one AppDaoImpl.
         if (this.appDao == null) {
            this.appDao = new AppDaoImpl(this);
         }
         return this.appDao;
      }
   }

   @Override
   public IntruderDao intruderDao() {
      // Same double-checked creation as appDao, giving one IntruderDaoImpl per database object.
      if (this.intruderDao != null) {
         return this.intruderDao;
      }
      synchronized (this) {
         if (this.intruderDao == null) {
            this.intruderDao = new IntruderDaoImpl(this);
         }
         return this.intruderDao;
      }
   }

   /**
    * Same single-instance pattern as appDao, for DataDaoImpl (tbl_notification_lock).
    */
   @Override
   public DataDao dataDao() {
      if (this.dataDao != null) {
         return this.dataDao;
      }
      synchronized (this) {
         if (this.dataDao == null) {
            this.dataDao = new DataDaoImpl(this);
         }
         return this.dataDao;
      }
   }
}
