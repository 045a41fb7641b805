/*
 * Exposes content activity records as flows read from the event database. flowOn moves the
 * upstream work onto the injected background dispatcher. Both methods start from the same
 * activitiesFlow and wrap it, one with an activity id and the other with a raw SQL query.
 */
package app.contentactivity;

import kotlin.coroutines.CoroutineContext;

import app.eventdb.EventDatabaseSource;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import androidx.sqlite.db.SimpleSQLiteQuery;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ContentActivityRepository implements ContentActivityStore {
    public final EventDatabaseSource database;
    public final CoroutineContext backgroundDispatcher;

    public ContentActivityRepository(EventDatabaseSource database, CoroutineDispatcher backgroundContext) {
        Intrinsics.checkNotNullParameter(backgroundContext, "backgroundContext");
        this.database = database;
        this.backgroundDispatcher = backgroundContext;
    }

    @Override
    public final Flow observeContentActivity(long activityId) {
        Flow activities = this.database.activitiesFlow();
        // flowOn affects only the operators upstream of it, so collectors still receive values in
        // their own context.
        return FlowKt.flowOn(new ActivityByIdFlow(activities, activityId), this.backgroundDispatcher);
    }

    @Override
    public final Flow observeContentActivities(String str) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ContentActivityEntity ");
        // str is appended verbatim as the WHERE clause. Null yields SELECT * FROM
        // ContentActivityEntity with a trailing space and no filter, while "x = 1" yields SELECT *
        // FROM ContentActivityEntity WHERE x = 1.
        sb.append(str != null ? "WHERE ".concat(str) : "");
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sb.toString());
        Flow activities = this.database.activitiesFlow();
        return FlowKt.flowOn(new ActivitiesQueryFlow(activities, query), this.backgroundDispatcher);
    }
}
