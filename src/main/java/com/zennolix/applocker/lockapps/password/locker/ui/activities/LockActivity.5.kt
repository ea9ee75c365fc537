/*
 * Picks and draws the lock screen's background theme from one saved preference value.
 * applyThemeBackground reads the "THEME_LOCK" string and sorts it into three kinds: a path under
 * "/data/" (a looping .mp4 video, an emoji pattern image, or any other image), the words "default"
 * or "custom", and named colour keys such as "blue_1" or "orange_0". Results land on the views
 * held by binding (filterImage and videoView). For emoji themes they also land on the pattern view
 * reached through patternBinding, which gets per-state dot drawables. binding must be assigned
 * before the method runs, and lockType must already hold the lock kind, because it decides whether
 * an emoji theme restyles the pattern.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseHolder
import com.zennolix.applocker.lockapps.password.locker.R
import com.bumptech.glide.Glide
import app.ui.binding.MediaStubBinding
import databinding.PatternLockBinding
import fingerprint.FingerprintCheck
import app.locker.util.PrefsHelper
import java.io.File

/**
 * Lock screen host that also implements FingerprintCheck.FingerprintListener. Of its own state,
 * the theming code below reads only lockType, binding and patternBinding, so those three must be
 * ready before theming is applied.
 */
class LockActivity : BaseHolder(),
    FingerprintCheck.FingerprintListener {
    /**
     * Lock kind compared as an exact string. Only "pattern_lock" lets an emoji theme restyle the
     * pattern dots. With null or any other value, emoji images take the plain image path instead.
     */
    var lockType: String? = null
    var isPendingLock = false
    var fromSplash = false
    /**
     * Holds filterImage and videoView. Because it is lateinit, touching it before assignment
     * throws UninitializedPropertyAccessException, and applyThemeBackground touches it on every
     * path.
     */
    lateinit var binding: MediaStubBinding
    /**
     * Nullable pattern layout binding. Every use goes through safe calls, so when it is null the
     * emoji dot restyling is silently skipped while the background image still loads.
     */
    var patternBinding: PatternLockBinding? = null

    // Applies the saved lock theme (video, image, emoji pattern set or colour) to the lock screen.
    fun applyThemeBackground() {
        // An unset preference yields "", which the check below treats as "no theme chosen".
        val themeLock = PrefsHelper.getInstance(this).getString("THEME_LOCK", "")
        // If the stored value is null, it also passes this test, since null != "" is true. It then
        // reaches the non-path branch, matches neither "default", "custom" nor any colour key, and
        // only resetPatternView runs.
        if (themeLock != "") {

            // Only values starting with "/data/" are treated as stored files. None of the colour
            // keys or the words "default" and "custom" start this way. The null check is what
            // allows startsWith on a nullable value.
            if (themeLock != null && themeLock.startsWith("/data/")) {
                //backgroundImage custom image
                if (themeLock.endsWith(".mp4")) {
                    // The extension test is case-sensitive, so a ".MP4" path skips the video
                    // branch and goes to the image branch. Video themes call resetPatternView
                    // first, as do all paths except the emoji pattern one.
                    resetPatternView()
                    binding.videoView.visibility = View.VISIBLE
                    // The stored path is passed as a parsed URI. Preparation happens later, which
                    // is why looping and start are set in the prepared callback instead of right
                    // here.
                    binding.videoView.setVideoURI(Uri.parse(themeLock))
                    // Looping is set on the MediaPlayer itself once it is prepared, so the clip
                    // restarts endlessly; playback then begins through the VideoView.
                    binding.videoView.setOnPreparedListener(object : OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer) {
                            mp.isLooping = true
                            binding.videoView.start()
                        }
                    })
                } else {
                    // contains tests the whole path, not just the file name:
                    // "/data/…/ic_emoji_3.png" qualifies, and so would any path with "emoji_" in a
                    // folder name. When lockType is not "pattern_lock", emoji images fall to the
                    // plain image branch below and the pattern is reset.
                    if (themeLock.contains("emoji_") && lockType == "pattern_lock") {
                        // The emoji image becomes the background whether or not a dot set matches
                        // below. Glide loads the file asynchronously, so filterImage updates after
                        // this call returns.
                        Glide.with(this).asDrawable()
                            .load(themeLock).into(binding.filterImage)
                        // nameWithoutExtension drops the folders and the last extension. For
                        // example, "/data/…/ic_emoji_3.png" becomes "ic_emoji_3", which selects
                        // the pink dot set. A name such as "ic_emoji_11" matches no case, so the
                        // pattern keeps the drawables it already had, and resetPatternView is not
                        // called either.
                        val fileName = File(themeLock).nameWithoutExtension
                        // Each case sets three pattern states. The regular state gets the
                        // unselected drawable, while the selected and error states both get the
                        // same selected drawable, so error dots reuse the selected image.
                        when (fileName) {
                            "ic_emoji_1" -> {
                                // A null result from getDrawable skips only that one state. The
                                // other two states of the same set are still applied.
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_unseletected
                                )?.let {
                                    // patternView is reached through two safe calls. If
                                    // patternBinding or its patternView is null, no state is set
                                    // and no error is raised.
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_seletected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.smile_seletected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_2" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.heart_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_3" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.pink_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_4" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_seletected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bomb_seletected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_5" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.tiger_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_6" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.girl_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_7" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.capsule_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_8" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.cat_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_9" -> {
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.umbrella_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                            "ic_emoji_10" -> {
                                // Cases are exact string matches. "ic_emoji_10" is therefore never
                                // confused with "ic_emoji_1", even though one name is a prefix of
                                // the other.
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_unselected
                                )?.let {
                                    patternBinding?.patternView?.setRegularBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_selected
                                )?.let {
                                    patternBinding?.patternView?.setSelectedBackground(it)
                                }
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.man_selected
                                )?.let {
                                    patternBinding?.patternView?.setErrorBackground(it)
                                }
                            }

                        }

                    } else {
                        // Reached by non-emoji images under "/data/" and by emoji images when the
                        // lock is not a pattern. The pattern is reset first, then the file is
                        // loaded as the background.
                        resetPatternView()
                        // The path string goes to Glide unchanged, and the image appears on
                        // filterImage once loading finishes.
                        Glide.with(this).asDrawable()
                            .load(themeLock).into(binding.filterImage)
                    }
                }
            } else {
                // Reached for any value outside "/data/", including every colour key. "custom"
                // matches in any letter case (for example "Custom" or "CUSTOM"), while "default"
                // must match exactly. Both words fill the background with purple_500.
                if (themeLock == "default" || themeLock.equals("custom", ignoreCase = true)) {
                    resetPatternView()
                    // A colour resource passed to getDrawable comes back as a solid colour
                    // drawable, so filterImage shows a flat fill rather than a picture.
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_500
                        )
                    )
                } else {
                    // Colour keys and unknown names land here. For colour keys, the colour itself
                    // is applied by the when block that follows, after this reset.
                    resetPatternView()
                }
            }
            // Runs for every non-empty value after the branch above, but only the exact colour
            // keys listed match. File paths, "default", "custom" and unknown names fall through
            // with no change. Because this block runs last, a matching key sets filterImage after
            // whatever the earlier branch did.
            when (themeLock) {
                "blue_1" -> {
                    // The blue, yellow, red, green and purple families use suffixes 1 to 6. A
                    // value such as "blue_0" or "blue_7" matches nothing, leaving only the earlier
                    // resetPatternView call and an unchanged filterImage.
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_1
                        )
                    )
                }

                "blue_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_2
                        )
                    )
                }

                "blue_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_3
                        )
                    )
                }

                "blue_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_4
                        )
                    )
                }

                "blue_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_5
                        )
                    )
                }

                "blue_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.blue_6
                        )
                    )
                }

                "yellow_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_1
                        )
                    )
                }

                "yellow_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_2
                        )
                    )
                }

                "yellow_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_3
                        )
                    )
                }

                "yellow_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_4
                        )
                    )
                }

                "yellow_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_5
                        )
                    )
                }

                "yellow_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.yellow_6
                        )
                    )
                }

                "red_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_1
                        )
                    )
                }

                "red_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_2
                        )
                    )
                }

                "red_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_3
                        )
                    )
                }

                "red_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_4
                        )
                    )
                }

                "red_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_5
                        )
                    )
                }

                "red_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.red_6
                        )
                    )
                }

                "green_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_1
                        )
                    )
                }

                "green_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_2
                        )
                    )
                }

                "green_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_3
                        )
                    )
                }

                "green_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_4
                        )
                    )
                }

                "green_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_5
                        )
                    )
                }

                "green_6" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.green_6
                        )
                    )
                }

                "orange_0" -> {
                    // The orange family is numbered 0 to 5, unlike the others, so "orange_6" is
                    // not a valid key and falls through.
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_0
                        )
                    )
                }

                "orange_1" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_1
                        )
                    )
                }

                "orange_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_2
                        )
                    )
                }

                "orange_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_3
                        )
                    )
                }

                "orange_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_4
                        )
                    )
                }

                "orange_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.orange_5
                        )
                    )
                }

                "purple_1" -> {
                    // purple_1 to purple_6 are separate keys from purple_500. purple_500 is used
                    // only by "default", "custom" and the empty-value path.
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_1
                        )
                    )
                }

                "purple_2" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_2
                        )
                    )
                }

                "purple_3" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_3
                        )
                    )
                }

                "purple_4" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_4
                        )
                    )
                }

                "purple_5" -> {
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_5
                        )
                    )
                }

                "purple_6" -> {
                    // Last colour key. A new colour value needs both a case here and a matching
                    // color resource; otherwise it falls through silently.
                    binding.filterImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.color.purple_6
                        )
                    )
                }

            }
        } else {
            // An empty preference, meaning no theme was saved, gets the same purple_500 fill as
            // "default". Unlike the other paths, resetPatternView is not called here and videoView
            // is left as it is.
            binding.filterImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.color.purple_500
                )
            )
        }
    }
}
