package com.allevan.interfacekit.navigation.layout

import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import kotlinx.serialization.Serializable

/** Tells one shown layout from another of the same feature. */
@Serializable
data class RedirectionHash(val key: FeatureKey, val id: String)
