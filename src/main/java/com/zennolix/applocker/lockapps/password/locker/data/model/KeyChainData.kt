/*
 * Pairs an id with preference names for a cipher key and MAC key.
 */
package com.zennolix.applocker.lockapps.password.locker.data.model

import androidx.annotation.Keep

@Keep
data class KeyChainData(
    val id: Long = 0,
    val cipherKeyPrefName: String,
    val macKeyPrefName: String,
)
