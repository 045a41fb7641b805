package app.contentactivity

import com.allevan.event.dao.ContentActivityEntity
import kotlinx.coroutines.flow.Flow

/** The event's activities, read from the current event database. */
interface ContentActivityStore {
    /** The activity with this id, or null; again whenever it changes. */
    fun observeContentActivity(activityId: Long): Flow<ContentActivityEntity?>

    /** The activities that match an SQL condition (all of them for null). */
    fun observeContentActivities(str: String?): Flow<List<ContentActivityEntity>>
}
