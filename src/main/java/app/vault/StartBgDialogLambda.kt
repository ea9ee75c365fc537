package app.vault

/**
 * Sends the StartBgDialog action event to the fragment when status is true; false and null are
 * ignored.
 */
class StartBgDialogLambda(private val fragment: AppCategoryFragment): (Boolean?) -> Unit {
    override fun invoke(status: Boolean?) {
        if (status == true) {
            AppCategoryFragment.onActionEvent(fragment, "StartBgDialog")
        }
    }
}
