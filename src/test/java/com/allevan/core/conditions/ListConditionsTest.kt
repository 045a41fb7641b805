/*
 * Checks that the My schedule, My activities and My locations conditions answer from their
 * favourites stores. Each condition is false before an id is added and true after, both through
 * isSatisfied and through the first value of observe. info builds the ConditionInfo params, and
 * answers collects the four answers around a single change.
 */
package com.allevan.core.conditions

import app.io.AppContext
import com.allevan.event.activity.ActivitiesModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.allevan.interfacekit.favorites.FavoritesManager as Favorites

@RunWith(RobolectricTestRunner::class)
class ListConditionsTest {
    private val resolver = AppContext.getResolver()

    private fun info(key: String, param: String, value: Any) =
        ConditionInfo(ConditionInfo.Key(key), buildJsonObject { put(param, if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString())) })

    /** The answer before and after [favour] runs, now and observed. */
    private fun answers(info: ConditionInfo, favour: () -> Unit): List<Boolean> = runBlocking {
        // observe(info).first() takes the flow's current value, so the pair records both the
        // direct answer and the observed answer before the change.
        val before = resolver.isSatisfied(info) to resolver.observe(info).first()
        favour()
        listOf(before.first, before.second, resolver.isSatisfied(info), resolver.observe(info).first())
    }

    @Test
    fun theListConditionsFollowTheStoredFavourites() {
        @Suppress("UNCHECKED_CAST")
        val schedule = resolver.resolve(Favorites::class, "MySchedule") as Favorites<Long>
        assertEquals(listOf(false, false, true, true), answers(info("Event.IsInMySchedule", "scheduleItemId", 3L)) { schedule.add(3L) })

        @Suppress("UNCHECKED_CAST")
        val activities = resolver.resolve(Favorites::class, ActivitiesModule.MY_ACTIVITIES) as Favorites<Long>
        assertEquals(listOf(false, false, true, true), answers(info("Event.IsInMyActivities", "activityId", 11L)) { activities.add(11L) })

        // Locations come from a different favourites manager type, and their ids are strings.
        val locations = resolver.get<favorites.FavoritesManager>()
        assertEquals(listOf(false, false, true, true), answers(info("Map.IsInMyLocations", "locationId", "l1")) { locations.add("l1") })
    }
}
