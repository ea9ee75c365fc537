/*
 * Measures this app's on-device storage, can delete its cache, and shows the sizes on a screen.
 * Sizes come from a recursive walk that adds lengths in bytes; integer division then truncates
 * them to KB and MB. The walks run in coroutines off the main thread, and each switches to
 * Dispatchers.Main before writing to the binding, so binding must be inflated before either
 * suspend function reaches its update. onCreate first picks a splash or lock screen from a stored
 * flag, then builds this screen.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import ads.logFirebaseEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import app.ui.binding.ClearDataBinding
import app.listeners.ActivityClickListener2
import app.listeners.AnalyseStorageContinuation
import app.listeners.MiscClickListener
import app.listeners.MultiActionClickListener3
import app.listeners.initClearData
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearDataActivity : AppCompatActivity() {
    lateinit var binding: ClearDataBinding
    /**
     * Passed as the preferences mode; 0 equals Context.MODE_PRIVATE.
     */
    private val DEFAULT_INT = 0

    companion object {
        /**
         * Sizes the whole app data directory, the parent of filesDir, and hands the bytes, KB and
         * MB totals to AnalyseStorageContinuation on the main thread. The walk blocks, so this
         * should run from a background coroutine.
         */
        suspend fun logAppStorage(activity: ClearDataActivity,context: Context) {
            /* Get totals for internal app storage */
            val fileSum = activity.getDirectorySize(context.filesDir.parentFile)
            val fileDataM = fileSum / 1024

            /* Convert to MB */
            val cacheDataM = fileDataM / 1024

            Log.d("STORAGE_TAG", "App uses $cacheDataM total MB's")

            // View text may only be set on the main thread. Integer division truncates each unit:
            // 5,242,880 bytes gives 5120 KB and 5 MB, shown as "Data 5 MB"; 700,000 bytes gives
            // 683 KB and 0 MB, so "Data 683 KB" is shown.
            withContext(Dispatchers.Main) {
                AnalyseStorageContinuation(cacheDataM, activity, fileDataM, fileSum).updateStorageText()
            }

        }

        /**
         * Deletes the cache directory tree, then measures it again and shows the MB count. Any
         * exception is printed and swallowed, so a failure before the update leaves the label
         * unchanged.
         */
        suspend fun clearCache(activity: ClearDataActivity) {
            try {
                activity.deleteDirectory(activity.cacheDir)
                val cacheDataM = activity.cacheSize
                withContext(Dispatchers.Main) {
                    activity.binding.tvCacheSizeX.text = "Cache $cacheDataM MB"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For every entry it adds the entry's own length and, for a directory, the total of its
     * contents. Example: a 100-byte file plus a subdirectory reporting 4096 bytes that holds a
     * 50-byte file gives 4246.
     */
    private fun getDirectorySize(dir: File): Long {
        var sum = 0L
        val children = dir.listFiles()
        for (child in children) {

            sum += child.length()
            Log.d("STORAGE_TAG", "${dir.absolutePath}/${child.name} uses ${child.length()} bytes")

            /* Handle subdirectories */
            sum += if (child.isDirectory) getDirectorySize(child) else 0
        }
        Log.d("STORAGE_TAG", "${dir.absolutePath} uses $sum bytes")

        return sum
    }

    val cacheSize: Long
        get() {
            var fileSum = 0L
            /* Add the size of every file in the cache directory */
            val cacheFiles = cacheDir.listFiles()
            for (file in cacheFiles) {
                // Unlike getDirectorySize, this adds only a subdirectory's contents, not the
                // subdirectory's own length.
                fileSum += if (file.isDirectory) getDirectorySize(file) else file.length()
                Log.d(
                    "STORAGE_TAG cache",
                    "${file.absolutePath}/${file.name} uses ${file.length()} bytes"
                )
            }

            /* Convert to KB */
            val fileDataM = fileSum / 1024

            /* Get the size of cache folder */
            val cacheDataM = fileDataM / 1024

            Log.d("STORAGE_TAG", "App uses $fileSum total MB's")
            // Whole megabytes, truncated: 3,000,000 bytes gives 2929 KB and returns 2.
            return cacheDataM
        }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The first failure returns false and leaves the remaining entries in place. Null, or a path
     * that is neither a file nor a directory, returns false. The directory passed in is removed as
     * well.
     */
    private fun deleteDirectory(file: File?): Boolean {
        return if (file != null && file.isDirectory) {
            val children = file.list()
            for (child in children) {
                val success = deleteDirectory(File(file, child))
                if (!success) {
                    return false
                }
            }
            file.delete()
        } else if (file != null && file.isFile) {
            file.delete()
        } else {
            false
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logFirebaseEvent("clear_data_activity_created")
        // This flag decides which screen is launched over this one.
        val isWelcomeScreenShown =
            applicationContext
                .getSharedPreferences(applicationContext.getString(R.string.prefs_locker), DEFAULT_INT)
                .getBoolean("is_welcome_screen_shown", false)

        if (!isWelcomeScreenShown) {
            val intent = Intent(this, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK discards the current task, taking this activity
            // with it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // finish() does not end onCreate, so the layout below is still inflated and the size
            // job still starts.
            finish()
        } else {
            // This activity stays beneath LockActivity. The extras mark the request as coming from
            // here and pass this app's own package name.
            val intent = Intent(this, LockActivity::class.java)
            intent.putExtra("isFromClearData", true)
            intent.putExtra("package", packageName)
            startActivity(intent)
        }
        super.onCreate(savedInstanceState)

        binding = ClearDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A mutable holder starting at 0 that initClearData receives. Its element is read only
        // after that call returns.
        val cacheDataM = Ref.LongRef()
        // The directory walk runs off the main thread; views are only updated inside the Main
        // switch, once the size is known.
        lifecycleScope.launch(Dispatchers.Default) {
            initClearData(this@ClearDataActivity, cacheDataM)
            withContext(Dispatchers.Main) {
                binding.tvCacheSizeX.text = "Cache " + cacheDataM.element + " MB"
            }
        }

        binding.clearCacheX.setOnClickListener(ActivityClickListener2(this, 0))
        // Asks first, then wipes all of this app's data, including the welcome-screen preference
        // read in onCreate.
        binding.clearDataX.setOnClickListener(MiscClickListener(this, 0))
        binding.ivBackX.setOnClickListener(MultiActionClickListener3(this, 0))
    }
}
