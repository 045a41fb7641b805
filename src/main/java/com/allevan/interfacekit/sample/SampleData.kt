package com.allevan.interfacekit.sample

import kotlinx.serialization.Serializable

/** The params of a sample layout: translation keys of its title and description. */
@Serializable
data class SampleData(@JvmField val title: String, @JvmField val description: String)
