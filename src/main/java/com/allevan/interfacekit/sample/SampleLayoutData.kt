package com.allevan.interfacekit.sample

import com.allevan.interfacekit.navigation.layout.RedirectionHash

/** What a sample screen shows. */
data class SampleLayoutData(val title: String, val description: String, val redirectionHash: RedirectionHash)
