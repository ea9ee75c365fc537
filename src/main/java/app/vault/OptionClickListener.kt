/*
 * One click handler serves two unrelated actions, chosen by the constructor that built it: the
 * first constructor sets mode 1 and the second sets mode 2, and onClick branches on that mode,
 * casting the untyped fields back to the types that constructor stored. In mode 1 it dismisses a
 * popup, marks one image selected and two unselected, then inflates an hours/minutes/seconds
 * picker. It binds the picker, preloads it from the saved custom relock time and shows it as a
 * bottom sheet whose save and cancel buttons go to other listeners. In mode 2 it saves the chosen
 * sorting values to preferences, regroups the vault fragment's selected media by folder name into
 * its adapter and dismisses the sort dialog.
 */
package app.vault

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogActionClickListener2
import app.listeners.DialogDismissClickListener2
import app.listeners.RatingPickerListener
import app.locker.util.PrefsHelper
import app.locker.util.createBottomSheetDialog
import app.ui.binding.NumberPickerDialogBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shawnlin.numberpicker.NumberPicker
import kotlin.jvm.internal.Ref
import androidx.fragment.app.FragmentActivity

class OptionClickListener : View.OnClickListener {
    /**
     * Untyped slots shared by both modes; what each holds depends on the constructor that filled
     * it, so onClick must cast them to the types assigned there.
     */
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    private var fourth: Any? = null
    private var fifth: Any? = null

    /**
     * Only the second constructor sets these; they carry the sorting and sorting-type values that
     * the mode 2 branch writes to preferences.
     */
    private var ref1: Ref.ObjectRef<String?>? = null
    private var ref2: Ref.ObjectRef<String?>? = null

    /**
     * Chooses the onClick branch; each constructor sets it, so it is 1 or 2 after construction.
     */
    private var position: Int? = null

    /**
     * Mode 1: the first slot holds the popup to dismiss, the second the image to mark selected,
     * and the fourth and fifth the images to mark unselected.
     */
    constructor(
        popupWindow: PopupWindow,
        selectedImage: ImageView,
        fragment: SettingsFragment,
        firstImage: ImageView,
        secondImage: ImageView
    ) : super() {
        this.first = popupWindow
        this.second = selectedImage
        this.third = fragment
        this.fourth = firstImage
        this.fifth = secondImage
        this.position = 1
    }

    /**
     * Mode 2: ref1 and ref2 carry the pending sort settings, the fourth slot the dialog to dismiss
     * and the fifth the activity used for preferences.
     */
    constructor(
        sorting: Ref.ObjectRef<String?>,
        sortingType: Ref.ObjectRef<String?>,
        fragment: VaultFragment,
        unlockDialog: BottomSheetDialog,
        activity: FragmentActivity
    ) : super() {
        this.ref1 = sorting
        this.ref2 = sortingType
        this.third = fragment
        this.fourth = unlockDialog
        this.fifth = activity
        this.position = 2
    }

    override fun onClick(v: View?) {
        when (position) {
            1 -> {
                val popupDialog1 = first as PopupWindow
                val view1 = second as ImageView
                val view2 = third as SettingsFragment
                val view3 = fourth as ImageView
                val view4 = fifth as ImageView
                // The popup closes before the picker sheet opens, and the three images are updated
                // so the clicked option shows as selected.
                popupDialog1.dismiss()
                // activity!! throws if the fragment is no longer attached to an activity.
                val selectedImage1 = ContextCompat.getDrawable(view2.activity!!, R.drawable.selected_lang)
                view1.setImageDrawable(selectedImage1)
                val selectedImage2 = ContextCompat.getDrawable(view2.activity!!, R.drawable.unselected_lang)
                view3.setImageDrawable(selectedImage2)
                val selectedImage3 = ContextCompat.getDrawable(view2.activity!!, R.drawable.unselected_lang)
                view4.setImageDrawable(selectedImage3)
                // Inflated with no parent; the root is passed on inside the binding to
                // createBottomSheetDialog.
                @SuppressLint("InflateParams") val view = view2.layoutInflater.inflate(
                    R.layout.num_picker_layout, null, false
                )
                // Bind the picker layout, failing on the first missing child view
                val btnCancelX = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnCancelX)
                    ?: throw missingView(view, R.id.btnCancelX)
                val btnSave = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnSave)
                    ?: throw missingView(view, R.id.btnSave)
                val numberPickerHour = ViewBindings.findChildViewById<NumberPicker>(view, R.id.number_picker_hour)
                    ?: throw missingView(view, R.id.number_picker_hour)
                val numberPickerMins = ViewBindings.findChildViewById<NumberPicker>(view, R.id.number_picker_mins)
                    ?: throw missingView(view, R.id.number_picker_mins)
                val numberPickerSec = ViewBindings.findChildViewById<NumberPicker>(view, R.id.number_picker_sec)
                    ?: throw missingView(view, R.id.number_picker_sec)
                // The cast assumes the layout root is a ConstraintLayout; the binding receives it
                // twice, as its root and as a separate field.
                val rootView = view as ConstraintLayout
                val textView10 = ViewBindings.findChildViewById<TextView>(view, R.id.textView10)
                    ?: throw missingView(view, R.id.textView10)
                val textView14 = ViewBindings.findChildViewById<TextView>(view, R.id.textView14)
                    ?: throw missingView(view, R.id.textView14)
                val textView35 = ViewBindings.findChildViewById<TextView>(view, R.id.textView35)
                    ?: throw missingView(view, R.id.textView35)
                val textView36 = ViewBindings.findChildViewById<TextView>(view, R.id.textView36)
                    ?: throw missingView(view, R.id.textView36)
                val textView8 = ViewBindings.findChildViewById<TextView>(view, R.id.textView8)
                    ?: throw missingView(view, R.id.textView8)
                val textView9 = ViewBindings.findChildViewById<TextView>(view, R.id.textView9)
                    ?: throw missingView(view, R.id.textView9)
                val view7 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.view7)
                    ?: throw missingView(view, R.id.view7)
                val binding = NumberPickerDialogBinding(
                    rootView,
                    btnCancelX,
                    btnSave,
                    numberPickerHour,
                    numberPickerMins,
                    numberPickerSec,
                    rootView,
                    textView10,
                    textView14,
                    textView35,
                    textView36,
                    textView8,
                    textView9,
                    view7
                )

                // The dialog is only created while the fragment has an activity; later calls on it
                // use safe calls.
                var popupDialog: Dialog? = null
                if (view2.activity != null) {
                    popupDialog =
                        view2.requireActivity().createBottomSheetDialog(binding)
                }
                var customFont: Typeface? = null
                if (view2.activity != null) {
                    customFont =
                        ResourcesCompat.getFont(view2.requireActivity(), R.font.lexend_bold)
                }
                // Each wheel gets the bold font for normal and selected items; a null font is
                // passed on if the fragment has lost its activity.
                numberPickerHour.setTypeface(customFont)

                customFont =
                    view2.activity?.run {
                        ResourcesCompat.getFont(this, R.font.lexend_bold)
                    }
                numberPickerMins.setTypeface(customFont)

                customFont =
                    view2.activity?.run {
                        ResourcesCompat.getFont(this, R.font.lexend_bold)
                    }
                numberPickerSec.setTypeface(customFont)
                numberPickerHour.setSelectedTypeface(
                    view2.activity?.run {
                        ResourcesCompat.getFont(this, R.font.lexend_bold)
                    }
                )
                numberPickerMins.setSelectedTypeface(
                    view2.activity?.run {
                        ResourcesCompat.getFont(this, R.font.lexend_bold)
                    }
                )
                numberPickerSec.setSelectedTypeface(
                    view2.activity?.run {
                        ResourcesCompat.getFont(this, R.font.lexend_bold)
                    }
                )
                // Each wheel gets its own value-changed listener, each built from the same binding
                // and fragment.
                numberPickerHour.setOnValueChangedListener(
                    ButtonBackgroundListener(
                        binding,
                        view2
                    )
                )
                numberPickerMins.setOnValueChangedListener(
                    RatingPickerListener(
                        binding,
                        view2
                    )
                )
                numberPickerSec.setOnValueChangedListener(
                    PickerCallbackAdapter(
                        binding,
                        view2
                    )
                )
                // Reads the relock option from the preferences file named by the prefs_locker
                // string; a missing key yields "" and a missing activity yields null, and both
                // count as no option.
                val spf = view2.activity?.applicationContext
                    ?.let {
                        it.getSharedPreferences(
                            it.getString(R.string.prefs_locker), Context.MODE_PRIVATE
                        )
                    }
                val timOption = spf?.let {
                    it.getString("RELOCK_SETTING", "") ?: ""
                }

                // Only CUSTOM_TIME preloads the wheels; any other stored option, or none, gives
                // the save button the disabled background instead.
                if (!timOption.isNullOrEmpty()) {
                    when (timOption) {
                        "CUSTOM_TIME" -> {

                            val time = view2.activity?.let {
                                // Defaults to -1 when no custom time is saved; each division then
                                // truncates toward zero, so all three wheels get 0.
                                PrefsHelper.getInstance(it)
                                    .getLong("CUSTOM_TIME_LONG", -1L)
                            }
                            val customTime = time
                            if (customTime != null) {
                                // split the stored milliseconds into hours, minutes and seconds
                                val h = (customTime / (1000 * 60 * 60));
                                val m = ((customTime % (1000 * 60 * 60)) / (1000 * 60));
                                val s = (((customTime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

                                numberPickerHour.value = h.toInt()
                                numberPickerMins.value = m.toInt()
                                numberPickerSec.value = s.toInt()
                            }
                        }

                        else -> {
                            view2.activity?.run {
                                ContextCompat.getDrawable(this, R.drawable.disabled_bg_green)?.let {
                                    btnSave.background =
                                        it
                                }
                            }
                        }
                    }
                } else {
                    view2.activity?.run {
                        ContextCompat.getDrawable(this, R.drawable.disabled_bg_green)
                            ?.let { btnSave.background = it }
                    }
                }

                // Save and cancel are handed to separate listeners, and both receive the dialog,
                // which may be null.
                btnSave.setOnClickListener(
                    DialogActionClickListener2(
                        binding,
                        view2,
                        popupDialog
                    )
                )
                btnCancelX.setOnClickListener(DialogDismissClickListener2(popupDialog, 1))
                // The window background is made transparent and the navigation bar is set to
                // dark_blue; the !! below throws if the fragment has no activity.
                popupDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupDialog?.window?.navigationBarColor =
                    (view2.activity?.let {
                        ContextCompat.getColor(
                            it,
                            R.color.dark_blue
                        )
                    }!!)
                // The sheet is shown only while the fragment is added, so no dialog appears for a
                // fragment that has been removed.
                if (view2.isAdded) popupDialog?.show()
            }

            2 -> {
                // These !! calls hold because the second constructor always sets both references.
                val sortType = ref1!!
                val sortWith = ref2!!
                val vaultFragment = third as VaultFragment
                val d = fourth as BottomSheetDialog
                val activity = fifth as FragmentActivity
                // A null choice is skipped, which leaves the previously stored SORTING or
                // SORTING_TYPE value in place.
                sortType.element?.let {
                    PrefsHelper.getInstance(activity).putString2("SORTING", it)
                }
                sortWith.element?.let {
                    PrefsHelper.getInstance(activity).putString2("SORTING_TYPE", it)
                }

                // groupBy keeps the order in which folder names first appear and the item order
                // within each folder, and toList turns the map into folder-to-items pairs.
                // Example: items in folders A, B, A give [(A, [1st, 3rd]), (B, [2nd])].
                val mapMediaSortByFolderNames = vaultFragment.selectedMedia.groupBy { it.folderName }
                val mediaToAddToAdapter = mapMediaSortByFolderNames.toList()
                val adapterVideos = vaultFragment.adapter

                adapterVideos?.mediaList = mediaToAddToAdapter
                // The whole adapter is refreshed because its entire list was replaced.
                adapterVideos?.notifyDataSetChanged()

                d.dismiss()
            }
        }
    }

    /**
     * Builds the error thrown when a required child view is absent, naming it by its full resource
     * name.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
