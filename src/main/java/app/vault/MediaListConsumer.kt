package app.vault

/**
 * Same as MediaListCallback but without icon generation; null lists are ignored.
 */
class MediaListConsumer(private val owner: AppCategoryFragment) : Function1<ArrayList<Any?>?, Unit> {
    override fun invoke(items: ArrayList<Any?>?) {
        if (items != null) {
            owner.onAppsLoaded(items)
        }
    }
}
