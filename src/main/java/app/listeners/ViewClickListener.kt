/*
 * Runs one of five screen-specific click actions chosen by the integer type, first casting the
 * stored target to the class that case expects. Type 0 toggles media selection, 1 launches a
 * coroutine, 2 closes an activity, 3 builds and shows a rating dialog with a timed star sequence,
 * and 4 drives a three-state video player. A type outside 0 to 4 does nothing, and a target of the
 * wrong class throws ClassCastException at the cast. The listener keeps no state of its own; every
 * change is made on the target.
 */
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
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler shared by several screens; [type] selects the action run on [target].
 */
class ViewClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read; only type and target choose what happens.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> { // ExpiryMediaActivity: select or deselect all
                val activity = target as ExpiryMediaActivity

                val adapter = activity.pelleTroAdapterr

                // A partial selection becomes a full one, a full or larger selection is cleared,
                // and an empty one becomes full: 3 of 10 selected selects all, 10 of 10 deselects
                // all, and 0 of 10 selects all.
                if (adapter.selectedMedia.isNotEmpty() && adapter.selectedMedia.size < adapter.itemCount) {
                    adapter.selectAll(true)
                } else if (adapter.selectedMedia.isNotEmpty()) {
                    adapter.selectAll(false)
                } else {
                    adapter.selectAll(true)
                }
            }
            1 -> { // NotificationLockActivityX: start coroutine in its lifecycle scope
                val activity = target as NotificationLockActivityX

                // The coroutine is tied to the activity's lifecycle scope, so it is cancelled when
                // that activity is destroyed, and it starts on the main thread.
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

                if (activity != null) {
                    // Each runnable sits in a Ref holder so that CancelRunnablesListener receives
                    // the holders together with the handlers that posted them.
                    val runnable1 = Ref.ObjectRef<Runnable>()
                    val runnable2 = Ref.ObjectRef<Runnable>()
                    val runnable3 = Ref.ObjectRef<Runnable>()
                    val runnable4 = Ref.ObjectRef<Runnable>()
                    val runnable5 = Ref.ObjectRef<Runnable>()
                    val runnable6 = Ref.ObjectRef<Runnable>()

                    // A Handler built without a Looper binds to the calling thread's Looper; click
                    // callbacks run on the main thread, so every post below runs there too.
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

                    // Only the close icon and the rate button are visible; the feedback and cancel
                    // buttons still get listeners below but start hidden.
                    binding.closeIcon.visibility = View.VISIBLE
                    binding.rateFeedbackButton.visibility = View.VISIBLE
                    binding.cancelButton.visibility = View.GONE
                    binding.feedbackButton.visibility = View.GONE
                    settingsFragment.styleExitDialogButton(binding)
                    binding.closeIcon.setOnClickListener(DialogDismissClickListener(alertDialog, 1))
                    binding.feedbackButton.setOnClickListener(RateUsClickListener(activity, alertDialog, settingsFragment, binding))
                    binding.ratingBar.setOnRatingChangeListener(CompositeCallback(binding, settingsFragment))
                    binding.rateFeedbackButton.setOnClickListener(RateDialogClick(activity, alertDialog, binding, settingsFragment))
                    binding.cancelButton.setOnClickListener(ClickHandler(alertDialog, 5))

                    // Six runnables are posted 180 ms apart, at 180, 360, 540, 720, 900 and 1080
                    // ms, each on its own handler so each one can be removed on its own.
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

                    // The holders and handlers are stored on a static hook of the rating-bar
                    // library, so touch handling there can reach the still-pending runnables; the
                    // value assigned on each dialog replaces the previous one.
                    com.willy.ratingbar.RatingTouchHook.listener = CancelRunnablesListener(runnable1, runnable2, runnable3, runnable4, runnable5, runnable6, handler1, handler2, handler3, handler4, handler5, handler6)

                    alertDialog.setOnDismissListener(MainRatingDismissListener.INSTANCE)
                    alertDialog.setOnCancelListener(MainCancelDismissListener.INSTANCE)
                    // A fully transparent background leaves only the inflated layout's own drawing
                    // visible, while a dim amount of 0.8 darkens the screen behind the dialog.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    alertDialog.window?.setDimAmount(0.8f)
                    alertDialog.window?.setNavigationBarColor(ContextCompat.getColor(settingsFragment.requireContext(), R.color.purple_500))

                    // The dialog is built even when the fragment is detached, but it is shown only
                    // while the fragment is added to its activity.
                    if (settingsFragment.isAdded) {
                        alertDialog.show()
                    }

                    // This flag is written whether or not the dialog was shown.
                    PrefsHelper.from(activity).putBoolean2("IS_RATE_SESSION_EXPIRE", true)
                }
            }
            4 -> { // VaultSliderFragment: start, pause or resume video playback
                val vaultSliderFragment = target as VaultSliderFragment

                // The three branches are: no player set up yet (build and start one), playing
                // (pause), and anything else (resume from the saved position). This branch never
                // sets isReady itself.
                if (!vaultSliderFragment.isReady) {
                    val exoPlayer = ExoPlayer.Builder(vaultSliderFragment.requireActivity()).build()
                    vaultSliderFragment.player = exoPlayer

                    val previewPath = vaultSliderFragment.pelleTro.previewPath
                    val uri = Uri.fromFile(File(previewPath))

                    // The user-agent string is the package name, a slash, the app's versionName
                    // (or "?" when the package lookup fails), then the Android release in
                    // parentheses and a library tag.
                    val factory = DefaultDataSourceFactory(vaultSliderFragment.requireActivity(), vaultSliderFragment.requireActivity().packageName + "/" + run {
                        val pm = vaultSliderFragment.requireActivity().packageManager
                        try {
                            pm.getPackageInfo(vaultSliderFragment.requireActivity().packageName, 0).versionName
                        } catch (e: PackageManager.NameNotFoundException) { "?" }
                    } + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.18.0")

                    val mediaSource = ProgressiveMediaSource.Factory(factory)
                        .createMediaSource(MediaItem.fromUri(uri))
                    // The media source must be set and prepared before the player is attached to
                    // the view and seeks.
                    exoPlayer.setMediaSource(mediaSource)
                    exoPlayer.prepare()

                    vaultSliderFragment.binding.playerView.player = vaultSliderFragment.player
                    // Seeking to savedPosition restarts playback where an earlier pause stored it.
                    vaultSliderFragment.player?.seekTo(vaultSliderFragment.savedPosition)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)!!
                    customController.visibility = View.VISIBLE

                    vaultSliderFragment.binding.playerView.setControllerVisibilityListener(PlayerControlsVisibilityListener(vaultSliderFragment))
                    vaultSliderFragment.player?.setPlayWhenReady(true)
                    // The fragment registers itself as a player listener, so player events reach
                    // the fragment's own callbacks.
                    vaultSliderFragment.player?.addListener(vaultSliderFragment)
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_pause_video_))
                } else if (vaultSliderFragment.player?.isPlaying == true) {
                    val bottomLayout = vaultSliderFragment.bottomLayout
                    bottomLayout.visibility = View.VISIBLE
                    val topNav = vaultSliderFragment.topNav
                    topNav.visibility = View.VISIBLE
                    vaultSliderFragment.player?.setPlayWhenReady(false)
                    vaultSliderFragment.binding.playerView.hideController()
                    // A show timeout of 0 and no hide-on-touch keep the controller from
                    // auto-showing or hiding while paused.
                    vaultSliderFragment.binding.playerView.setControllerShowTimeoutMs(0)
                    vaultSliderFragment.binding.playerView.setControllerHideOnTouch(false)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)!!
                    customController.visibility = View.GONE
                    // The current position is stored so the resume branch, or a later rebuild, can
                    // seek back to it.
                    val currentPos = vaultSliderFragment.player?.currentPosition
                    vaultSliderFragment.savedPosition = currentPos!!
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_play_video_o))
                } else {
                    // Resuming hides the navigation bars and shows the controller, which now
                    // auto-hides after 4000 ms or when the view is touched.
                    vaultSliderFragment.player?.seekTo(vaultSliderFragment.savedPosition)
                    val bottomLayout = vaultSliderFragment.bottomLayout
                    bottomLayout.visibility = View.GONE
                    val topNav = vaultSliderFragment.topNav
                    topNav.visibility = View.GONE
                    vaultSliderFragment.binding.playerView.showController()
                    vaultSliderFragment.binding.playerView.setControllerShowTimeoutMs(4000)
                    vaultSliderFragment.binding.playerView.setControllerHideOnTouch(true)
                    val customController = vaultSliderFragment.binding.playerView.findViewById<LinearLayout>(R.id.customController)!!
                    customController.visibility = View.VISIBLE
                    vaultSliderFragment.player?.setPlayWhenReady(true)
                    // The thumbnail switches to the pause icon while playing and to the play icon
                    // while paused, so the icon always shows the action the next click will take.
                    vaultSliderFragment.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(vaultSliderFragment.requireActivity(), R.drawable.ic_pause_video_))
                }
            }
        }
    }
}
