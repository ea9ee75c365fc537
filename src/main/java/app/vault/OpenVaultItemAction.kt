/*
 * Handles a tap on a vault folder entry. It logs an analytics event, then opens the media detail
 * screen with the pair's first value as the folder, both sizes as 0 and the vault flag set.
 */
package app.vault

import ads.AdsUtils
import android.content.Intent
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData
import com.zennolix.applocker.lockapps.password.locker.ui.activities.MediaDetailActivity

class OpenVaultItemAction(private val fragment: VaultFragment) : (Pair<String, List<PelleTroData>>, Int) -> Unit {

        override fun invoke(media: Pair<String, List<PelleTroData>>, position:Int) {
            val mediaItems: List<PelleTroData> = media.second
            fragment.activity?.let { AdsUtils.logFirebaseEvent(it, "vault_click_to_view_item") }
            // requireContext throws if the fragment is no longer attached.
            val intent = Intent(fragment.requireContext(), MediaDetailActivity::class.java)
            intent.putExtra("folder", media.first)
            intent.putExtra("videoSize", 0)
            intent.putExtra("imageSize", 0)
            intent.putExtra("isFromVault", true)
            fragment.startActivity(intent)
        }
    }
