package app.files

/**
 * A device album: its name and the media files in it.
 */
data class FileFolder(
    val folderName: String,
    val fileList: ArrayList<FileItem>
)
