package files

import java.io.File

object FileUtils {
    /** "ocean.mp4" gives "ocean". */
    fun getFileNameWithoutExtension(file: File): String = file.nameWithoutExtension
}
