package util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * File helpers for attaching a picked image to the feedback mail.
 */
object CoroutineFactory {
    /** The display name the provider gives the uri, else the last path segment. */
    fun getFileName(context: Context, uri: Uri): String {
        var name: String? = null
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0 && cursor.moveToFirst()) name = cursor.getString(index)
            }
        }
        return name ?: uri.lastPathSegment?.substringAfterLast('/') ?: ""
    }

    /** Splits "photo.jpg" into "photo" and ".jpg"; a name without a dot gives an empty extension. */
    fun splitFileName(name: String): Array<String> {
        val dot = name.lastIndexOf('.')
        return if (dot > 0) arrayOf(name.substring(0, dot), name.substring(dot)) else arrayOf(name, "")
    }

    /** Renames the file to newName in its folder; returns the renamed file, or the old one on failure. */
    fun renameFile(file: File, newName: String): File {
        val target = File(file.parent, newName)
        if (target != file) {
            target.delete()
            if (file.renameTo(target)) return target
        }
        return file
    }

    /** Copies the whole stream into output, which is closed afterwards; a null output copies nothing. */
    fun copyStream(input: InputStream, output: OutputStream?) {
        output?.use { input.copyTo(it) }
    }
}
