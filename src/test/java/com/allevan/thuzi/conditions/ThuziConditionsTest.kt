/*
 * Checks the Thuzi conditions against ThuziState held in project storage. The virtual access card
 * condition follows the stored card list, and the registration condition follows whether a
 * non-blank refresh token is stored. answers collects every value that observe emits while a state
 * change runs. A last test checks that params which fail to decode are logged and the exception is
 * rethrown.
 */
package com.allevan.thuzi.conditions

import app.io.AppContext
import com.allevan.core.conditions.ConditionInfo
import com.allevan.core.conditions.isSatisfied
import com.allevan.core.conditions.observe
import com.allevan.thuzi.localstorage.ThuziState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import storage.projectStorage
import store.thuziStorage

@RunWith(RobolectricTestRunner::class)
class ThuziConditionsTest {
    private val resolver = AppContext.getResolver()
    /**
     * Tests write straight to this stored state, and the conditions read it both directly and
     * through observe.
     */
    private val state = thuziStorage(projectStorage(resolver).store).state()

    private fun info(key: String, params: String) = ConditionInfo(ConditionInfo.Key(key), Json.parseToJsonElement(params))

    /** The answers [info] gives while [change] runs. */
    private fun answers(info: ConditionInfo, change: () -> Unit): List<Boolean> = runBlocking {
        val seen = mutableListOf<Boolean>()
        // Unconfined starts collecting at once on this thread, so the current answer is recorded
        // before change runs and the new answer as soon as the state is set.
        val job = launch(Dispatchers.Unconfined) { resolver.observe(info).collect { seen += it } }
        change()
        // The collection never ends by itself, so cancelling it is what lets runBlocking return.
        job.cancel()
        seen
    }

    @Test
    fun theVirtualAccessCardConditionFollowsTheStoredCards() {
        val vip = info("Thuzi.VirtualAccessCard", """{"virtualAccessCard": "VIP"}""")
        assertFalse(resolver.isSatisfied(vip))
        // The answer before the change is false, since there is no VIP card, and it turns true
        // once "VIP" is among the cards; later writes are read straight away.
        assertEquals(listOf(false, true), answers(vip) { state.set(ThuziState(virtualAccessCards = listOf("GA", "VIP"))) })
        assertTrue(resolver.isSatisfied(vip))
        state.set(ThuziState(virtualAccessCards = listOf("GA")))
        assertFalse(resolver.isSatisfied(vip))
    }

    @Test
    fun theRegisteredConditionFollowsTheStoredRefreshTokenAndABlankOneIsNone() {
        val registered = info("Thuzi.Registration", """{"isRegistered": true}""")
        val unregistered = info("Thuzi.Registration", """{"isRegistered": false}""")
        // With no token stored, isRegistered true is not satisfied and isRegistered false is.
        assertEquals(listOf(false, true), listOf(resolver.isSatisfied(registered), resolver.isSatisfied(unregistered)))
        // A refresh token made only of whitespace counts as no token.
        state.set(ThuziState(refreshToken = " "))
        assertFalse(resolver.isSatisfied(registered))
        assertEquals(listOf(false, true), answers(registered) { state.set(ThuziState(refreshToken = "refresh-1")) })
        assertEquals(listOf(true, false), listOf(resolver.isSatisfied(registered), resolver.isSatisfied(unregistered)))
    }

    @Test
    fun paramsThatDoNotDecodeAreLoggedAndRethrown() {
        // Params without virtualAccessCard fail to decode, and the SerializationException reaches
        // the caller of isSatisfied.
        assertThrows(SerializationException::class.java) { resolver.isSatisfied(info("Thuzi.VirtualAccessCard", "{}")) }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("JsonElement decoding of") })
    }
}
