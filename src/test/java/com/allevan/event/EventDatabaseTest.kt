/*
 * Checks that event data ends up in the event database and reads back through ScheduleItemDaoImpl
 * and ContentActivityRepository. daoHolding waits until the database built from this app's data
 * contains a given schedule item, and only then hands out a DAO, since the data is applied in the
 * background. The second test processes new data itself and checks that it replaces the old
 * database and that stage relations resolve across many keys.
 */
package com.allevan.event

import android.content.Context
import androidx.collection.LongSparseArray
import app.contentactivity.ContentActivityRepository
import app.contentactivity.ContentActivityStore
import app.eventdb.EventDatabaseSource
import app.io.AppContext
import com.allevan.event.dao.EventDatabase
import com.allevan.event.scheduleItem.content.ContentScheduleItem
import db.ScheduleItemDao
import db.ScheduleItemDaoImpl
import hc.Stage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lc.TimeSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDatabaseTest {
    private val resolver = AppContext.getResolver()
    private val source = resolver.get<EventDatabaseSource>()

    /**
     * The DAO of the database built from this app's last applied event data, once it holds schedule item
     * [id]. The start applies the bundled data in the background; stateFlow is static, so it may still
     * name an earlier test's file. While a new file is applied the helper briefly publishes a database
     * with no file: querying that one would create an empty file in place of the new one, so the DAO is
     * taken only once the applied file has had time to reach the helper.
     */
    private fun daoHolding(id: Long): ScheduleItemDaoImpl = runBlocking(Dispatchers.IO) {
        // Only a database file under this app's no-backup folder counts, so a path left by an
        // earlier test fails the check.
        val ours = resolver.get<Context>().noBackupFilesDir.path
        withTimeout(30_000) {
            EventDatabase.stateFlow.first { it?.path?.startsWith(ours) == true }
            delay(300)
            while (true) {
                val dao = ScheduleItemDaoImpl(source.observeDatabase().value!!)
                // A query that throws counts the same as one that finds nothing, and the DAO is
                // built again from the current database after 50 ms.
                if (runCatching { dao.findByIds(listOf(id)).isNotEmpty() }.getOrDefault(false)) return@withTimeout dao
                delay(50)
            }
            // The loop ends only by returning the DAO or by the 30 second timeout; this line just
            // gives the block a final expression.
            @Suppress("UNREACHABLE_CODE") error("unreachable")
        }
    }

    @Test
    fun bundledEventDataIsAppliedAtStartAndReadBack() = runBlocking(Dispatchers.IO) {
        val dao: ScheduleItemDao = daoHolding(1)
        val concert = dao.findByIds(listOf(1L, 3L)).filter { it.scheduleItem.id == 1L }
        // Item 1 comes back as two rows from the bundled data, and both name the main stage.
        assertEquals(2, concert.size)
        assertEquals("Main stage", concert.first().stage?.name)
        assertEquals(listOf("p1"), concert.first().scheduleItem.performerIds)

        val music = dao.findByActivityId(10)
        assertEquals(listOf(1L, 1L, 2L), music.map { it.scheduleItem.id }.sorted())
        // Item 2 has no stage, so its relation is null rather than failing the query.
        assertNull(music.first { it.scheduleItem.id == 2L }.stage)

        // The pattern is an SQL LIKE that matches the quoted id "p2" anywhere in the stored
        // performer ids.
        assertEquals(listOf(3L), dao.findByPerformerIds("%\"p2\"%").map { it.scheduleItem.id })
        // A null pattern matches no rows.
        assertTrue(dao.findByPerformerIds(null).isEmpty())

        val activities: ContentActivityStore = ContentActivityRepository(source, Dispatchers.IO)
        // order is backquoted because it is an SQL keyword. Only activities that have an order
        // come back, sorted by it, so Music comes before Food.
        assertEquals(listOf("Music", "Food"), activities.observeContentActivities("`order` IS NOT NULL ORDER BY `order`").first().map { it.name })
        assertEquals("Food", activities.observeContentActivity(11).first()?.name)
    }

    @Test
    fun newEventDataReplacesTheDatabaseAndStagesResolveInBatches() = runBlocking(Dispatchers.IO) {
        daoHolding(1)
        // The new item sits on stage 1200, the last of 1200 stages, so finding its stage depends
        // on the lookup reaching that far.
        val stages = (1L..1200L).map { Stage(id = it, name = "Stage $it") }
        val item = ContentScheduleItem(id = 7, activityId = 20, stageId = 1200, name = "Late show", photos = emptyList())
        resolver.get<RoomEventDataProcessor>().process(EventData(listOf(item), listOf(TimeSlot(70, 7)), stages))

        val dao = daoHolding(7)
        // Item 1 from the bundled data is gone, which shows that the new data replaced the
        // database instead of adding to it.
        assertTrue(dao.findByIds(listOf(1L)).isEmpty())
        assertEquals("Stage 1200", (dao as ScheduleItemDao).findByIds(listOf(7L)).single().stage?.name)

        // 2500 keys, more than the 1200 stages, each mapped to null at the start.
        val keys = LongSparseArray<Any?>().apply { for (id in 1L..2500L) put(id, null) }
        // The fetch fills each key it finds with its Stage and leaves the rest alone: the map
        // keeps 2500 keys, and ids above 1200 stay null.
        dao.__fetchRelationshipStage(keys)
        assertEquals(2500, keys.size())
        assertEquals("Stage 1", (keys.get(1) as Stage).name)
        assertEquals("Stage 1200", (keys.get(1200) as Stage).name)
        assertNull(keys.get(1201))
    }
}
