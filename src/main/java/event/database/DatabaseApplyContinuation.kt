package event.database

import app.io.AppContext
import com.allevan.event.RoomEventDataProcessor
import com.allevan.event.dao.EventDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import logging.logInfo

/**
 * State is cleared before close so no reader gets a closing instance; the file is deleted only
 * after close, and the new path reuses the same name.
 */
internal suspend fun RoomEventDataProcessor.applyDatabase(location: File) {
    // Get the old database instance.
    val database = this.databaseProvider.get().first()

    // Remove the old database instance from the state flow.
    EventDatabase.stateFlow.value = null

    // Close the old database instance.
    database.close()

    // Once the old database instance is closed, remove it from the file system.
    this.context.deleteDatabase("event-database")

    // Now that the old database has been removed, replace it with the new database.
    EventDatabase.stateFlow.value = File(location, "event-database")

    // The database has been successfully applied.
    AppContext.getResolver().logger.logInfo("New database successfully applied.")
}
