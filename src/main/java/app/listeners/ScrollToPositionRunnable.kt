package app.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * Runnable that applies the given position to a RecyclerView.
 */
class ScrollToPositionRunnable(
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        // The position is passed as given, with no range check here.
        recyclerView.scrollToPosition(position)
    }
}
