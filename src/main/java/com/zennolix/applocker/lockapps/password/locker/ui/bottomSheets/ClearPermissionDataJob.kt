/*
 * Tears down a MainPermissionBottomSheet. It drops the shared instance, clears and nulls the weak
 * references, cancels the usage and overlay jobs, stops both watchers, detaches click handlers and
 * child views, and nulls the binding.
 */
package com.zennolix.applocker.lockapps.password.locker.ui.bottomSheets

class ClearPermissionDataJob(private val sheet: MainPermissionBottomSheet) {

    fun run() {
        // Clear singleton references
        MainPermissionBottomSheet.instance = null

        // Clear weak references
        sheet.contextRef?.clear()
        sheet.contextRef = null
        sheet.appOpsRef?.clear()
        sheet.appOpsRef = null

        // Cancel any running jobs
        sheet.usageJob?.cancel()
        sheet.usageJob = null
        sheet.overlayJob?.cancel()
        sheet.overlayJob = null

        // Unregister all listeners/watchers
        MainPermissionBottomSheet.stopUsageWatching(sheet)
        sheet.usageListener = null
        sheet.stopOverlayWatching()
        sheet.overlayListener = null

        // Clear view references
        sheet.binding?.apply {
            actionButton.setOnClickListener(null)
            thirdPanel.setOnClickListener(null)
            secondPanel.setOnClickListener(null)
            // Both cardLayout and rootView are emptied so no child view stays attached to this
            // layout.
            cardLayout.removeAllViews()
            rootView.removeAllViews()
        }

        // Clear binding
        sheet.binding = null
    }
}
