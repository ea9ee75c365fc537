/*
 * Shows a two-column grid of captured intruder selfies, a switch for the intruder-selfie feature,
 * a selection mode with delete and select-all, and a native ad. onViewCreated builds the adapter,
 * wires the listeners and observers, and starts a coroutine on the IO dispatcher that loads the
 * list; refresh restarts that load. deleteSelfie removes one entry from disk, the database and the
 * grid together. The ad is loaded only while the list has entries, and it is torn down for premium
 * users, when the list empties, and in onDestroy.
 */
package app.vault

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.database.AppDatabaseHolder
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdsManager
import ads.AdsUtils
import app.click.listeners.MultiActionClickListener
import app.listeners.ClickHandler3
import app.listeners.ToggleClickListener2
import app.listeners.ViewActionClickListener
import app.locker.util.PrefsHelper
import app.locker.util.logMessage
import app.ui.adapters.IntruderAdapter
import app.ui.binding.IntruderBinding
import app.pelletro.IntruderSelfieViewModel
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ProActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.hm.admanagerx.AdConfigManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntruderListFragment : Fragment() {
    var nativeAd: NativeAd? = null
    var intruderList: ArrayList<IntruderData>? = null
    lateinit var binding: IntruderBinding
    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the factory
     * builds it around the app database.
     */
    val viewModel: IntruderSelfieViewModel by activityViewModels {
        viewModelFactory { initializer { IntruderSelfieViewModel(AppDatabaseHolder.getDatabase(requireContext())) } }
    }
    var adapter: IntruderAdapter? = null
    val logTag = "IntruderSelfieFragment"
    /**
     * Holds the list-loading coroutine so it can be cancelled before a new one starts, keeping one
     * loader from this fragment running at a time.
     */
    var collectJob: Job? = null
    var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_intruder_selfie, container, false)
        binding = IntruderBinding.bind(root)
        if (!AdsUtils.showAds) {
            activity?.let { activity?.let { it1 ->
                AdsUtils.logFirebaseEvent(
                    it1,
                    "intruder_selfie_screen_opened"
                )
            } }
        }
        return binding.root
    }

    /**
     * Deletes the file, rescans its path so the media store drops it, deletes the database row
     * unless isLabel is set, then updates the grid on the main thread. If intruderList is null,
     * the !! check throws, and the catch block only logs the error.
     */
    suspend fun deleteSelfie(data: IntruderData, position: Int, isLabel: Boolean) {
        val main = Dispatchers.Main
        try {
            File(data.filePath).delete()
            MediaScannerConnection.scanFile(
                activity, arrayOf(data.filePath), null, MediaScanListener(this)
            )
            if (!isLabel) viewModel.deleteIntruder(data)
            withContext(main) { RemoveIntruderCoroutine(this@IntruderListFragment, data, position).run() }
            intruderList?.remove(data)
            // Once the last entry is gone, ShowProgressCoroutine runs on the main thread to update
            // the screen for an empty list.
            if (intruderList!!.isEmpty()) withContext(main) { ShowProgressCoroutine(this@IntruderListFragment).run() }
        } catch (e: Exception) {
            logMessage(e.message.toString(), logTag)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage(logTag, logTag)
        if (isAdded) {
            AdsUtils.logFirebaseEvent(requireActivity(), "intruder_selfie_screen shown")
        }
        val appContext = requireContext().applicationContext
        val sharedPref = appContext.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
        val isBool = sharedPref.getBoolean("is_intruder_slefie_enable", false)
        if (isBool) {
            binding.switchIntruderX.isChecked = true
        }
        // The switch shows on only when the CAMERA permission is granted and the stored flag is
        // true. Without the permission it shows off whatever the flag says, and this value
        // replaces the one set just above.
        val systemFrontCameraEnabled = if (hasCameraPermission()) {
            val appContext = activity?.applicationContext
            val sharedPref = appContext?.getSharedPreferences(appContext.getString(R.string.prefs_locker), 0)
            sharedPref?.getBoolean("is_intruder_slefie_enable", false) == true
        } else {

            false
        }

        binding.switchIntruderX.isChecked = systemFrontCameraEnabled

        adapter = IntruderAdapter(arrayListOf(), IntruderSelfieClickHandler(this))
        binding.rvIntrudersX.layoutManager = GridLayoutManager(requireActivity(), 2)
        // With no item animator, removals and selection changes apply to the grid without
        // animation.
        binding.rvIntrudersX.itemAnimator = null
        binding.rvIntrudersX.adapter = adapter

        binding.switchIntruderLayoutX.setOnClickListener(MultiActionClickListener(this,3))
        // The delete icon shows in selection mode and opens the delete sheet; the settings icon
        // opens the wrong-attempts sheet.
        binding.ivDeleteX.setOnClickListener(ViewActionClickListener(this,2))
        binding.ivSelectAllX.setOnClickListener(ToggleClickListener2(this,2))

        binding.imageView9.setOnClickListener(ClickHandler3(this,2))
        adapter?.let { adapter ->
            adapter.selectedCountLiveData.value = adapter.selectedCount
            adapter.selectedCountLiveData.observe(viewLifecycleOwner, SelectionCountHandler(this))
        }


        viewModel.loading.observe(viewLifecycleOwner, IntruderCamPermissionObserver(this))
        collectJob?.cancel()
        // This scope is not tied to the fragment lifecycle, so the job is cancelled here, in
        // refresh and in onDestroy.
        collectJob = CoroutineScope(Dispatchers.IO).launch { SetObserverCoroutine(this@IntruderListFragment).run() }
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the adapter exists and was in selection mode, which is then cleared;
     * otherwise it returns false and changes nothing.
     */
    fun exitSelectionMode(): Boolean {
        adapter?.let {
            if (it.isSelectionMode) {
                it.clearSelection()
                return true
            }
        }
        return false
    }

    /**
     * Leaves selection mode and reloads the list from tbl_intruder, so that photos taken while the
     * home screen stayed open in the background show up.
     */
    fun refresh() {
        exitSelectionMode()
        // The reload is skipped when the fragment has no view, for example before onCreateView or
        // after the view is destroyed.
        if (view == null) return
        collectJob?.cancel()
        collectJob = CoroutineScope(Dispatchers.IO).launch { SetObserverCoroutine(this@IntruderListFragment).run() }
    }

    /**
     * The number of wrong attempts before a selfie is a premium option.
     */
    fun canShowAttempts(): Boolean =
        activity?.let { PrefsHelper.getInstance(it).getBoolean("is_premium", false) } == true

    /**
     * Opens the premium screen in place of the attempts sheet.
     */
    fun showUpgradePrompt() {
        activity?.let { startActivity(Intent(it, ProActivity::class.java)) }
    }

    fun requestCameraPermission() {
        activity?.let { AdsUtils.logPrefixedEvent(it, "permission_intruder_selfie_click", AdsUtils.showAds) }
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            9000
        )
    }

    fun loadNativeAd() {
        // A null list counts as size 0, so no ad is requested until entries exist.
        if (intruderList?.size ?: 0 != 0) {
            // At most one ad is kept. The error callback ignores failures and leaves nativeAd
            // null, so a later call tries again.
            if (nativeAd == null) {
                val placementId = AdConfigManager.INTRUDER_NATIVE_AD
                AdsManager.loadNativeAd(
                    viewLifecycleOwner,
                    placementId,
                    binding.adView,
                    { loadedAd ->
                        nativeAd = loadedAd
                    },
                    { errorMessage ->
                    }
                )
            } else {

                Log.d("on Event log", "Native ad is not loaded not null INTRUDER")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For premium users the ad container is hidden and emptied, and both the manager's copy
        // and the local ad are destroyed, so a later loadNativeAd call can request a new ad.
        if (activity?.let { PrefsHelper.getInstance(it).getBoolean("is_premium", false) } == true) {
            binding.adView.visibility = View.GONE
            binding.adView.removeAllViews()
            AdsManager.destroyNativeAd(AdConfigManager.INTRUDER_NATIVE_AD)
            nativeAd?.destroy()
            nativeAd = null
        }
        hasCameraPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with this request code are handled. The extra holds the entry to drop from
        // both the fragment list and the adapter list.
        if (requestCode == 111333) {
            val updatedData = data?.getParcelableExtra<IntruderData>("obj")
            if (updatedData != null) {
                // remove() matches by equals, because the parcelled extra is a new instance rather
                // than the object held in the list.
                intruderList?.remove(updatedData)
                adapter?.let {
                    it.intruders.remove(updatedData)
                    // A full rebind is used because the position of the removed entry is not known
                    // here.
                    it.notifyDataSetChanged()
                }
                // When the last entry goes, the empty-state layout appears and the ad is released
                // in the same way as for premium users.
                if (intruderList?.isEmpty() == true) {
                    binding.notFoundLayoutX.visibility = View.VISIBLE
                    binding.adView.visibility = View.GONE
                    binding.adView.removeAllViews()
                    AdsManager.destroyNativeAd(AdConfigManager.INTRUDER_NATIVE_AD)
                    nativeAd?.destroy()
                    nativeAd = null
                }
            }
        }
    }

    /**
     * Cancels both coroutines so neither keeps running against this fragment, and frees the native
     * ad through both the manager and the local reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
        loadJob = null

        collectJob?.cancel()
        binding.adView.removeAllViews()
        AdsManager.destroyNativeAd(AdConfigManager.INTRUDER_NATIVE_AD)
        nativeAd?.destroy()
        nativeAd = null
        collectJob = null
    }
}
