package com.allevan.thuzi.localstorage

import kotlinx.serialization.Serializable

/** The Thuzi registration kept in local storage: its refresh token and the attendee's virtual access card ids. */
@Serializable
data class ThuziState(val refreshToken: String? = null, val virtualAccessCards: List<String>? = null)
