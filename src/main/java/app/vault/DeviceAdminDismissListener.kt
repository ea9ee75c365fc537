package app.vault

import android.content.DialogInterface

class DeviceAdminDismissListener(

    val host: DeviceAdminFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        // Resyncs the switch with the real admin state however the dialog closed.
        host.binding.deviceAdminSwitch.isChecked = host.dpmm.isAdminActive(host.mDeviceAdminSamplee)
    }
}
