/*
 * Runs the feedback screen. onCreate inflates the layout, binds its views by hand into
 * ToggleFilterBinding and attaches listener objects that each receive this activity. The issue
 * toggles keep selectedIssues in step with what is checked. An attachment starts in
 * openImagePicker and comes back to onActivityResult under pickImageRequestCode. It is then copied
 * on an IO coroutine into a temporary file, and only after that, on the main thread, is its path
 * added to adapter and the list shown. A result under finishRequestCode closes the screen with
 * RESULT_OK.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.activities

import ads.AdsUtils
import base.BaseHolder
import app.ui.binding.ToggleFilterBinding
import util.CoroutineFactory
import app.listeners.ActionClickListener3
import app.listeners.ActivityClickListener
import app.listeners.ButtonClickListener
import app.listeners.CheckedChangeListener
import app.listeners.FeedbackCheckListener
import app.listeners.FeedbackCheckedListener
import app.listeners.FeedbackPathRemover
import app.listeners.FeedbackTextWatcher
import app.listeners.MultiClickListener
import app.ui.adapters.DeletableThemeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zennolix.applocker.lockapps.password.MainApplication
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.flexbox.FlexboxLayout
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseHolder() {
    /**
     * onActivityResult treats a result with this code as a picked image and attaches a copy of it.
     */
    val pickImageRequestCode = 5000
    /**
     * When a result arrives with this code, onActivityResult sets RESULT_OK and finishes this
     * screen.
     */
    val finishRequestCode = 3453
    /**
     * Holds the labels of the currently checked issue toggles, in the order they were checked.
     * onIssueCheckedChanged adds a label at most once and removes it when its toggle is unchecked.
     */
    var selectedIssues = ArrayList<String>()
    /**
     * Both are set in onCreate and are lateinit. onActivityResult uses them later, on the main
     * thread, to show attachments.
     */
    lateinit var binding: ToggleFilterBinding
    lateinit var adapter: DeletableThemeAdapter

    companion object {
        /**
         * Passed as the orientation of the attachment list's LinearLayoutManager; 0 is HORIZONTAL,
         * so attached paths are laid out side by side.
         */
        const val DEFAULT_FLAG = 0
    }

    fun openImagePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        val chooserIntent = Intent.createChooser(intent, "Select Image")
        startActivityForResult(chooserIntent, pickImageRequestCode)
    }

    /**
     * Keeps selectedIssues in step with a toggle. Checking adds its text unless it is already
     * present, and unchecking removes it. Removing text that was never added changes nothing. Each
     * change is logged with the whole list.
     */
    fun onIssueCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (!selectedIssues.contains(button.text)) {
                selectedIssues.add(button.text.toString())
            }
            Log.e("TAG", "isChecked: $selectedIssues")
            return
        }
        selectedIssues.remove(button.text.toString())
        Log.e("TAG", "isChecked not: $selectedIssues")
    }

    /**
     * Wraps the base context with the language manager's locale before the activity uses it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MainApplication.languageManager?.applyLanguage(base))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == pickImageRequestCode) {
            // Cancelled picks, a missing application or a null result intent end here and attach
            // nothing.
            if (resultCode != RESULT_OK || application == null || intent == null) return

            // A result with no data Uri attaches nothing.
            intent.data?.let { selectedImageUri ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // The copy runs on Dispatchers.IO inside lifecycleScope, so the file work
                    // stays off the main thread and the job is cancelled if the activity is
                    // destroyed.
                    val application = application as Context
                    // Copy the picked image into a temporary file whose path is shown as an attachment.
                    var filename: File? = null
                    var openInputStream: InputStream? = null
                    var fileOutputStream: FileOutputStream? = null
                    try {
                        openInputStream = application.contentResolver.openInputStream(selectedImageUri)
                        // The display name is split into two parts, which serve as the prefix and
                        // suffix of the temp file. If the split gives fewer than two parts, no
                        // temp file is made, filename stays null and nothing is attached.
                        val name = CoroutineFactory.getFileName(application, selectedImageUri)
                        val attachmentSplitName = CoroutineFactory.splitFileName(name)
                        try {
                            if (attachmentSplitName.size >= 2) {
                                // File.createTempFile throws IllegalArgumentException when the
                                // prefix is shorter than three characters. That case is caught
                                // below and also leaves filename null.
                                filename =
                                    File.createTempFile(attachmentSplitName[0], attachmentSplitName[1])
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                        if (filename != null) {
                            // The temp file takes the picked file's name through renameFile and is
                            // marked for deletion when the process exits.
                            filename = CoroutineFactory.renameFile(filename, name)
                            filename!!.deleteOnExit()
                        }
                        if (filename != null) {
                            // If the output file cannot be opened, the stream stays null.
                            fileOutputStream = try {
                                FileOutputStream(filename)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            fileOutputStream = null
                        }
                        if (openInputStream != null) {
                            // The content is copied into the temp file, and the input stream is
                            // closed afterwards whether or not the copy produced output.
                            CoroutineFactory.copyStream(openInputStream, fileOutputStream)
                            try {
                                openInputStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            fileOutputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        // Any other failure closes both streams, deletes the partly written file
                        // and sets filename to null, so the let below attaches nothing.
                        e.printStackTrace()
                        try {
                            openInputStream?.close()
                        } catch (ce: IOException) {
                            ce.printStackTrace()
                        }
                        try {
                            fileOutputStream?.close()
                        } catch (ce: IOException) {
                            ce.printStackTrace()
                        }
                        filename?.delete()
                        filename = null
                    }
                    filename?.let { file ->
                        withContext(Dispatchers.Main) {
                            // Runs on the main thread because it touches the adapter and views.
                            // The absolute path is appended, and the whole list is redrawn with
                            // notifyDataSetChanged.
                            adapter.items.add(file.absolutePath)
                            adapter.notifyDataSetChanged()

                            // Once a file is attached, the list replaces the counter view.
                            binding.tagList.visibility = View.VISIBLE
                            binding.counter.visibility = View.GONE

                            // Hide clearIcon if the number of items in the adapter is 4 or more
                            if (adapter.itemCount >= 4) {
                                binding.clearIcon.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            return
        }
        if (requestCode == finishRequestCode) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Views are located by id in the inflated layout, handed to ToggleFilterBinding, and then the
     * adapter and listeners are attached through the binding's own property names.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup either returns the view or throws with the resource name, so the constructor
        // below never receives a null.
        val btnSubmit = findRequiredView<AppCompatButton>(R.id.btnSubmit)
        val etMessage = findRequiredView<EditText>(R.id.etMessage)
        val imageView38 = findRequiredView<ImageView>(R.id.imageView38)
        val ivBackx = findRequiredView<ImageView>(R.id.ivBackx)
        val linearLayout = findRequiredView<LinearLayout>(R.id.linearLayout)
        val regularLayoutx = findRequiredView<ConstraintLayout>(R.id.regularLayoutx)
        val rv = findRequiredView<RecyclerView>(R.id.rv)
        val textView = findRequiredView<TextView>(R.id.textView)
        val textView42 = findRequiredView<TextView>(R.id.textView42)
        val textsLayout = findRequiredView<FlexboxLayout>(R.id.textsLayout)
        val tvCrashes = findRequiredView<ToggleButton>(R.id.tvCrashes)
        val tvFailedToLock = findRequiredView<ToggleButton>(R.id.tvFailedToLock)
        val tvFingerprintFailed = findRequiredView<ToggleButton>(R.id.tvFingerprintFailed)
        val tvOthers = findRequiredView<ToggleButton>(R.id.tvOthers)
        val tvTitlex = findRequiredView<TextView>(R.id.tvTitlex)
        val root = view as ConstraintLayout
        // Arguments follow ToggleFilterBinding's constructor order. Two views of the same type
        // placed in the wrong slots would still compile but would bind the wrong views.
        binding = ToggleFilterBinding(
            root, btnSubmit, etMessage, imageView38, ivBackx, linearLayout, regularLayoutx, rv,
            textView, textView42, textsLayout, tvCrashes, tvFailedToLock, tvFingerprintFailed,
            tvOthers, tvTitlex
        )
        setContentView(root)

        AdsUtils.logFirebaseEvent(this, "feedback_screen_displayed")

        // The adapter starts with an empty list, which onActivityResult appends paths to.
        // FeedbackPathRemover receives this activity.
        adapter = DeletableThemeAdapter(ArrayList(), FeedbackPathRemover(this))
        binding.tagList.layoutManager = LinearLayoutManager(this, DEFAULT_FLAG, false)
        binding.tagList.adapter = adapter

        // Every listener gets this activity, and some also get an integer argument.
        binding.backIcon.setOnClickListener(ActivityClickListener(this, 1))

        binding.filterAll.setOnCheckedChangeListener(FeedbackCheckedListener(this))

        binding.filterRecent.setOnCheckedChangeListener(FeedbackCheckedListener(this))

        binding.filterFavorite.setOnCheckedChangeListener(CheckedChangeListener(this))

        binding.filterLocked.setOnCheckedChangeListener(FeedbackCheckListener(this))

        binding.etMessage.addTextChangedListener(FeedbackTextWatcher(this))

        binding.actionButton.setOnClickListener(ActionClickListener3(this, 1))

        binding.clearIcon.setOnClickListener(ButtonClickListener(this, 1))

        binding.counter.setOnClickListener(MultiClickListener(this, 1))
    }
}
