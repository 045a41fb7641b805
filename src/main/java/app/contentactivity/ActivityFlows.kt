package app.contentactivity

import androidx.sqlite.db.SupportSQLiteQuery
import com.allevan.event.dao.ContentActivityDao
import com.allevan.event.dao.ContentActivityEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** The activity with [activityId] in each current database. */
@OptIn(ExperimentalCoroutinesApi::class)
class ActivityByIdFlow(activities: Flow<ContentActivityDao>, activityId: Long) :
    Flow<ContentActivityEntity?> by activities.flatMapLatest({ it.observeById(activityId) })

/** The activities that [query] selects in each current database. */
@OptIn(ExperimentalCoroutinesApi::class)
class ActivitiesQueryFlow(activities: Flow<ContentActivityDao>, query: SupportSQLiteQuery) :
    Flow<List<ContentActivityEntity>> by activities.flatMapLatest({ it.observe(query) })
