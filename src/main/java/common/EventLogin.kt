package common

import com.allevan.core.remotestate.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformWhile

/**
 * The non-null values of this flow; the latest comes once more when the event login of [loginState] gets
 * its first value, so that it also reaches that login's dispatcher.
 */
fun <T : Any> Flow<T?>.eventLoginOnFirstNonNullValue(loginState: LoginState): Flow<T> =
    combine(loginState.eventLogin.transformWhile { emit(it); it == null }) { value, _ -> value }.filterNotNull()
