/*
 * Serializable record of one check-in to a URL.
 */
package com.allevan.thuzi.fanscan

import kotlinx.serialization.Serializable

/**
 * The attempts counter starts at 0 and can be changed; date defaults to the construction time in
 * epoch milliseconds.
 */
@Serializable
internal data class FanscanCheckIn(
    val checkInUrl: String,
    val moduleId: String,
    val project: String,
    var attempts: Int = 0,
    val date: Long = System.currentTimeMillis()
)
