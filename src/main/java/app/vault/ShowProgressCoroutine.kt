/*
 * Shows the fragment's not-found layout; call it on the main thread.
 */
package app.vault

import android.view.View

class ShowProgressCoroutine(private val fragment: IntruderListFragment) {

    fun run() {
        fragment.binding.notFoundLayoutX.visibility = View.VISIBLE
    }
}
