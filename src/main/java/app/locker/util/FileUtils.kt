package app.locker.util

import android.content.Context
import android.os.Environment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FileUtils {
    /** Free space the vault wants on shared storage before it writes more files. */
    private const val MIN_FREE_BYTES = 50L * 1024 * 1024

    /** Run when the permission sheet goes away (dismissed or cancelled). */
    var callback: (() -> Unit)? = null

    /** A Remote Config number (ad thresholds such as applocker_ad). */
    fun getRemoteLong(key: String): Long = FirebaseRemoteConfig.getInstance().getLong(key)

    /** False when shared storage, where the vault lives, has 50 MB or less free. */
    fun hasEnoughFreeSpace(): Boolean =
        Environment.getExternalStorageDirectory().usableSpace > MIN_FREE_BYTES

    /**
     * The apps database was once named lockerX-db: renames it and its -shm/-wal files to
     * locker-db, replacing files of that name.
     */
    fun migrateDatabaseNames(context: Context) {
        for (suffix in listOf("", "-shm", "-wal")) {
            val old = context.getDatabasePath("lockerX-db$suffix")
            if (old.exists()) old.renameTo(context.getDatabasePath("locker-db$suffix"))
        }
    }
}
