package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolix.applocker.lockapps.password.locker.data.model.KeyChainData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `tbl_keyChain` table, written like AppDaoImpl.
 */
public final class KeyChainDaoImpl implements KeyChainDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<KeyChainData> __insertionAdapterOfKeyChainData;

  public KeyChainDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyChainData = new EntityInsertionAdapter<KeyChainData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tbl_keyChain` (`id`,`cipherKeyPrefName`,`macKeyPrefName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyChainData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getCipherKeyPrefName());
        stmt.bindString(3, value.getMacKeyPrefName());
      }
    };
  }

  @Override
  public void insert(final KeyChainData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyChainData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KeyChainData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_keyChain", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCipherKeyPrefName = CursorUtil.getColumnIndexOrThrow(_cursor, "cipherKeyPrefName");
      final int _cursorIndexOfMacKeyPrefName = CursorUtil.getColumnIndexOrThrow(_cursor, "macKeyPrefName");
      final List<KeyChainData> _result = new ArrayList<KeyChainData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new KeyChainData(_cursor.getLong(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfCipherKeyPrefName),
            _cursor.getString(_cursorIndexOfMacKeyPrefName)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
