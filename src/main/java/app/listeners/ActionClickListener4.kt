/*
 * Handles clicks for four unrelated screens. The constructor's c chooses the branch, and b is cast
 * to the type that branch needs, so a mismatched pair fails with a ClassCastException at click
 * time. Branch 0 marks one camouflage icon as chosen in CamouflageActivity. Branch 1 toggles
 * select-all or clear-all on media lists in MediaDetailActivity and keeps the shared
 * AppUtils.excludedPackages in step with the adapter's selection. Branch 2 finishes the
 * SplashActivity consent step and may start ads, and any other c dismisses b as a Dialog.
 */
package app.listeners

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.locker.util.AppUtils
import app.locker.util.PrefsHelper
import ads.AdsManager
import ads.AdsUtils
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.ui.activities.CamouflageActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SplashActivity

/**
 * b is held as Any? and cast only inside onClick, so its type is checked on each click rather than
 * at construction; every c other than 0, 1 and 2 falls to the Dialog branch.
 */
class ActionClickListener4(private val b: Any?, private val c: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (c) {
            0 -> {
                val a = b as CamouflageActivity
                // The apply button is hidden when currentIcon already equals the icon this click
                // selects and shown otherwise, so it only appears when the pick differs from the
                // icon in use.
                if (a.currentIcon == R.drawable.cleaner_1_1) {
                    a.binding.btnApplyX.visibility = View.GONE
                } else {
                    a.binding.btnApplyX.visibility = View.VISIBLE
                }
                // Only this icon's selection marker is made visible; the other six use INVISIBLE
                // rather than GONE, so they keep their space and the layout does not shift.
                a.binding.ivCompass1Selectedx.visibility = View.VISIBLE
                a.binding.ivDefaultxSelected.visibility = View.INVISIBLE
                a.binding.ivCal1xSelected.visibility = View.INVISIBLE
                a.binding.ivCal2xSelected.visibility = View.INVISIBLE
                a.binding.ivCal3xSelected.visibility = View.INVISIBLE
                a.binding.ivCompass2Selectedx.visibility = View.INVISIBLE
                a.binding.ivCompass3Selectedx.visibility = View.INVISIBLE
                a.selectedIcon = R.drawable.cleaner_1_1
                // selectedComponent is set together with selectedIcon, so applying always uses a
                // matching pair.
                a.selectedComponent = "com.domobile.applockwatcher.compass1"
            }
            1 -> {
                val a = b as MediaDetailActivity
                // Vault lists go through vaultAdapter and its selectAll, while other lists use
                // mediaDetailAdapterX and have their selection collections edited directly here.
                if (a.isFromVault) {
                    val z = a.vaultAdapter
                    if (z?.selectedMedia?.isNotEmpty() == true) {
                        // With a partial selection, for example 2 of 5 items, everything is
                        // selected; with all 5 selected, the second test holds and the selection
                        // is cleared.
                        if (z.selectedMedia?.size!! < z.itemCount!!)
                            z.selectAll(true)
                        else if (!(z.selectedMedia?.isEmpty()!!))
                            z.selectAll(false)
                    } else if (z?.selectedMedia?.isEmpty()!!) {
                        z?.selectAll(true)
                    }
                } else {
                    val y = a.mediaDetailAdapterX
                    // When mediaDetailAdapterX is null, the else at the end only resets the icon,
                    // the exclusion set and the buttons.
                    if (y != null) {
                        if (y.selectedItems.isNotEmpty()) {
                            // Select-all runs when some but not all items are chosen, and the else
                            // below clears them when every item is already chosen; for example 3
                            // of 7 selects all 7, while 7 of 7 clears.
                            if (y.selectedItems.size < y.itemCount) {
                                a.binding.rightIcon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        a,
                                        R.drawable.select_all_01
                                    )
                                )
                                // Select every item of the adapter
                                y.selectedIdMap.clear()
                                y.selectedItems.clear()
                                for (i in 0 until y.list.size) {
                                    val item = y.list[i]
                                    // selectedIdMap is keyed by fileId as Int and maps to the list
                                    // position, so after the loop it and selectedItems describe
                                    // the same set.
                                    y.selectedIdMap[item.fileId.toInt()] = i
                                    y.selectedItems.add(item)
                                }
                                y.notifyDataSetChanged()
                                // list refers to y.selectedItems itself, not a copy. excludedPackages
                                // is cleared first, so it ends up holding exactly the current
                                // selection.
                                val list = y.selectedItems
                                AppUtils.excludedPackages.run {
                                    clear()
                                    addAll(list)
                                }
                                // The selection can only be empty here when the adapter's list is
                                // empty, and then the unselect icon is put back.
                                if (list.isEmpty()) {
                                    a.binding.rightIcon.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            a,
                                            R.drawable.unselect_01
                                        )
                                    )
                                } else {
                                    a.binding.actionButton.visibility = View.VISIBLE
                                    // The button text is the hide string, a space, then whatever
                                    // selectedCountText returns for the new selection.
                                    val s = buildString {
                                        append(a.getString(R.string.hide))
                                        append(" ")
                                        append(y.selectedCountText())
                                    }
                                    a.binding.actionButton.text = s
                                }
                            } else {
                                a.binding.rightIcon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        a,
                                        R.drawable.unselect_01
                                    )
                                )
                                // The shared exclusion set is cleared together with the adapter
                                // selection, so the two stay matched.
                                AppUtils.excludedPackages.clear()
                                a.mediaDetailAdapterX?.let {
                                    it.selectedIdMap.clear()
                                    // Every item in list is dropped from selectedItems, which leaves it
                                    // empty when selected only holds list items.
                                    it.selectedItems.removeAll(it.list)
                                    it.notifyDataSetChanged()
                                }
                                // With nothing selected, the action and center controls are
                                // hidden.
                                a.binding.actionButton.visibility = View.GONE
                                a.binding.centerIcon.visibility = View.GONE
                            }
                        } else {
                            // Nothing was selected, so the same select-all steps as in the partial
                            // case run.
                            a.binding.rightIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    a,
                                    R.drawable.select_all_01
                                )
                            )
                            // Select every item of the adapter
                            y.selectedIdMap.clear()
                            y.selectedItems.clear()
                            for (i in 0 until y.list.size) {
                                val item = y.list[i]
                                y.selectedIdMap[item.fileId.toInt()] = i
                                y.selectedItems.add(item)
                            }
                            y.notifyDataSetChanged()
                            val list = y.selectedItems
                            AppUtils.excludedPackages.run {
                                clear()
                                addAll(list)
                            }
                            if (list.isEmpty()) {
                                a.binding.rightIcon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        a,
                                        R.drawable.unselect_01
                                    )
                                )
                            } else {
                                a.binding.actionButton.visibility = View.VISIBLE
                                val s = buildString {
                                    append(a.getString(R.string.hide))
                                    append(" ")
                                    append(y.selectedCountText())
                                }
                                a.binding.actionButton.text = s
                            }
                        }
                    } else {
                        // Reached when mediaDetailAdapterX is null, so the let block below is
                        // skipped.
                        a.binding.rightIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                a,
                                R.drawable.unselect_01
                            )
                        )
                        AppUtils.excludedPackages.clear()
                        a.mediaDetailAdapterX?.let {
                            it.selectedIdMap.clear()
                            it.selectedItems.removeAll(it.list)
                            it.notifyDataSetChanged()
                        }
                        a.binding.actionButton.visibility = View.GONE
                        a.binding.centerIcon.visibility = View.GONE
                    }
                }
            }
            2->{
                val  a = b as SplashActivity
                    // The consent event is logged before any flag is written, with
                    // AdsUtils.showAds passed along to logPrefixedEvent.
                    AdsUtils.logPrefixedEvent(a, "gdpr_start_clicked", AdsUtils.showAds)
                    PrefsHelper.getInstance(a).putBoolean2("IS_RATED_ON_LOCK", true)
                    // Both flags go to the prefs_locker file through separate edit/apply calls;
                    // apply changes the in-memory values at once and writes to disk
                    // asynchronously.
                    a.applicationContext.getSharedPreferences(a.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE).edit().putBoolean("is_welcome_screen_shown", true).apply()
                    a.applicationContext.getSharedPreferences(a.applicationContext.getString(R.string.prefs_locker), Context.MODE_PRIVATE).edit().putBoolean("is_first_time", true).apply()
                // The consent view is swapped for the playing animation and the icon layout, and
                // animationVIew is hidden.
                a.binding.animation.visibility = View.VISIBLE
                a.binding.animation.playAnimation()
                a.binding.iconLayout.root.visibility = View.VISIBLE
                a.animationVIew.visibility = View.GONE
                // Ads are initialized only when consent_form_showed is already true in
                // PrefsHelper; otherwise this click only writes the flags and switches the views.
                if (PrefsHelper.getInstance(a).getBoolean("consent_form_showed", false)) {
                    a.application.let {
                        // AdsManager gets the Application rather than the activity, with
                        // SplashConsentCallback(a) passed as onInitialized.
                        AdsManager.init(
                            it,
                            onInitialized = SplashActivity.SplashConsentCallback(a)
                        )
                    }
                }
            }
            else->{
                // A null b is accepted here, and dismiss is then skipped.
                val a =b as Dialog?
                a?.dismiss()
            }
        }

    }
}
