/*
 * One media item's record: sizes and timestamps as Longs, original, encrypted and preview paths,
 * plus mutable rotation and selection state.
 */
package com.zennolix.applocker.lockapps.password.locker.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PelleTroData(
    val id: Long = 0L,
    val size: Long = 0L,
    val dateAdded: Long = 0L,
    val modified: Long = 0L,
    val expiryDate: Long = 0L,
    val originalPath: String,
    val encryptedPath: String,
    var previewPath: String,
    val duration: String,
    val mediaType: String,
    val folderName: String,
    var rotation: Float = 0f,
    var isSelected: Boolean = false
) : Serializable
