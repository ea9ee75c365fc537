package app.files

/**
 * One image or video of a device album, as read from the media store. type is "Video" for videos
 * and "Image" otherwise; durationString is the video length as shown on the thumbnail.
 */
data class FileItem(
    val fileId: Long,
    val path: String,
    val type: String,
    val size: Long,
    val dateAdded: Long,
    val modified: Long,
    val durationString: String
)
