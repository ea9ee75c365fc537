/*
 * Shows a swipeable permission tutorial whose first description and button label depend on the
 * device brand, and restarts the lock screen service once the needed permissions come back
 * granted. onCreate binds the views and normalizes Build.BRAND into the brand field. It then fills
 * the first step's text, sets up an edge-to-edge window and wires the pager, dots indicator and
 * both buttons to listener objects. onActivityResult checks permissions only for one request code,
 * and onDestroy logs a completion event.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import app.ui.adapters.TutorialPagerAdapter
import ads.AdsUtils
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import base.BaseHolder
import app.click.listeners.ActionClickListener
import com.zennolix.applocker.lockapps.password.locker.R
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import androidx.core.content.ContextCompat
import app.ui.binding.OnboardingBinding
import app.listeners.DialogClickListener2
import app.listeners.PermissionTutorialPageListener
import permissions.PermissionChecker
import app.locker.util.AppUtils
import androidx.viewbinding.ViewBindings

class PermissionTutorialActivity : BaseHolder() {
    /**
     * Assigned in onCreate before any other member reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OnboardingBinding

    private lateinit var permissionPagerAdapter: TutorialPagerAdapter

    /**
     * Holds Build.BRAND as reported, except that brands containing "realme" become "oppo" and
     * those containing "redmi" become "xiaomi"; for example "Redmi" is stored as "xiaomi", while
     * "TECNO" stays "TECNO".
     */
    var brand = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AdsUtils.logFirebaseEvent(this,"permission_tutorial_screen_opened")
        // Inflate the layout and bind each required child view; a missing view aborts with its resource name
        val view: View = layoutInflater.inflate(R.layout.activity_permission_tutorial, null, false)
        val btnAllow = ViewBindings.findChildViewById<View>(view, R.id.btnAllowX) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnAllowX))
        val dotsIndicator = ViewBindings.findChildViewById<View>(view, R.id.dot3X) as WormDotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dot3X))
        val ivClose = ViewBindings.findChildViewById<View>(view, R.id.ivCloseX) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCloseX))
        val illustration = ViewBindings.findChildViewById<View>(view, R.id.ivNumberX) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivNumberX))
        val divider = ViewBindings.findChildViewById<View>(view, R.id.topViewX)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topViewX))
        val descriptionText = ViewBindings.findChildViewById<View>(view, R.id.tvTitleX) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitleX))
        val viewPager = ViewBindings.findChildViewById<View>(view, R.id.view_pagerX) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pagerX))
        // The inflated layout's root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = OnboardingBinding(root, btnAllow, dotsIndicator, ivClose, illustration, divider, descriptionText, viewPager)
        setContentView(root)
        intent?.getStringExtra("activityName")
        // also stores the raw brand in the field before the realme check, so each later check
        // reads the value left by the one before it.
        if (Build.BRAND.also { this.brand = it }.contains("realme", ignoreCase = true)) {
            this.brand = "oppo"
        }
        if (this.brand.contains("redmi", ignoreCase = true)) {
            this.brand = "xiaomi"
        }
        // Case-insensitive, so "TECNO" and "Tecno" both take this branch, which builds a coloured
        // sentence in place of the HTML text used for other brands.
        if (this.brand.contains("tecno", ignoreCase = true)) {
            binding.illustration.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_one_))
            val yellowColor = resources.getColor(R.color.yellow_guide)
            val whiteColor = resources.getColor(R.color.white_uc)
            // Spans cover 0 to each piece's own length before appending, so only the app name is
            // yellow and the plain spaces between pieces carry no colour span.
            val builder = android.text.SpannableStringBuilder()

            // “Find”
            builder.append(SpannableString(getString(R.string.find)).apply {
                setSpan(android.text.style.ForegroundColorSpan(whiteColor), 0, length, 0)
            })

            builder.append(" ")
            // app name
            builder.append(SpannableString(getString(R.string.app_name)).apply {
                setSpan(android.text.style.ForegroundColorSpan(yellowColor), 0, length, 0)
            })

            builder.append(" ")

            // “and turn on the switch”
            builder.append(SpannableString(getString(R.string.and_turn_on_the_switch)).apply {
                setSpan(android.text.style.ForegroundColorSpan(whiteColor), 0, length, 0)
            })
            binding.descriptionText.text = builder

            // Only this branch relabels the button; other brands keep the label from the layout.
            binding.nextButton.text = getString(R.string.go_to_set)
        } else {
            binding.illustration.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_one_))
            // From API 24 (N) the two-argument fromHtml with FROM_HTML_MODE_COMPACT is used, and
            // older versions fall back to the single-argument overload.
            binding.descriptionText.text = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.N)
                Html.fromHtml(
                getString(R.string.oppo_one_text), Html
                    .FROM_HTML_MODE_COMPACT)
            else Html.fromHtml(
                getString(R.string.oppo_one_text))        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the transparent status bar,
        // which is why the divider is pushed down below.
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = resources.getColor(R.color.splash_bg)
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        // The margin equals the status bar height, so the divider and views placed after it start
        // below the bar; reassigning layoutParams makes the view apply the change.
        val layoutParams = binding.divider.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        binding.divider.layoutParams = layoutParams
        permissionPagerAdapter =
            TutorialPagerAdapter()
        binding.viewPager.adapter = permissionPagerAdapter
        // The adapter is set on the pager first, so the indicator can read the page count when it
        // attaches.
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(PermissionTutorialPageListener(this))
        binding.ivClose.setOnClickListener(
            ActionClickListener(this, 1)
        )
        binding.nextButton.setOnClickListener(DialogClickListener2(this, 1))
    }



    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are ignored.
        if (requestCode == 9089) {
            // The service starts only when hasAllPermissions is true. If hasSpecialAccess is also
            // true, isAutoStartGranted must pass as well; if it is false, the service starts
            // directly.
            if (PermissionChecker.hasAllPermissions(this.applicationContext)) {
                if (PermissionChecker.hasSpecialAccess()) {
                    if (PermissionChecker.isAutoStartGranted(applicationContext)) {
                        AppUtils.startLockScreenService(this)
                    }
                } else {
                    AppUtils.startLockScreenService(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs on every destroy of this activity, whether it closes through a button, back
        // navigation or a configuration change.
        AdsUtils.logFirebaseEvent(this,"privacy_permission_tutorial_complete")
    }
}
