/*
 * Routes a click to one of four behaviours chosen by the action code given at construction,
 * casting the untyped target to the type that code expects. Code 0 marks the calculator icon as
 * selected on the camouflage screen. Code 1 opens a bottom-sheet confirmation for the selected
 * media. Code 2 dismisses a dialog, and any other code dismisses an icon sheet and reports an
 * empty choice. If the target does not match its code, the unchecked cast throws at click time
 * rather than at construction.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.locker.util.createBottomSheetDialog
import app.camouflage.IconCamouflageSheet
import app.ui.binding.BottomSheetRestoreBinding
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class ClickDispatcher(
    private val target: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            // CamouflageActivity: select the calculator icon
            0 -> {
                val activity = target as CamouflageActivity
                val binding = activity.binding

                // The apply button is hidden only when the calculator is already the current
                // icon.
                if (activity.currentIcon == R.drawable.calculator_3_3) {
                    binding.btnApplyX.visibility = View.GONE
                } else {
                    binding.btnApplyX.visibility = View.VISIBLE
                }
                // Only the calculator tick is shown and the six other marks are hidden, so exactly
                // one icon looks chosen; INVISIBLE rather than GONE keeps the layout from
                // shifting.
                binding.ivCal3xSelected.visibility = View.VISIBLE
                binding.ivDefaultxSelected.visibility = View.INVISIBLE
                binding.ivCal1xSelected.visibility = View.INVISIBLE
                binding.ivCal2xSelected.visibility = View.INVISIBLE
                binding.ivCompass1Selectedx.visibility = View.INVISIBLE
                binding.ivCompass2Selectedx.visibility = View.INVISIBLE
                binding.ivCompass3Selectedx.visibility = View.INVISIBLE

                // The chosen drawable and component name are only stored on the activity here, not
                // applied.
                activity.selectedIcon = R.drawable.calculator_3_3
                activity.selectedComponent = "com.domobile.applockwatcher.calculator3"
            }

            // MediaDetailActivity: confirmation dialog for the selected media
            1 -> {
                val activity = target as MediaDetailActivity
                val selectedMedia = activity.vaultAdapter?.selectedMedia
                // A null adapter or an empty selection makes the click do nothing.
                if (!selectedMedia.isNullOrEmpty()) {
                    var files = ArrayList<PelleTroData>()
                    val binding = BottomSheetRestoreBinding.inflate(activity.layoutInflater)
                    val dialog = activity.createBottomSheetDialog(binding)
                    dialog.findViewById<TextView>(R.id.btnDelete)
                        ?.setOnClickListener(DialogActionClickListener2(dialog, activity, files, 1))
                    dialog.findViewById<TextView>(R.id.btnCancel)
                        ?.setOnClickListener(DialogClickListener3(dialog, activity, 1))
                    // Showing is skipped when the activity is finishing or destroyed, since its
                    // window can no longer host the dialog.
                    if (!activity.isDestroyed && !activity.isFinishing) dialog.show()
                }
            }

            // MediaViewerActivity: dismiss dialog
            2 -> {
                // A null target is allowed here; the safe call then turns the click into a no-op.
                val popupWindow = target as Dialog?
                popupWindow?.dismiss()
            }

            // IconCamouflageSheet: dismiss and report an empty selection
            else -> {
                val sheet = target as IconCamouflageSheet
                sheet.dismiss()
                // The empty selection is reported after the sheet closes; a null listener is
                // skipped.
                sheet.listener?.onIconSelected("")
            }
        }
    }
}
