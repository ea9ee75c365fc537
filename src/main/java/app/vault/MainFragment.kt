/*
 * Builds the home screen. onCreateView inflates the layout, checks each required child view and
 * throws naming the first one missing, creates the shared Room databases once, and registers the
 * activity-scoped view model. onViewCreated then logs the visit, loads a native ad for non-premium
 * users with a network, and on first use wires an eight-page ViewPager2 to the tab strip, opening
 * on the All page. CategoryPagerAdapter records each page fragment by position, so
 * onPermissionGranted can forward a result to the visible page. Premium status, read from
 * PrefsHelper, hides the ad and the lottie icon.
 */
package app.vault

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.database.AppDatabaseHolder
import app.listeners.ButtonClickListener
import app.listeners.ClickDispatcher2
import app.listeners.MultiClickListener
import permissions.PermissionChecker
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.ui.binding.ThemesLayoutBinding
import app.pelletro.HomeActivityViewModel
import app.pelletro.ViewModelFactory
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.db.AppsDatabase
import com.zennolix.applocker.lockapps.password.locker.data.db.VaultDatabase
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hm.admanagerx.AdConfigManager
import java.io.File

/**
 * Home screen with the tabbed category navigation.
 *
 * Displays tabs for each app category (All, Hot, Social, System, etc.) using a
 * [ViewPager2] linked to a [TabLayout]. Each tab hosts an [AppCategoryFragment]
 * via the internal [CategoryPagerAdapter].
 */
class MainFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    var binding: ThemesLayoutBinding? = null

    // ── Tab state ───────────────────────────────────────────────────────────
    var pagerAdapter: CategoryPagerAdapter? = null

    // ── Native ad ───────────────────────────────────────────────────────────
    var nativeAd: NativeAd? = null

    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logMessage("onAttach called", TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup below sets missingId before searching, so when one fails the exception at
        // the end names that view; for example, a missing tab strip leaves missingId at
        // R.id.tabsX.
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adView)
        if (adView != null) {
            val root = view as ConstraintLayout
            missingId = R.id.ivMainIconX
            val mainIcon = ViewBindings.findChildViewById<TextView>(view, R.id.ivMainIconX)
            if (mainIcon != null) {
                missingId = R.id.ivSearchX
                val searchIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSearchX)
                if (searchIcon != null) {
                    missingId = R.id.ivTheme
                    val themeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTheme)
                    if (themeIcon != null) {
                        missingId = R.id.lottie_imageViewInApp
                        val lottieIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.lottie_imageViewInApp)
                        if (lottieIcon != null) {
                            missingId = R.id.tabsX
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabsX)
                            if (tabLayout != null) {
                                missingId = R.id.viewPagerX
                                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPagerX)
                                if (viewPager != null) {
                                    binding = ThemesLayoutBinding(
                                        root, adView, root, mainIcon, searchIcon, themeIcon, lottieIcon,
                                        tabLayout, viewPager
                                    )

                                    // ViewModel — needs database instances to build the factory
                                    val context = this.requireActivity().applicationContext
                                    // Built once and kept in AppDatabaseHolder, so later calls
                                    // find it non-null and reuse it; the file is named locker-db
                                    // in the app's default database location.
                                    if (AppDatabaseHolder.appsDatabase == null) {
                                        synchronized(AppsDatabase::class) {
                                            AppDatabaseHolder.appsDatabase = Room.databaseBuilder(
                                                context.applicationContext,
                                                AppsDatabase::class.java,
                                                "locker-db"
                                            ).build()
                                        }
                                    }
                                    val appsDatabase = AppDatabaseHolder.appsDatabase!!

                                    val vaultContext = this.requireActivity().applicationContext
                                    if (AppDatabaseHolder.vaultDatabase == null) {
                                        synchronized(AppsDatabase::class) {
                                            // The vault database is given an absolute path inside
                                            // the dot-named .private_locker folder under external
                                            // storage, so its file lives outside app-private
                                            // storage.
                                            AppDatabaseHolder.vaultDatabase = Room.databaseBuilder(
                                                vaultContext.applicationContext,
                                                VaultDatabase::class.java,
                                                Environment.getExternalStorageDirectory().absolutePath +
                                                    File.separator + ".private_locker/locker-db"
                                            ).build()
                                        }
                                    }
                                    val vaultDatabase = AppDatabaseHolder.vaultDatabase!!

                                    // Both databases go into one factory, which the view model
                                    // request below uses.
                                    val factory = ViewModelFactory(appsDatabase, vaultDatabase)
                                    // The result is not kept. This call creates the ViewModel under
                                    // the activity with the factory, so the category pages, which
                                    // live in the activity's fragment manager, get this instance.
                                    ViewModelProvider(requireActivity(), factory)[HomeActivityViewModel::class.java]

                                    // Reached only when every lookup succeeded; any null falls
                                    // through to the throw below.
                                    return binding?.root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        logMessage("onDestroy called", TAG)
        super.onDestroy()
        // Releases both the manager-held home ad and the ad kept here; nulling nativeAd lets
        // loadNativeAd run again.
        AdsManager.destroyNativeAd(AdConfigManager.HOME_NATIVE_AD)
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the ad views from their container before the binding is dropped.
        binding?.adView?.removeAllViews()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        logMessage("onDetach called", TAG)
    }

    override fun onResume() {
        super.onResume()
        // Reads is_premium each time the fragment resumes, so a premium flag set while it was
        // paused hides the ad and lottie icon on return; with no activity this counts as not
        // premium.
        if (activity?.let {
                PrefsHelper.getInstance(it)
            }?.getBoolean("is_premium", false) ?: false) {
            AdsManager.destroyNativeAd(AdConfigManager.HOME_NATIVE_AD)
            binding?.adView?.visibility = View.GONE
            nativeAd?.destroy()
            nativeAd = null
            binding?.lottieIcon?.visibility = View.GONE
        }
    }

    // ── View setup ──────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The event is logged only while the fragment is attached to its activity.
        if (isAdded) {
            AdsUtils.logFirebaseEvent(requireActivity(), "home_screen_opened")
        }
        // The ad is requested only for non-premium users with a network connection, and
        // loadNativeAd itself skips if an ad is already held.
        if (!PrefsHelper.getInstance(requireActivity()).getBoolean("is_premium", false)) {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                loadNativeAd()
            }
        }
        val isPremium = this.let {
            PrefsHelper.getInstance(it.requireActivity())
        }.getBoolean("is_premium", false)

        if (isPremium) {
            binding?.lottieIcon?.visibility = View.GONE
        }
        // True when the activity exists and some permission is missing; setThemeIcon then switches
        // the theme icon to the red drawable.
        val permissionsIgnored = activity?.applicationContext?.let {
            !PermissionChecker.hasAllPermissions(it.applicationContext)
        } ?: false
        if (permissionsIgnored) {
            logMessage("permission dialog showing", "TAG")
            setThemeIcon()
        }

        // Pages are built only while pagerAdapter is null. The adapter is created on the activity,
        // and offscreenPageLimit 8 equals the page count, so every page is kept alive alongside
        // the current one.
        if (pagerAdapter == null) {
            val adapter = CategoryPagerAdapter(requireActivity())
            pagerAdapter = adapter
            binding?.viewPager?.adapter = adapter
            binding?.viewPager?.offscreenPageLimit = 8

            binding?.tabLayout?.let { tabLayout ->
                binding?.viewPager?.let { viewPager ->
                    TabLayoutMediator(tabLayout, viewPager, HomeTabHelper(this)).attach()
                }
                // The page callback is registered once, together with the adapter, and receives
                // this fragment.
                binding?.viewPager?.registerOnPageChangeCallback(TabPageChangeListener(this))
            }

            // Opens on position 1 without animation. createFragment has no case for 1, so that
            // page falls to else and gets category All, matching the All tab label.
            binding?.viewPager?.setCurrentItem(1, false)

        }

        // Click handlers are attached on every onViewCreated, even when the adapter already
        // exists.
        binding?.lottieIcon?.setOnClickListener(
            ButtonClickListener(
                this,
                2
            )
        )

        binding?.searchIcon?.setOnClickListener(
            MultiClickListener(
                this,
                3
            )
        )

        binding?.themeIcon?.setOnClickListener(
            ClickDispatcher2(this, 4)
        )


    }

    /**
     * With no activity the drawable is null, which clears the icon.
     */
    fun setThemeIcon() {
        binding?.themeIcon?.setImageDrawable(
            this@MainFragment.activity?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_theme_red)
            }
        )
    }

    fun onPermissionGranted(type: String) {
        logMessage("onPermissionGrantedX called", TAG)
        // Looks up the page at the current pager position in the adapter's map; if no fragment was
        // recorded there, the call is dropped.
        val inner =
            binding?.viewPager?.let { viewPager -> pagerAdapter?.let { it.fragments[viewPager.currentItem] } }
        if (inner != null) {
            inner.checkPermissionSheet(type)
        }
    }

    // ── Native ad loading ───────────────────────────────────────────────────

    fun loadNativeAd() {
        // Runs only when no ad is held and the fragment is added. The success callback stores the
        // ad, so later calls log and return until onDestroy or onResume clears it.
        if (nativeAd == null && isAdded) {
            AdsManager.loadNativeAd(
                viewLifecycleOwner,
                AdConfigManager.HOME_NATIVE_AD,
                binding?.adView,
                { ad ->
                    nativeAd = ad
                    logMessage("onAdLoaded", "TAG")
                },
                { logMessage("onAdFailed", "TAG") }
            )
        } else {
            Log.d("on Event log", "Native ad is not loaded not null HOME")
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // Inner classes
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Adapter for the category [ViewPager2]. Creates an [AppCategoryFragment]
     * configured with the appropriate category argument for each tab position.
     */
    inner class CategoryPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        /** The fragments created by this adapter, by page position. */
        val fragments = HashMap<Int, AppCategoryFragment>()

        /**
         * Fixed at 8 to match the eight tab positions in HomeTabHelper.
         */
        override fun getItemCount(): Int = 8

        override fun createFragment(position: Int): Fragment {
            return AppCategoryFragment().apply {
                logMessage("createFragment: ", TAG)
                // Position to category: 0 locked, 1 All (via else), 2 hot, 3 Social, 4 system, 5
                // payment, 6 Video, 7 Game.
                val bundle = Bundle().apply {
                    when (position) {
                        FIRST_TAB -> putString("category", "locked")
                        2 -> putString("category", "hot")
                        3 -> putString("category", "Social")
                        4 -> putString("category", "system")
                        5 -> putString("category", "payment")
                        6 -> putString("category", "Video")
                        7 -> putString("category", "Game")
                        else -> putString("category", "All")
                    }
                }
                arguments = bundle
                // A page created again replaces the earlier one at its position.
                fragments[position] = this
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // Companion / constants
    // ══════════════════════════════════════════════════════════════════════

    companion object {
        const val TAG = "MainFragment"

        // Tab positions matching CategoryPagerAdapter.createFragment
        private const val FIRST_TAB = 0
    }
}
