/*
 * Presents a searchable three-column grid of apps that the user can select for locking, and fills
 * it once the application has prepared its app data. onCreate builds the view binding by hand,
 * wires the adapter and click and text listeners, records in preferences that the suggestion
 * screen was shown, and then starts a coroutine job that loads the lists. filterApps narrows
 * allApps into filteredApps and hands that list to the adapter. updateLockButton counts the
 * selected lockable apps in allApps to label or hide the lock button. Back navigation opens
 * MainActivity instead of returning to the previous screen.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.ActivityClickListener2
import app.listeners.AppSelectListener
import app.listeners.MiscClickListener
import app.listeners.MultiActionClickListener3
import app.listeners.SuggestionSelectListener
import app.listeners.SuggestionSpanSizeLookup
import app.listeners.SuggestionTextWatcher
import app.locker.util.PrefsHelper
import app.ui.adapters.AppSelectionAdapter
import app.ui.binding.ListScreenBinding2
import ads.AdsUtils
import com.airbnb.lottie.LottieAnimationView
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.AppData
import kotlinx.coroutines.launch
import java.util.Locale

class SuggestionLockActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VIEW_MODE = 0

        // Shows the lock button with the number of selected lockable apps, or hides it when none are selected
        @JvmStatic
        fun updateLockButton(activity: SuggestionLockActivity) {
            // Only apps that are both selected and pass isLockable are counted; for example, three
            // selected apps where one has the package name "3" give the lock string followed by "
            // (2)".
            val selected = activity.allApps.filter { it.isSelected && activity.isLockable(it) }
            if (selected.isNotEmpty()) {
                activity.binding.actionButton.isVisible = true
                activity.binding.actionButton.text =
                    activity.getString(R.string.lock) + " (" + selected.size + ")"
            } else {
                activity.binding.actionButton.isVisible = false
            }
        }
    }

    /**
     * The master list read by both filterApps and updateLockButton.
     */
    var allApps = ArrayList<AppData>()
    var suggestedApps = ArrayList<AppData>()
    var recentApps = ArrayList<AppData>()
    var installedApps = ArrayList<AppData>()
    var favoriteApps = ArrayList<AppData>()
    var hiddenApps = ArrayList<AppData>()
    var selectedApps = ArrayList<AppData>()
    /**
     * This list is reused for every search and assigned directly to the adapter, so clearing it
     * also empties what the adapter holds until it is refilled below.
     */
    var filteredApps = ArrayList<AppData>()
    lateinit var adapter: AppSelectionAdapter
    var pendingApps: ArrayList<AppData> = ArrayList()
    lateinit var binding: ListScreenBinding2
    /**
     * An empty query restores every item in allApps, whatever its view type, while a non-empty
     * query keeps only items of view type 1 whose lowercased name contains the lowercased text;
     * for example "MA" matches "Maps".
     */
    fun filterApps(text: String) {
        filteredApps.clear()
        if (text.isNotEmpty()) {
            allApps.forEach {
                if (it.name.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault())) && it.viewType == 1) {
                    filteredApps.add(it)
                }
            }
        } else {
            filteredApps.addAll(allApps)
        }
        // The not-found layout is visible exactly when the filtered result is empty, including
        // when allApps itself is empty and the query is blank.
        if (filteredApps.isEmpty()) {
            binding.notFoundLayout.isVisible = true
        } else {
            binding.notFoundLayout.isVisible = false
        }
        adapter.apps = filteredApps
        // The whole list is replaced, so a full refresh is requested rather than per-item updates.
        adapter.notifyDataSetChanged()
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }
    /**
     * Overrides the default back behaviour: it logs an event, opens MainActivity and finishes this
     * activity so it does not stay on the back stack.
     */
    override fun onBackPressed() {
        AdsUtils.logPrefixedEvent(this, "select_apps_lock_clicked", AdsUtils.showAds)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }


    /**
     * Returns false when the package name equals any of the seven literal strings "1" through "7",
     * so such items are never counted on the lock button.
     */
    fun isLockable(app: AppData): Boolean {
        return app.packageName != "1"
            && app.packageName != "2"
            && app.packageName != "3"
            && app.packageName != "4"
            && app.packageName != "5"
            && app.packageName != "6"
            && app.packageName != "7"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent, and binding must be assigned before
        // setContentView and before any later code reads binding.
        val view = layoutInflater.inflate(R.layout.activity_suggestion_lock, null, false)
        // Each required child view is looked up in order; the first missing one fails the inflation
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val animationView = findRequiredView<LottieAnimationView>(R.id.animationView)
        val btnLock = findRequiredView<AppCompatButton>(R.id.btnLock)
        val etApp = findRequiredView<EditText>(R.id.etApp)
        val imageViewX = findRequiredView<ImageView>(R.id.imageViewX)
        val ivCrossX = findRequiredView<ImageView>(R.id.ivCrossX)
        val ivMainIconx = findRequiredView<TextView>(R.id.ivMainIconx)
        val ivSearchX = findRequiredView<ImageView>(R.id.ivSearchX)
        val llX = findRequiredView<RelativeLayout>(R.id.llX)
        val loadingTxt = findRequiredView<TextView>(R.id.loadingTxt)
        val notFoundLayoutX = findRequiredView<ConstraintLayout>(R.id.notFoundLayoutX)
        val progressBar = findRequiredView<ProgressBar>(R.id.progressBar)
        val rvApps = findRequiredView<RecyclerView>(R.id.rvApps)
        val spinnerX = findRequiredView<Spinner>(R.id.spinnerX)
        val textView2 = findRequiredView<TextView>(R.id.textView2)
        val tvErrorDescX = findRequiredView<TextView>(R.id.tvErrorDescX)
        binding = ListScreenBinding2(
            view as ConstraintLayout, animationView, btnLock, etApp, imageViewX, ivCrossX, ivMainIconx,
            ivSearchX, llX, loadingTxt, notFoundLayoutX, progressBar, rvApps, spinnerX, textView2, tvErrorDescX
        )
        setContentView(binding.root)
        android.util.Log.e("SuggestionLockActivity", "onCreate called")

        // The not-found layout stays hidden until a search comes up empty
        binding.notFoundLayout.visibility = View.GONE


        AdsUtils.logPrefixedEvent(this, "select_apps_to_lock_screen_opened", AdsUtils.showAds)

        // A fixed count is shown until the suggestions load, then replaced with the number of
        // selected apps.
        binding.actionButton.text = "${getString(R.string.lock)} (4)"
        // The adapter starts with an empty list, and its data is supplied later by filterApps and
        // the loading job.
        adapter = AppSelectionAdapter(
            ArrayList(),
            AppSelectListener(this@SuggestionLockActivity),
            SuggestionSelectListener(this@SuggestionLockActivity)
        )
        // The grid has three columns, and SuggestionSpanSizeLookup decides how many of them each
        // item occupies.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        (binding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            SuggestionSpanSizeLookup(this)
        binding.recyclerView.adapter = adapter
        binding.animation.setOnClickListener(MultiActionClickListener3(this, 3))
        binding.actionButton.setOnClickListener(MiscClickListener(this, 1))
        binding.leftIcon.setOnClickListener(ActivityClickListener2(this, 1))
        binding.searchInput.addTextChangedListener(SuggestionTextWatcher(this))
        // Records in preferences that the suggestion screen has been shown.
        PrefsHelper.getInstance(this).putBoolean("is_suggestion_show", true)
        // The progress bar and message text are shown while the app data is being prepared.
        binding.progressBar.isVisible = true
        binding.messageText.isVisible = true
        // Builds the suggestion list once the application has prepared its app data
        (applicationContext as MainApplication).prepareDataXa(false) {
            // lifecycleScope ties the loading job to this activity, so the job is cancelled if the
            // activity is destroyed before it finishes.
            lifecycleScope.launch {
                LoadSuggestedAppsJob(this@SuggestionLockActivity).run()
            }
        }

    }
    override  fun onDestroy() {
        super.onDestroy()
        // Only logs the destruction; no state is released here.
        android.util.Log.e("SuggestionLockActivity", "onDestroy called")
    }
}
