package app.vault

import android.view.View
import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

class VaultListVisibilityLambda(

    val owner: ThemeFragment) : Function1<ArrayList<PelleTroData>, Unit> {
    /**
     * The empty-state title, subtitle and icon show only for an empty list. The adapter gets the
     * list either way and fully redraws.
     */
    override fun invoke(it: ArrayList<PelleTroData>) {
        if (it.isNotEmpty()) {
            owner.binding.subtitle.visibility = View.GONE
            owner.binding.title.visibility = View.GONE
            owner.binding.icon.visibility = View.GONE
            rd.r_2.x(it)
        } else {
            owner.binding.subtitle.visibility = View.VISIBLE
            owner.binding.title.visibility = View.VISIBLE
            owner.binding.icon.visibility = View.VISIBLE
        }
        owner.customAdapter?.let { adapter ->
            adapter.themes = it
            adapter.notifyDataSetChanged()
        }
    }
}
