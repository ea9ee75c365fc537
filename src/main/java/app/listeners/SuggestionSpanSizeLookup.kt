package app.listeners

import androidx.recyclerview.widget.GridLayoutManager
import com.zennolix.applocker.lockapps.password.locker.ui.activities.SuggestionLockActivity

class SuggestionSpanSizeLookup(val activity: SuggestionLockActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // View type 0 takes the full row of three spans
        return if (activity.adapter.apps[position].viewType == 0) 3 else 1
    }
}
