/*
 * Shows a screen where the user either chooses and answers a security question or, in
 * forgot-password mode, answers the question already stored. onCreate inflates the layout, checks
 * every required view and builds SecurityBinding. It then reads two boolean intent extras into
 * forgotPassword and fromSplash, and those flags decide both the screen text and what
 * onBackPressed does. Clicks, text changes and popup events go to separate listener classes that
 * are given this activity. showQuestionPopup stores its popup in questionPopup and sets
 * popupShown, and both fields are public so those listeners can reach them.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import app.ui.binding.SecurityBinding
import base.BaseHolder
import app.locker.util.PrefsHelper
import app.listeners.ActionClickListener
import app.listeners.ActionClickListener2
import app.listeners.ActivityClickListener
import app.listeners.ClickHandler
import app.listeners.MultiActionClickListener
import app.listeners.SecurityAnswerWatcher
import app.listeners.SecurityItemClickListener
import app.listeners.SecurityPopupDismissListener
import app.listeners.SpecialCharInputFilter

class SecurityActivity : BaseHolder() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SecurityBinding
    /**
     * True when the launching intent carries isForgotPassword; it switches the screen to answering
     * the saved question and makes Back go to the home screen.
     */
    var forgotPassword = false
    /**
     * True when the launching intent carries isFromSplashX; it keeps the skip button visible and
     * makes Back open MainActivity in a fresh task.
     */
    var fromSplash = false
    var popupShown = false
    /**
     * Null until showQuestionPopup runs, then holds the most recent popup, which is replaced on
     * each call.
     */
    var questionPopup: ListPopupWindow? = null
    var pendingCount = INITIAL_VALUE

    /**
     * Builds a new dropdown of the questions array under llX on every call. Its width is copied
     * from llX when the call is made, so a call before layout gives a width of 0. The popup is not
     * modal, so touches outside it still reach the views beneath. Item clicks and dismissal go to
     * listeners that receive this activity.
     */
    fun showQuestionPopup() {
        val stringArray = this.resources.getStringArray(R.array.questions)
        val list: List<String> = stringArray.toList()
        val tvSpinner: View = binding.llX
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(this as Context, R.layout.layout_filter_option, list)
        val customSpinner =
            ListPopupWindow(this)
        customSpinner.setAdapter(adapter)
        customSpinner.setWidth(tvSpinner.getWidth())
        customSpinner.setHeight(-2) // Auto height
        customSpinner.setModal(false)
        customSpinner.setAnchorView(tvSpinner)
        customSpinner.horizontalOffset = 0
        // A negative offset lifts the popup 15 pixels, so it overlaps the lower edge of llX.
        customSpinner.verticalOffset = -15

        val loadDrawable: Drawable? =
            ContextCompat.getDrawable(this, R.drawable.rounded_bg_permission_popup)
        customSpinner.setBackgroundDrawable(loadDrawable)

        questionPopup = customSpinner

        customSpinner.setOnItemClickListener(SecurityItemClickListener(this))
        questionPopup?.setOnDismissListener(SecurityPopupDismissListener(this))
        // Set before show(), so the flag is already true when the popup appears.
        popupShown = true
        questionPopup?.show()
    }


    override fun attachBaseContext(base: Context) {
        // Passes the incoming context through the language manager so that resources load in the
        // chosen language.
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onBackPressed() {
        if (forgotPassword) {
            // Opens the home screen as a new task instead of returning to the previous screen,
            // then finishes this activity.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(startMain)
            finish()
        } else if (fromSplash) {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity
            // becomes its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("TAG", "onCreate: SecurityActivity")
        AdsUtils.logFirebaseEvent(this, "security_question_displayed")
        // Inflated with no parent and without attaching; this root later becomes the content view.
        val inflate = layoutInflater.inflate(R.layout.activity_security, null as ViewGroup?, false)

        // Fails the same way as generated view binding when a required view is absent
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(id)
        )

        // Each lookup searches the inflated tree by id. The first missing id throws with its
        // resource name before binding is assigned.
        val answerLayoutX = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.answerLayoutX)
            ?: missingView(R.id.answerLayoutX)
        val etAnswerX = ViewBindings.findChildViewById<EditText>(inflate, R.id.etAnswerX)
            ?: missingView(R.id.etAnswerX)
        val imageView3 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.imageView3)
            ?: missingView(R.id.imageView3)
        val ivArrowX = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ivArrowX)
            ?: missingView(R.id.ivArrowX)
        val ivBackX = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ivBackX)
            ?: missingView(R.id.ivBackX)
        val ivCloseTextX = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ivCloseTextX)
            ?: missingView(R.id.ivCloseTextX)
        val llX = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.llX)
            ?: missingView(R.id.llX)
        val spinnerX = ViewBindings.findChildViewById<Spinner>(inflate, R.id.spinnerX)
            ?: missingView(R.id.spinnerX)
        val textView11 = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView11)
            ?: missingView(R.id.textView11)
        val textView12 = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView12)
            ?: missingView(R.id.textView12)
        val textView54 = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView54)
            ?: missingView(R.id.textView54)
        val textView72 = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView72)
            ?: missingView(R.id.textView72)
        val textView78 = ViewBindings.findChildViewById<TextView>(inflate, R.id.textView78)
            ?: missingView(R.id.textView78)
        val tip = ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.tip)
            ?: missingView(R.id.tip)
        val tvDescX = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvDescX)
            ?: missingView(R.id.tvDescX)
        val tvDoneX = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvDoneX)
            ?: missingView(R.id.tvDoneX)
        val tvQuestionX = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvQuestionX)
            ?: missingView(R.id.tvQuestionX)
        val tvSkipNow = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvSkipNow)
            ?: missingView(R.id.tvSkipNow)
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val ld = inflate as ConstraintLayout
        binding = SecurityBinding(
            ld,
            answerLayoutX,
            etAnswerX,
            imageView3,
            ivArrowX,
            ivBackX,
            ivCloseTextX,
            llX,
            spinnerX,
            textView11,
            textView12,
            textView54,
            textView72,
            textView78,
            tip,
            tvDescX,
            tvDoneX,
            tvQuestionX,
            tvSkipNow
        )
        setContentView(ld)
        binding.etAnswerX.requestFocus()
        val intent = this.intent
        var z = false
        // A missing intent and a missing extra both give false.
        this.forgotPassword = intent != null && intent.getBooleanExtra("isForgotPassword", false)
        val intent2 = this.intent
        if (intent2 != null && intent2.getBooleanExtra("isFromSplashX", false)) {
            z = true
        }
        this.fromSplash = z
        // Skip is offered only when the screen was opened from the splash flow.
        if (!z) {
            binding.tvSkipNow.visibility = View.GONE
        }
        // Filters run in array order, the character filter first and then the length limit. For
        // example, a 35-character paste that passes the first filter is cut to 30 characters.
        val specialCharInputFilter = SpecialCharInputFilter("~#.,^|$%&*!")
        binding.etAnswerX.setFilters(
            arrayOf<InputFilter>(
                specialCharInputFilter,
                InputFilter.LengthFilter(30)
            )
        ) // applying both filters together with array
        // Mode 0 is MODE_PRIVATE. A missing key or a null value becomes an empty string, which is
        // what the Done listener receives.
        val stringPref = applicationContext.getSharedPreferences(
            applicationContext.getString(R.string.prefs_locker), 0
        ).getString("security_answer", "") ?: ""
        val prefsHelper = PrefsHelper.getInstance(this)
        val question = prefsHelper.getInt("Q_NO")
        // Maps the stored index to a label: 0 gives q1, 1 gives q2, and any other value, such as 2
        // or 7, gives q3.
        val questionLabel: String = when (question) {
            0 -> {
                getString(R.string.q1)
            }

            1 -> {
                getString(R.string.q2)
            }

            else -> {
                getString(R.string.q3)
            }
        }
        // Plain single-line text with keyboard suggestions switched off.
        binding.etAnswerX.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        if (forgotPassword) {
            binding.tvQuestionX.setText(questionLabel)
        }
        binding.tvDoneX.setOnClickListener(ActionClickListener2(this, stringPref, 0))
        binding.etAnswerX.addTextChangedListener(SecurityAnswerWatcher(this))
        Log.e("SecurityQuestionBottom", "question : $questionLabel")
        // In forgot-password mode the arrow is hidden with INVISIBLE, so it keeps its space, and
        // the description asks for the answer. Otherwise the first entry of the questions array is
        // shown as the starting choice.
        if (forgotPassword) {
            binding.tvQuestionX.setText(questionLabel)
            binding.ivArrowX.visibility = View.INVISIBLE
            binding.tvDescX.setText(getString(R.string.give_an_answer_to_reset_your_password))
        } else {
            binding.tvQuestionX.setText(getResources().getStringArray(R.array.questions).get(0))
        }
        // Each listener class takes this activity plus an int code that selects its action.
        binding.ivBackX.setOnClickListener(ClickHandler(this, 4))
        binding.tvSkipNow.setOnClickListener(ActivityClickListener(this, 4))
        binding.clearButton.setOnClickListener(ActionClickListener(this, 2))
        binding.llX.setOnClickListener(MultiActionClickListener(this, 4))
    }

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations removes the transition when leaving, and onResume does
        // the same on return.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(0, 0)
    }
}
