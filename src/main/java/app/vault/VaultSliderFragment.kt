/*
 * Shows one vault item full screen, either a zoomable picture or a video, reading the item from
 * the "data" argument in onCreateView. Glide loads the preview into the gesture view. For
 * pictures, setupImageZoom then derives zoom limits from the drawable and view sizes. For videos,
 * the fragment listens to the ExoPlayer held in the player field. Lifecycle callbacks and player
 * events share the play-overlay icon and the host activity's top and bottom bars: the bars come
 * back whenever playback pauses, stops or ends, and are hidden once when playback first starts.
 * The lifecycle order onCreateView, onViewCreated, onResume matters because pelleTro and the bar
 * views are lateinit.
 */
package app.vault

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.alexvasilkov.gestures.views.GestureImageView
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize
import ads.AdsUtils
import app.locker.util.logMessage
import app.ui.binding.MediaPreviewBinding
import app.listeners.ClickListener
import app.listeners.NavigationClickListener
import app.listeners.ViewClickListener
import java.io.File

class VaultSliderFragment : Fragment(), Player.Listener {

    /**
     * Becomes true when the player reaches STATE_READY and is cleared in onDestroyView.
     */
    var isReady: Boolean = false
    /**
     * One-shot flag consumed by the first onIsPlayingChanged call; only onDestroyView re-arms it.
     */
    private  var autoHideArmed: Boolean = true
    private val TAG = "VaultSliderFragment"
    lateinit var binding: MediaPreviewBinding
    var player: ExoPlayer? = null
    /**
     * A private copy of the attached context that onDetach sets to null, so a late STATE_ENDED
     * event sets a null drawable instead of looking one up.
     */
    private  var context: Context? = null
    lateinit var pelleTro: PelleTroData
    /**
     * tvTotal, topNav and bottomLayout belong to the host activity's layout, not to this
     * fragment's view, and are looked up in onViewCreated.
     */
    private lateinit var tvTotal: TextView
    lateinit var topNav: ConstraintLayout
    lateinit var bottomLayout: ConstraintLayout

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Playback position in milliseconds, saved in onPause and reset to 0 when playback ends or the
     * view is destroyed.
     */
    var savedPosition: Long = DEFAULT_POSITION.toLong()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view binding is built by hand. missingId is moved forward before each lookup, so the
        // exception names the first view that is missing; for example, if playerViewX is absent,
        // the message names playerViewX even though ivPauseX and ivVideoPreviewX were found.
        val rootView = inflater.inflate(R.layout.fragment_vault_slider, container, false)
        val layout = rootView as ConstraintLayout
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.ivPauseX
        val thumbnail = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivPauseX)
        if (thumbnail != null) {
            missingId = R.id.ivVideoPreviewX
            val gestureImage =
                ViewBindings.findChildViewById<GestureImageView>(rootView, R.id.ivVideoPreviewX)
            if (gestureImage != null) {
                missingId = R.id.playerViewX
                val playerView = ViewBindings.findChildViewById<PlayerView>(rootView, R.id.playerViewX)
                if (playerView != null) {
                    missingId = R.id.tvRX
                    val caption = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvRX)
                    if (caption != null) {
                        binding = MediaPreviewBinding(
                            layout,
                            layout,
                            thumbnail,
                            gestureImage,
                            playerView,
                            caption
                        )
                        // The "data" argument must hold a PelleTroData; a missing argument makes
                        // this cast throw.
                        pelleTro = arguments?.getSerializable("data") as PelleTroData
                        return binding.root
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logMessage("onDestroyView called", TAG)

        // Only the exact string "Video" counts here. Flags are reset so that a recreated view
        // again hides the bars on its first play.
        if (pelleTro.mediaType == "Video") {
            if (player != null) {
                // Reset playback state before releasing
                isReady = false
                autoHideArmed = true
                savedPosition = 0L

                binding.playerView.setControllerVisibilityListener(null)
                binding.gestureImage.visibility = View.VISIBLE
                binding.playerView.visibility = View.INVISIBLE

                // Unattach PlayerView from Player before releasing the player
                binding.playerView.player = null

                player?.release()
            }
        }
    }


    override fun onDetach() {
        super.onDetach()
        context = null;


        logMessage("onDetach called", TAG)
        // Requires onCreateView to have run, because pelleTro is lateinit.
        if (pelleTro.mediaType == "Video" && player != null) {
            player?.release()
        }
    }

    override fun onPause() {
        super.onPause()
        logMessage("onPause called", TAG)

        bottomLayout.visibility = View.VISIBLE
        topNav.visibility = View.VISIBLE
        if (pelleTro.mediaType == "Video") {
            player?.let { savedPosition = it.currentPosition }
            player?.run { playWhenReady = false }
            binding.playerView.hideController()
            // DEFAULT_POSITION is 0, and in PlayerView a non-positive timeout keeps the controller
            // from hiding on its own. customController must exist in the player layout, or the !!
            // throws.
            binding.playerView.controllerShowTimeoutMs = DEFAULT_POSITION
            binding.playerView.controllerHideOnTouch = false
            binding.playerView.findViewById<LinearLayout>(R.id.customController)!!.visibility =
                View.GONE
            binding.thumbnail.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_play_video_o
                )
            )
        }
    }

    /**
     * Only ready and ended states are handled. On end, the video is rewound to 0 and paused, so
     * the next tap plays from the start with the bars and play icon restored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                isReady = true
            }
            Player.STATE_ENDED -> {
                player?.run { seekTo(0) }
                player?.run { this.playWhenReady = false }
                savedPosition = 0
                bottomLayout.visibility = View.VISIBLE
                topNav.visibility = View.VISIBLE
                binding.playerView.findViewById<LinearLayout>(R.id.customController)!!.visibility =
                    View.GONE
                binding.thumbnail.setImageDrawable(
                    context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_play_video_o
                        )
                    }
                )
            }

        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

        // For example, if the first change after arming is isPlaying=false, the flag is still
        // consumed and a later start does not swap in the player view or hide the bars.
        if (autoHideArmed) {

            autoHideArmed = false

            if (isPlaying) {
                // The gesture preview is replaced by the player surface, and the navigation bars
                // are hidden for viewing.
                binding.gestureImage.visibility = View.INVISIBLE
                binding.playerView.visibility = View.VISIBLE
                bottomLayout.visibility = View.GONE
                topNav.visibility = View.GONE
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }


    override fun onPlayerError(error: PlaybackException) {
        logMessage(error.message.toString(), TAG)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }


    override fun onResume() {
        super.onResume()
        // Shows only the last path segment of previewPath; for example, "/a/b/clip.mp4" becomes
        // "clip.mp4".
        tvTotal.text = File(pelleTro.previewPath).name
        if (bottomLayout.visibility != View.VISIBLE) {
            topNav.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
        }
        // Unlike the other checks, this one ignores case, so the play overlay appears for "video"
        // as well as "Video".
        if (pelleTro.mediaType.equals("video", ignoreCase = true)) {
                binding.thumbnail.visibility = View.VISIBLE
        } else {
            binding.thumbnail.visibility = View.GONE
        }
    }


    override fun onStop() {
        super.onStop()
        logMessage("onStop called", TAG)

        if (pelleTro.mediaType == "Video") {
            player?.run {
                // Pauses without seeking, so the current position is kept, and shows the play
                // overlay again.
                val state = playbackState
                player?.run { this.playWhenReady = false }
                binding.thumbnail.visibility = View.VISIBLE
                binding.thumbnail.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_play_video_o
                    )
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdsUtils.logFirebaseEvent(requireActivity(), "vault_screen_opened", "vault_screen_opened")
        logMessage("onViewCreated called", TAG)

        // The 400 by 500 size cap means the drawable's intrinsic size, which setupImageZoom uses,
        // is that of the scaled bitmap, not of the file.
        Glide.with(requireActivity())
            .load(pelleTro.previewPath)
            .override(400, 500)
            .placeholder(R.drawable.ic_videos_loading_thumb_b)
            .into(object : DrawableImageViewTarget(binding.gestureImage) {
                override fun setResource(resource: Drawable?) {
                    super.setResource(resource)
                    // Recomputes the zoom limits from the loaded picture once it replaces the placeholder.
                    if (resource != null) binding.gestureImage.post { setupImageZoom() }
                }
            })

        // The caption shows the full preview path, while tvTotal shows only the file name.
        binding.caption.text = pelleTro.previewPath

        // These lookups throw if the host activity lacks these ids. They must run before onResume
        // and onPause, which use the views.
        tvTotal = activity?.findViewById<TextView>(R.id.tvTotalX)!!
        topNav = activity?.findViewById<ConstraintLayout>(R.id.topNavX)!!
        bottomLayout = activity?.findViewById<ConstraintLayout>(R.id.bottomLayoutX)!!
        if (pelleTro.mediaType == "Video") {
            binding.playerView.setOnClickListener(NavigationClickListener(this, 3))
            // The play overlay starts the player on the first tap, then pauses and resumes it.
            binding.thumbnail.setOnClickListener(ViewClickListener(this, 4))


        } else {
                // Posting delays both steps until after layout, so the view's width and height are
                // known. They run in the order they were posted.
                binding.gestureImage.setOnClickListener(ClickListener(this, 6))
                binding.gestureImage.rotation = pelleTro.rotation
                // A quarter-turned picture swaps its width and height once laid out.
                binding.gestureImage.post(DispatchRunnable(this, 0))
                binding.gestureImage.post { setupImageZoom() }
        }
    }


    private fun toggleNavigation() {
        // topNav decides the new state, and bottomLayout simply follows it, so two bars that
        // differ end up matching.
        val visibility = if (topNav.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        topNav.visibility = visibility
        bottomLayout.visibility = visibility
    }


    /**
     * Callable more than once: from the post in onViewCreated and again whenever Glide delivers
     * the loaded picture. For a video it returns at once.
     */
    fun setupImageZoom() {
        if (pelleTro.mediaType == "Video") {
            return
        }
        val imageView = binding.gestureImage
        var width = imageView.drawable.intrinsicWidth
        var height = imageView.drawable.intrinsicHeight

        // tempW keeps the unswapped width. Later, width greater than tempW means a portrait
        // drawable is shown in a wider-than-tall view, with its sides swapped.
        var tempW = width

        try {
            // A tall drawable in a landscape-shaped view has its dimensions swapped for the zoom
            // maths. A wide drawable is never swapped.
            if (height > width) {
                if (imageView.width < imageView.height) {
                    logMessage("potrait", "x")
                    width =
                        imageView.drawable.intrinsicWidth
                    height =
                        imageView.drawable.intrinsicHeight
                } else {
                    logMessage("landscape", "x")
                    width =
                        imageView.drawable.intrinsicHeight
                    height =
                        imageView.drawable.intrinsicWidth
                }
            }
        } catch (npe: NullPointerException) {

        }

        val controller = imageView.controller
        val settings = controller.settings
        settings.setZoomEnabled(true)
        controller.settings
            .setFillViewport(true)

        val vWidth = imageView.width
        val vHeight = imageView.height

        controller.settings.setMaxZoom(5f)
        controller.settings.setDoubleTapZoom(2f)
        // Example with an unswapped 2000x1000 drawable in a 1080x1920 view: zoom starts at
        // 1920/1000=1.92. Since 2000 is at least 1080 and 1.92 exceeds wRatio 0.54, zoom becomes
        // 2000's fit 1080/2000=0.54.
        if (width <= tempW) {

            val hRatio = vHeight.toFloat() / height.toFloat()
            val wRatio = vWidth.toFloat() / width.toFloat()
            var zoom = 0f

            // Both branches give the height fit ratio. hRatio holds the same value and is not read
            // afterwards.
            if (height >= vHeight) {
                zoom = vHeight.toFloat() / height.toFloat()
            } else {
                zoom = vHeight.toFloat() / height.toFloat()
            }
            if (width >= vWidth && zoom > wRatio) {
                zoom = vWidth.toFloat() / width.toFloat()
            }
            controller.settings.setFitMethod(
                com.alexvasilkov.gestures.Settings.Fit.INSIDE
            )
            controller.settings.setMinZoom(zoom)
        } else {
            // Swapped case example: a 1000x2000 drawable in a 1920x1080 view becomes width 2000,
            // so the minimum zoom is 1920/2000=0.96.
            var zoom = vWidth.toFloat() / width.toFloat()
            controller.settings.setMinZoom(zoom)
        }
        // Resetting after the settings change re-fits the image under the new zoom limits. The
        // movement area then takes the possibly swapped drawable size.
        controller.resetState()
        controller.settings.setMovementArea(width, height)
    }

    /**
     * Player.Listener already supplies empty defaults. These overrides, like the others with empty
     * bodies, leave their events unhandled.
     */
    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onCues(cues: List<Cue>) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    /**
     * State handling happens in the older onPlayerStateChanged callback instead, which receives
     * both playWhenReady and the state.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {

    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {

    }


}
