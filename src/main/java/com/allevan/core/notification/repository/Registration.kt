package com.allevan.core.notification.repository

import kotlinx.serialization.Serializable

/** This device's push registration with the notification server, as last sent. */
@Serializable
data class Registration(
    val senderId: String,
    val firebaseAppId: String,
    val token: String,
    val notificationsEnabled: Boolean,
)
