/*
 * Hands a string list to the theme adapter; a null list throws only if the adapter exists.
 */
package app.vault


class VaultAdapterUpdateLambda(

    val owner: ThemeFragment) : Function1<ArrayList<String>?, Unit> {
    override fun invoke(items: ArrayList<String>?) {
        owner.themeAdapter?.updateItems(items!!)
    }
}
