package app.eventdb

import android.content.Context
import androidx.room.Room
import app.io.AppContext
import logging.logInfo
import com.allevan.event.dao.EventDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RoomDatabaseHelper(
    val context: Context,
    scope: CoroutineScope
) : EventDatabaseSource {

    /**
     * Stays null until the first database has been built, so observers must handle a missing
     * database.
     */
    private val databaseFlow = MutableStateFlow<EventDatabase?>(null)

    init {
        scope.launch {
            // collectLatest cancels a build still in progress when a newer file arrives, so only
            // the latest file's database is published.
            EventDatabase.stateFlow.collectLatest { file ->
                // While new event data is applied (the file is cleared before the old database closes),
                // readers get no database: an empty one opened then would make an empty file where the
                // new one is to be copied.
                if (file == null && databaseFlow.value != null) {
                    databaseFlow.value = null
                    return@collectLatest
                }
                AppContext.getResolver().logger().logInfo("Creating Event database from file $file")
                val builder = Room.databaseBuilder(context, EventDatabase::class.java, "event-database")
                // Without a file the database is built with no prepackaged contents.
                if (file!=null) {
                    builder.createFromFile(file)
                }
                databaseFlow.value = builder.build()
            }
        }
    }

    override fun observeDatabase(): StateFlow<EventDatabase?> {
        return databaseFlow.asStateFlow()
    }

}
