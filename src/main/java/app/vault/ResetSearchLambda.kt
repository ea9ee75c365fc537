package app.vault

/**
 * Sends an empty action event to the fragment when status is true; null is ignored.
 */
class ResetSearchLambda(private val fragment: AppCategoryFragment): (Boolean?) -> Unit {
    override fun invoke(searchStatus: Boolean?) {
        if (searchStatus == true) {
            AppCategoryFragment.onActionEvent(fragment, "")
        }
    }
}
