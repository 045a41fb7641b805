/*
 * Writes event data into a fresh Room database and then hands its folder to applyDatabase. The
 * write is one transaction, and the database is closed before the hand-over.
 */
package com.allevan.event

import android.content.Context
import androidx.room.Room
import com.allevan.event.dao.ContentActivityEntity
import com.allevan.event.dao.EventDatabase
import com.allevan.event.dao.PerformerEntity
import event.database.applyDatabase
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import vb.ScheduleItemEntity

/**
 * Writes a content's event data into a new database file in its own folder, then applies it: the
 * new database replaces the current one.
 */
class RoomEventDataProcessor(val context: Context, val databaseProvider: Provider<Flow<EventDatabase>>) {

    suspend fun process(data: EventData) {
        // The nanoTime suffix gives each run its own folder, so the live database's files are
        // never written to. noBackupFilesDir keeps them out of backups.
        val location = File(context.noBackupFilesDir, "event-data-${System.nanoTime()}").apply { mkdirs() }
        val database = Room.databaseBuilder(context, EventDatabase::class.java, File(location, "event-database").path).build()
        try {
            // All inserts share one transaction, so the data lands in full or not at all. A thrown
            // error skips applyDatabase, leaving the current database in place.
            database.runInTransaction {
                with(database.getSessionDao()) {
                    // Content items are mapped to entity rows field by field. Time slots, stages
                    // and locations are inserted as decoded.
                    insertScheduleItems(data.scheduleItems.map {
                        ScheduleItemEntity(it.id, it.activityId, it.stageId, it.name, it.subtitle, it.description, it.photos, it.tags, it.performerIds)
                    })
                    insertTimeSlots(data.timeSlots)
                    insertStages(data.stages)
                }
                database.getContentActivityDao().insertActivities(data.activities.map {
                    ContentActivityEntity(it.id, it.name, it.subtitle, it.description, it.photos, it.tags, it.order)
                })
                database.getPerformersDao().insertPerformers(data.performers.map {
                    PerformerEntity(it.id, it.name, it.subtitle, it.description, it.order, it.photos, it.tags)
                })
                database.getLocationsDao().insertLocations(data.locations)
            }
        } finally {
            // The file is closed before applying, whether or not the write succeeded.
            database.close()
        }
        // Reached only after a successful transaction.
        applyDatabase(location)
    }
}
