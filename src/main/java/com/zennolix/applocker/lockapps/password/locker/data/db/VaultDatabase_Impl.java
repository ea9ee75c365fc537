/*
 * Implements the VaultDatabase Room database at schema version 2 over tbl_vault and tbl_keyChain.
 * createOpenHelper wraps a delegate in a RoomOpenHelper that creates, drops and validates these
 * two tables, then passes it to the configured SQLite helper factory. On open, the delegate stores
 * the handle in mDatabase and starts the invalidation tracker built over the same two table names
 * before notifying callbacks in mCallbacks. keyChainDao and pelleTroDao each lazily create a
 * single DAO per database object, and clearAllTables empties both tables off the main thread.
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

import dao.KeyChainDao;
import dao.KeyChainDaoImpl;
import app.db.PelleTroDao;
import app.db.PelleTroDao2;

public final class VaultDatabase_Impl extends VaultDatabase {
   /**
    * Both DAO fields start null and are filled once by their getters; volatile lets the unlocked
    * first read see a complete object.
    */
   public volatile KeyChainDao keyChainDao;
   public volatile PelleTroDao pelleTroDao;

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // There are no FTS shadow tables or views, so only writes to tbl_vault and tbl_keyChain
      // notify observers.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"tbl_vault", "tbl_keyChain"});
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Version 2 is compared with the file's stored version to decide whether to create, migrate
      // or simply open. The first hash after the delegate must equal the identity_hash written
      // below, and the second is accepted as a legacy hash.
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // All thirteen columns are NOT NULL; rotation is the only REAL column, while size, the
            // three date columns and isSelected are INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_vault` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `expiryDate` INTEGER NOT NULL, `originalPath` TEXT NOT NULL, `encryptedPath` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `duration` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `folderName` TEXT NOT NULL, `rotation` REAL NOT NULL, `isSelected` INTEGER NOT NULL)");
            // The unique index allows one tbl_vault row per originalPath; adding the same
            // originalPath twice violates it.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_vault_originalPath` ON `tbl_vault` (`originalPath`)");
            // tbl_keyChain has no index, so rows may repeat the same pref names.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_keyChain` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cipherKeyPrefName` TEXT NOT NULL, `macKeyPrefName` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps room_master_table at a single row holding the hash that
            // RoomOpenHelper checks on later opens.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4577c0385b2cd8db385bff5481fffb7')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Both tables are gone before any callback's onDestructiveMigration runs.
            db.execSQL("DROP TABLE IF EXISTS `tbl_vault`");
            db.execSQL("DROP TABLE IF EXISTS `tbl_keyChain`");
            // mCallbacks is null when none were registered.
            if (VaultDatabase_Impl.this.mCallbacks != null) {
               int size = VaultDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  VaultDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            // Called after createAllTables when the file is first created; callbacks receive
            // onCreate in list order.
            if (VaultDatabase_Impl.this.mCallbacks != null) {
               int size = VaultDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  VaultDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set and the tracker initialised before the callbacks run, so work
            // started from a callback's onOpen uses this handle.
            VaultDatabase_Impl.this.mDatabase = db;
            VaultDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (VaultDatabase_Impl.this.mCallbacks != null) {
               int size = VaultDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  VaultDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes FTS sync triggers before migrations alter the tables.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected layout of tbl_vault: type and NOT NULL for each column, with primary-key
            // position 1 only for id. It must equal what TableInfo.read reports.
            HashMap vaultColumns = new HashMap(13);
            vaultColumns.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
            vaultColumns.put("size", new Column("size", "INTEGER", true, 0, (String)null, 1));
            vaultColumns.put("dateAdded", new Column("dateAdded", "INTEGER", true, 0, (String)null, 1));
            vaultColumns.put("modified", new Column("modified", "INTEGER", true, 0, (String)null, 1));
            vaultColumns.put("expiryDate", new Column("expiryDate", "INTEGER", true, 0, (String)null, 1));
            vaultColumns.put("originalPath", new Column("originalPath", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("encryptedPath", new Column("encryptedPath", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("previewPath", new Column("previewPath", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("duration", new Column("duration", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("mediaType", new Column("mediaType", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("folderName", new Column("folderName", "TEXT", true, 0, (String)null, 1));
            vaultColumns.put("rotation", new Column("rotation", "REAL", true, 0, (String)null, 1));
            vaultColumns.put("isSelected", new Column("isSelected", "INTEGER", true, 0, (String)null, 1));
            HashSet vaultForeignKeys = new HashSet(0);
            HashSet vaultIndices = new HashSet(1);
            vaultIndices.add(new Index("index_tbl_vault_originalPath", true, Arrays.asList("originalPath"), Arrays.asList("ASC")));
            TableInfo vaultExpected = new TableInfo("tbl_vault", vaultColumns, vaultForeignKeys, vaultIndices);
            TableInfo vaultExisting = TableInfo.read(db, "tbl_vault");
            // tbl_vault is checked first, and a mismatch returns without reading tbl_keyChain. The
            // false result, with the expected and found layouts, makes RoomOpenHelper refuse to
            // open the database.
            if (!vaultExpected.equals(vaultExisting)) {
               StringBuilder vaultMessage = new StringBuilder("tbl_vault(com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData).\n Expected:\n");
               vaultMessage.append(vaultExpected);
               vaultMessage.append("\n Found:\n");
               vaultMessage.append(vaultExisting);
               return new ValidationResult(false, vaultMessage.toString());
            } else {
               HashMap keyChainColumns = new HashMap(3);
               keyChainColumns.put("id", new Column("id", "INTEGER", true, 1, (String)null, 1));
               keyChainColumns.put("cipherKeyPrefName", new Column("cipherKeyPrefName", "TEXT", true, 0, (String)null, 1));
               keyChainColumns.put("macKeyPrefName", new Column("macKeyPrefName", "TEXT", true, 0, (String)null, 1));
               HashSet keyChainForeignKeys = new HashSet(0);
               // No indices are expected, matching createAllTables, which creates none on
               // tbl_keyChain.
               HashSet keyChainIndices = new HashSet(0);
               TableInfo keyChainExpected = new TableInfo("tbl_keyChain", keyChainColumns, keyChainForeignKeys, keyChainIndices);
               TableInfo keyChainExisting = TableInfo.read(db, "tbl_keyChain");
               if (!keyChainExpected.equals(keyChainExisting)) {
                  StringBuilder keyChainMessage = new StringBuilder("tbl_keyChain(com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData).\n Expected:\n");
                  keyChainMessage.append(keyChainExpected);
                  keyChainMessage.append("\n Found:\n");
                  keyChainMessage.append(keyChainExisting);
                  return new ValidationResult(false, keyChainMessage.toString());
               } else {
                  // Both tables match, so opening proceeds with no error message.
                  return new ValidationResult(true, (String)null);
               }
            }
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }
      }, "c4577c0385b2cd8db385bff5481fffb7", "eebdc7254af5a7fa00218e01e7517fc3");
      Context context = config.context;
      String name = config.name;
      StringBuilder message;
      // Without a context, an IllegalArgumentException is thrown before the factory is called.
      if (context == null) {
         message = new StringBuilder("Must set a non-null context to create the configuration.");
         throw new IllegalArgumentException(message.toString());
      } else {
         // The factory's helper gets the RoomOpenHelper as its callback, so its lifecycle events
         // pass through the delegate above.
         SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
         return config.sqliteOpenHelperFactory.create(configuration);
      }
   }

   /**
    * Empties every table in one transaction, then checkpoints the log and compacts the file.
    */
   @Override
   public void clearAllTables() {
      // Throws on the main thread unless main-thread queries were allowed, because the deletes,
      // checkpoint and VACUUM block on disk I/O.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `tbl_vault`");
         _db.execSQL("DELETE FROM `tbl_keyChain`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // This runs even if the deletes failed. The checkpoint writes the WAL back into the
         // database file, and VACUUM runs only when no enclosing transaction remains, since SQLite
         // cannot VACUUM inside one.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
      // No auto-migrations exist, so the specs argument is unused.
      return Arrays.asList();
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Both DAOs map to empty lists, so no type converters need to be provided when the database
      // is built.
      HashMap converters = new HashMap();
      converters.put(PelleTroDao.class, Collections.emptyList());
      converters.put(KeyChainDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public KeyChainDao keyChainDao() {
      // Once created, the DAO is returned without locking.
      if (this.keyChainDao != null) {
         return this.keyChainDao;
      }
      synchronized (this) {
         // Checked again under the lock so concurrent first calls still create only one
         // KeyChainDaoImpl.
         if (this.keyChainDao == null) {
            this.keyChainDao = new KeyChainDaoImpl(this);
         }
         return this.keyChainDao;
      }
   }

   /**
    * Same pattern as keyChainDao. The field is typed PelleTroDao but holds a PelleTroDao2,
    * created at most once per database object.
    */
   @Override
   public PelleTroDao pelleTroDao() {
      if (this.pelleTroDao != null) {
         return this.pelleTroDao;
      }
      synchronized (this) {
         if (this.pelleTroDao == null) {
            this.pelleTroDao = new PelleTroDao2(this);
         }
         return this.pelleTroDao;
      }
   }
}
