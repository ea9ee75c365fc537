package app.listeners

import android.content.Intent
import android.view.View
import app.vault.ThemeFragment

/**
 * Fragment clicks. Kind 5 is the banner of the custom theme tab and needs a ThemeFragment target:
 * it opens the image picker, whose result comes back to the fragment under its imaging request
 * code.
 */
class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> {
                val fragment = target as ThemeFragment
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                fragment.startActivityForResult(Intent.createChooser(intent, null), fragment.imaging)
            }
        }
    }
}
