/*
 * Sorts theme names, puts "default" first, and publishes them to the view model.
 */
package app.vault

class ThemeListUpdater(private val fragment: ThemeFragment) : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        it.sort()
        it.add(0, "default")
        fragment.viewModel.items.value = it
    }
}
