/*
 * Reads the refresh token from the stored Thuzi state, either once from the current value or as a
 * flow over the state's updates.
 */
package com.allevan.thuzi.localstorage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import persistence.StoredValue

/** The refresh token of a stored [ThuziState], now and as it changes. */
class ThuziSession(private val state: StoredValue<ThuziState>) {
    val refreshToken: String? get() = state.get().refreshToken

    /**
     * Each stored update maps to its token; a state with no token yields null.
     */
    val refreshTokenFlow: Flow<String?> get() = state.updates.map { it.refreshToken }
}
