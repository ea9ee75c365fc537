package app.listeners

/**
 * Fits wherever a (ArrayList<Any>) -> Unit is required but no reaction is wanted.
 */
class ImagesReceiver:(ArrayList<Any>) -> Unit {
    override fun invoke(images: ArrayList<Any>) {
        // The received images are ignored.
    }
}
