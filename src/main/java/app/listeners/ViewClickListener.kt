package app.listeners

import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.locker.util.PrefsHelper
import app.ui.binding.ExitSheetBinding
import app.vault.SettingsFragment
import app.vault.VaultSliderFragment
import app.vault.RateUsClickListener
import app.vault.CompositeCallback
import app.vault.RateDialogClick
import app.vault.SetRatingOneRunnable
import app.vault.SetRatingTwoRunnable
import app.vault.Rate3Runnable
import app.vault.Rate4Runnable
import app.vault.FiveStarRatingRunnable
import app.vault.ResetRatingRunnable
import app.vault.CancelRunnablesListener
import app.vault.PlayerControlsVisibilityListener
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.ExpiryMediaActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.NotificationLockActivityX
import com.zennolix.applocker.lockapps.password.locker.ui.activities.TransparentBackgroundActivity
import coroutines.CoroutineBuilders
import coroutines.Dispatchers2
import immutables.ArrayImmutableSeq
import java.io.File
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.CoroutineScopes
import media.IllegalSeekException
import media.MediaDetails
import media.MediaEntry
import media.PlayerBuilder
import media.PlayerCore
import media.PlayerInternal
import media.QueueTimeline
import media.SourceList
import media.VideoPlayer
import mediaextract.ExtractorFactory
import mediaio.LoadErrorPolicy
import mediaio.LocalDataSourceFactory
import mediasource.ProgressiveSource
import mediautil.PlatformUtil
import mediautil.StateChecks
import mediautil.SystemHandler

/**
 * Click handler shared by several screens; [type] selects the action run on [target].
 */
class ViewClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * Each branch casts target to the class its type code expects. A mismatched pair throws
     * ClassCastException on the first click.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> { // ExpiryMediaActivity: select or deselect all
                val activity = target as ExpiryMediaActivity

                val adapter = activity.pelleTroAdapterr

                // A partial selection selects everything, a full one clears it, and an empty one
                // selects everything. For example, 3 of 10 selected becomes 10 of 10, and 10 of 10
                // becomes none.
                if (adapter.selectedMedia.isNotEmpty() && adapter.selectedMedia.size < adapter.itemCount) {
                    adapter.setAllSelected(true)
                } else if (adapter.selectedMedia.isNotEmpty()) {
                    adapter.setAllSelected(false)
                } else {
                    adapter.setAllSelected(true)
                }
            }
            1 -> { // NotificationLockActivityX: start coroutine in its lifecycle scope
                val activity = target as NotificationLockActivityX

                // The coroutine runs in the activity's lifecycle scope on the main dispatcher, so
                // it is tied to that activity's lifetime.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    NotificationInitCoroutine(activity).run()
                }
            }
            2 -> { // TransparentBackgroundActivity: close
                val activity = target as TransparentBackgroundActivity

                activity.finish()
            }
            3 -> { // SettingsFragment: rate-us dialog
                val settingsFragment = target as SettingsFragment
                val activity = settingsFragment.activity

                // A detached fragment has no activity. In that case no dialog is built and the
                // preference below is not written.
                if (activity != null) {
                    // Each runnable is held in a Ref so the cancel listener set further down gets
                    // the same instances it must remove from their handlers.
                    val runnable1 = Ref.ObjectRef<Runnable>()
                    val runnable2 = Ref.ObjectRef<Runnable>()
                    val runnable3 = Ref.ObjectRef<Runnable>()
                    val runnable4 = Ref.ObjectRef<Runnable>()
                    val runnable5 = Ref.ObjectRef<Runnable>()
                    val runnable6 = Ref.ObjectRef<Runnable>()

                    // A Handler built without arguments binds to the calling thread's looper.
                    // Clicks arrive on the main thread, so all six steps run there.
                    val handler1 = Handler()
                    val handler2 = Handler()
                    val handler3 = Handler()
                    val handler4 = Handler()
                    val handler5 = Handler()
                    val handler6 = Handler()

                    val builder = AlertDialog.Builder(activity)
                    val binding = ExitSheetBinding.inflate(settingsFragment.layoutInflater)
                    builder.setView(binding.root)
                    val alertDialog = builder.create()

                    binding.closeIcon.visibility = View.VISIBLE
                    binding.rateFeedbackButton.visibility = View.VISIBLE
                    binding.cancelButton.visibility = View.GONE
                    binding.feedbackButton.visibility = View.GONE
                    settingsFragment.styleExitDialogButton(binding)
                    // The close icon dismisses the dialog; the cancel and feedback buttons are
                    // hidden just above.
                    binding.closeIcon.setOnClickListener(DialogDismissClickListener(alertDialog, 1))
                    binding.feedbackButton.setOnClickListener(RateUsClickListener(activity, alertDialog, settingsFragment, binding))
                    binding.ratingBar.setOnRatingChangeListener(CompositeCallback(binding, settingsFragment))
                    binding.rateFeedbackButton.setOnClickListener(RateDialogClick(activity, alertDialog, binding, settingsFragment))
                    binding.cancelButton.setOnClickListener(ClickHandler(alertDialog, 5))

                    // Six steps run 180 ms apart, at 180, 360, 540, 720, 900 and 1080 ms. The last
                    // one is ResetRatingRunnable.
                    runnable1.element = SetRatingOneRunnable(binding)
                    handler1.postDelayed(runnable1.element, 180L)

                    runnable2.element = SetRatingTwoRunnable(binding)
                    handler2.postDelayed(runnable2.element, 360L)

                    runnable3.element = Rate3Runnable(binding)
                    handler3.postDelayed(runnable3.element, 540L)

                    runnable4.element = Rate4Runnable(binding)
                    handler4.postDelayed(runnable4.element, 720L)

                    runnable5.element = FiveStarRatingRunnable(binding)
                    handler5.postDelayed(runnable5.element, 900L)

                    runnable6.element = ResetRatingRunnable(binding)
                    handler6.postDelayed(runnable6.element, 1080L)

                    // The runnables and handlers are stored statically so the pending steps can be
                    // removed from outside this method after it returns.
                    com.willy.ratingbar.RatingTouchHook.listener = CancelRunnablesListener(runnable1, runnable2, runnable3, runnable4, runnable5, runnable6, handler1, handler2, handler3, handler4, handler5, handler6)

                    alertDialog.setOnDismissListener(MainRatingDismissListener.INSTANCE)
                    alertDialog.setOnCancelListener(MainCancelDismissListener.INSTANCE)
                    // A background of color 0 is fully transparent, so only the sheet layout is
                    // drawn. A dim of 0.8 darkens the screen behind it.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    alertDialog.window?.setDimAmount(0.8f)
                    alertDialog.window?.setNavigationBarColor(ContextCompat.getColor(settingsFragment.requireContext(), R.color.purple_500))

                    // The dialog is shown only while the fragment is attached, but the flag below
                    // is written either way.
                    if (settingsFragment.isAdded) {
                        alertDialog.show()
                    }

                    // This is recorded as soon as the dialog is set up, whether or not it was
                    // shown or rated.
                    PrefsHelper.from(activity).putBoolean2("IS_RATE_SESSION_EXPIRE", true)
                }
            }
            4 -> { // VaultSliderFragment: start, pause or resume video playback
                val vaultSliderFragment = target as VaultSliderFragment

                // When isReady is false, a player is built for the preview file and started.
                // Otherwise the click toggles pause and resume on the existing player.
                if (!vaultSliderFragment.isReady) {
                    val activityContext = vaultSliderFragment.requireActivity()
                    val builder = PlayerBuilder(activityContext)

                    // A builder may build only once. checkState throws if buildCalled is already
                    // set.
                    StateChecks.checkState(!builder.buildCalled)
                    builder.buildCalled = true

                    val exoPlayer = VideoPlayer(builder)
                    vaultSliderFragment.player = exoPlayer

                    val previewPath = vaultSliderFragment.pelleTro.previewPath
                    val uri = Uri.fromFile(File(previewPath))

                    // The user agent has the form "<package>/<versionName> (Linux;Android
                    // <release>) ExoPlayerLib/2.18.0". It uses "?" when the package lookup fails.
                    val factory = LocalDataSourceFactory(vaultSliderFragment.requireActivity(), vaultSliderFragment.requireActivity().packageName + "/" + run {
                        val pm = vaultSliderFragment.requireActivity().packageManager
                        try {
                            pm.getPackageInfo(vaultSliderFragment.requireActivity().packageName, 0).versionName
                        } catch (e: PackageManager.NameNotFoundException) { "?" }
                    } + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.18.0")

                    val mediaItemFactory = com.applovin.impl.sdk.ad.f_2(ExtractorFactory())

                    val drmProvider = com.google.android.exoplayer2.drm.c_2()

                    val clippingConfiguration = MediaEntry.ClippingConfig.Builder().build()

                    val liveConfigBuilder = MediaEntry.DrmConfig.Builder(null)

                    val emptyList = Collections.emptyList<Any>()

                    val emptyImmutableList = ArrayImmutableSeq.EMPTY

                    val propertiesBuilder = MediaEntry.LiveConfig.Builder()

                    val liveConfiguration = MediaEntry.RequestInfo.EMPTY

                    // A license URI requires a scheme. The builder was just created with null, so
                    // this check passes.
                    StateChecks.checkState(liveConfigBuilder.licenseUri == null || liveConfigBuilder.schemeId != null)

                    // Uri.fromFile never returns null, so liveConfig is always set and the !!
                    // below holds.
                    val liveConfig = if (uri != null) {
                        val subtitleConfiguration = if (liveConfigBuilder.schemeId != null) {
                            MediaEntry.DrmConfig(liveConfigBuilder, null)
                        } else null

                        MediaEntry.LocalConfig(uri, null, subtitleConfiguration, null, emptyList, null, emptyImmutableList, null, null)
                    } else null

                    val mediaItem = MediaEntry(
                        "",
                        clippingConfiguration,
                        liveConfig,
                        MediaEntry.LiveConfig(propertiesBuilder, null),
                        MediaDetails.EMPTY,
                        liveConfiguration,
                        null
                    )

                    // Resolve the DRM session manager for the item, reusing the cached one when the config is unchanged
                    val drmConfig = liveConfig!!.drmConfig
                    // The DRM manager is cached and rebuilt only when the config differs from the
                    // last one. With no DRM config, or below API 18, the default is used. A fresh
                    // builder has no scheme, so the default branch runs here.
                    val drmSessionManager = if (drmConfig != null && PlatformUtil.sdkInt >= 18) {
                        synchronized(drmProvider.a) {
                            if (!PlatformUtil.areEqual(drmConfig, drmProvider.b)) {
                                drmProvider.b = drmConfig
                                drmProvider.c_4 = drmProvider.a(drmConfig)
                            }
                            drmProvider.c_4!!
                        }
                    } else {
                        com.google.android.exoplayer2.drm.f_2.a
                    }

                    val mediaSource = ProgressiveSource(
                        mediaItem,
                        factory,
                        mediaItemFactory,
                        drmSessionManager,
                        LoadErrorPolicy(),
                        1048576,
                        null
                    )

                    val currentPlayer = vaultSliderFragment.player
                    if (currentPlayer != null) {
                        // The core must not be touched until player initialisation has finished.
                        currentPlayer.initGate.block()

                        val sdkPlayer = currentPlayer.core
                        sdkPlayer.verifyThread()
                        sdkPlayer.verifyThread()
                        val emptySingletonList = Collections.singletonList(mediaSource)
                        sdkPlayer.verifyThread()
                        sdkPlayer.verifyThread()
                        sdkPlayer.currentWindowIndexInternal()
                        sdkPlayer.getCurrentPosition()
                        sdkPlayer.pendingAcks += 1
                        // Existing holders are removed so the playlist contains only the new
                        // source.
                        if (sdkPlayer.holderSnapshots.isNotEmpty()) {
                            sdkPlayer.removeHolders(0, sdkPlayer.holderSnapshots.size)
                        }
                        val mediaSourceHolderIterable = ArrayList<SourceList.SourceHolder>()
                        for (i in emptySingletonList.indices) {
                            val mediaItemSource = emptySingletonList[i]
                            val newHolderIterable = SourceList.SourceHolder(mediaItemSource, sdkPlayer.lazyPreparation)
                            mediaSourceHolderIterable.add(newHolderIterable)
                            // Snapshots mirror the holders index for index, starting at 0.
                            sdkPlayer.holderSnapshots.add(0 + i, PlayerCore.HolderSnapshot(newHolderIterable.uid, newHolderIterable.source.timeline))
                        }
                        val shuffleOrder = sdkPlayer.shuffleOrder.cloneAndInsert(0, mediaSourceHolderIterable.size)
                        sdkPlayer.shuffleOrder = shuffleOrder
                        val timeline = QueueTimeline(sdkPlayer.holderSnapshots, shuffleOrder)
                        if (!timeline.hasNoWindows() && -1 >= timeline.windowCount) {
                            throw IllegalSeekException(timeline, -1, -9223372036854775807L)
                        }
                        val firstWindowIndex = timeline.firstWindowIndex(sdkPlayer.shuffleEnabled)
                        val newPlaybackInfo = sdkPlayer.maskTimeline(sdkPlayer.playbackInfo, timeline, sdkPlayer.resolvePeriodPosition(timeline, firstWindowIndex, -9223372036854775807L))
                        var playbackState = newPlaybackInfo.state
                        // ExoPlayer states are 1 idle, 2 buffering and 4 ended. Idle, or no first
                        // window, keeps the masked state. An empty or out-of-range timeline ends.
                        // Anything else buffers.
                        if (firstWindowIndex == -1 || playbackState == 1) {
                            playbackState = newPlaybackInfo.state
                        } else if (timeline.hasNoWindows() || firstWindowIndex >= timeline.windowCount) {
                            playbackState = 4
                        } else {
                            playbackState = 2
                        }
                        val finalPlaybackInfo = newPlaybackInfo.withState(playbackState)
                        val internalMessage = sdkPlayer.internalPlayer.handler
                        val negByte = (-9223372036854775807L)
                        val timeOffset = PlatformUtil.toMicros(negByte)
                        val finalShuffleOrder = sdkPlayer.shuffleOrder
                        val messageId = 17
                        val messageData = PlayerInternal.SourceListUpdate(mediaSourceHolderIterable, finalShuffleOrder, firstWindowIndex, timeOffset, null as Any?)
                        (internalMessage.obtainMessage(messageId, messageData) as SystemHandler.PendingMessage).send()
                        // A position discontinuity is reported only when the period changed and
                        // the previous timeline had windows.
                        sdkPlayer.updatePlaybackInfo(finalPlaybackInfo, 0, 1, false, !(sdkPlayer.playbackInfo.periodId.periodUid.equals(finalPlaybackInfo.periodId.periodUid)) && !sdkPlayer.playbackInfo.timeline.hasNoWindows(), 4, sdkPlayer.currentPositionUs(finalPlaybackInfo), -1)
                        sdkPlayer.refreshState()
                    }

                    // The player is attached to the view before seeking and playing, so the
                    // controller drives this player.
                    vaultSliderFragment.binding.playerView.player = vaultSliderFragment.player
                    // Playback resumes from savedPosition, which the pause branch records.
                    vaultSliderFragment.player?.seekToPosition(vaultSliderFragment.savedPosition)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)
                    customController.visibility = View.VISIBLE

                    vaultSliderFragment.binding.playerView.setControllerVisibilityListener(PlayerControlsVisibilityListener(vaultSliderFragment))
                    vaultSliderFragment.player?.setPlayWhenReady(true)
                    val listenerPlayer = vaultSliderFragment.player
                    if (listenerPlayer != null) {
                        listenerPlayer.initGate.block()
                        // The fragment is registered only after the init gate opens, the same
                        // precondition as above.
                        listenerPlayer.core.addListener(vaultSliderFragment)
                    }
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_pause_video_))
                } else if (vaultSliderFragment.player?.isPlaying == true) {
                    val bottomLayout = vaultSliderFragment.bottomLayoutt
                    bottomLayout.visibility = View.VISIBLE
                    val topNav = vaultSliderFragment.topNavv
                    topNav.visibility = View.VISIBLE
                    vaultSliderFragment.player?.setPlayWhenReady(false)
                    vaultSliderFragment.binding.playerView.d()
                    vaultSliderFragment.binding.playerView.setControllerShowTimeoutMs(0)
                    vaultSliderFragment.binding.playerView.setControllerHideOnTouch(false)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)
                    customController.visibility = View.GONE
                    val currentPos = vaultSliderFragment.player?.currentPosition
                    // player cannot be null here, because isPlaying was true.
                    vaultSliderFragment.savedPosition = currentPos!!
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_play_video_o))
                } else {
                    // Resuming seeks to the saved position first, then hides the overlays and
                    // restores a 4000 ms controller timeout with hide-on-touch.
                    vaultSliderFragment.player?.seekToPosition(vaultSliderFragment.savedPosition)
                    val bottomLayout = vaultSliderFragment.bottomLayoutt
                    bottomLayout.visibility = View.GONE
                    val topNav = vaultSliderFragment.topNavv
                    topNav.visibility = View.GONE
                    vaultSliderFragment.binding.playerView.i(vaultSliderFragment.binding.playerView.h())
                    vaultSliderFragment.binding.playerView.setControllerShowTimeoutMs(4000)
                    vaultSliderFragment.binding.playerView.setControllerHideOnTouch(true)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)
                    customController.visibility = View.VISIBLE
                    vaultSliderFragment.player?.setPlayWhenReady(true)
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_pause_video_))
                }
            }
        }
    }
}
