/*
 * Builds the locked-notification list screen. onCreate inflates the binding, creates the view
 * model over the shared database and attaches an empty adapter to the recycler view. It then reads
 * every row with one getAll call in a background coroutine and appends the rows to the adapter's
 * list on the main thread, so the list starts empty and fills once the query returns. Back
 * finishes the screen, and the clear-all view gets a ViewClickListener bound to this activity with
 * the argument 1.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.AppDatabaseHolder
import app.listeners.NotificationLockLambda
import app.listeners.ViewClickListener
import app.pelletro.NotificationLockViewModel
import app.ui.adapters.LockedNotificationAdapter
import app.ui.binding.NotificationLockBinding
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the notifications held back by the lock (tbl_notification_lock), one row per app. Tapping
 * a row deletes it; clear all deletes every row.
 */
class NotificationLockActivityX : BaseHolder() {
    lateinit var binding: NotificationLockBinding
    lateinit var viewModell: NotificationLockViewModel
    lateinit var adapterr: LockedNotificationAdapter

    override fun attachBaseContext(base: Context) {
        // The context handed to the framework is the one returned by the language manager's
        // applyLanguage.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val database = AppDatabaseHolder.getDatabase(this)
        // The factory lets the view model take the database as a constructor argument, and
        // ViewModelProvider keeps one instance per activity across configuration changes.
        viewModell = ViewModelProvider(this, viewModelFactory {
            initializer { NotificationLockViewModel(database) }
        })[NotificationLockViewModel::class.java]

        // The adapter starts with an empty ArrayList, which the coroutine below appends to.
        adapterr = LockedNotificationAdapter(ArrayList(), this, NotificationLockLambda(this))
        binding.rvNotificationsX.layoutManager = LinearLayoutManager(this)
        binding.rvNotificationsX.adapter = adapterr

        binding.ivBackX.setOnClickListener { finish() }
        binding.tvClearAllX.setOnClickListener(ViewClickListener(this, 1))

        // The rows are read off the main thread and shown on it.
        lifecycleScope.launch(Dispatchers.IO) {
            // getAll is a blocking query, so it must stay on Dispatchers.IO.
            val notifications = database.dataDao().getAll()
            withContext(Dispatchers.Main) {
                // addAll appends rather than replaces, which works only because each onCreate
                // builds a fresh adapter; notifyDataSetChanged then redraws every row.
                adapterr.notifications.addAll(notifications)
                adapterr.notifyDataSetChanged()
            }
        }
    }
}
