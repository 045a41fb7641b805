package app.contentactivity;

import coroutinecore.ExecutionContext;

import app.eventdb.EventDatabaseSource;

import kotlinrt.Checks;

import kotlinx.coroutines.flow.e_2;
import kotlinx.coroutines.flow.i0_2;

import query.SqlQuery;

import util.CoroutineUtils;

/**
 * Exposes activity rows as flows whose upstream work runs on backgroundDispatcher rather than in
 * the collector's context.
 */
public final class ContentActivityRepository implements ContentActivityStore {
    public final EventDatabaseSource database;
    public final ExecutionContext backgroundDispatcher;

    public ContentActivityRepository(EventDatabaseSource database, kotlinx.coroutines.scheduling.b_2 backgroundContext) {
        Checks.checkParam(backgroundContext, "backgroundContext");
        this.database = database;
        this.backgroundDispatcher = backgroundContext;
    }

    @Override
    public final e_2 observeContentActivity(long activityId) {
        i0_2 activities = this.database.activitiesFlow();
        return CoroutineUtils.flowOnContext(new ActivityByIdFlow(activities, activityId), this.backgroundDispatcher);
    }

    @Override
    public final e_2 observeContentActivities(String str) {
        StringBuilder sb = new StringBuilder("SELECT * FROM ContentActivityEntity ");
        // A null filter adds no WHERE clause, so every row is selected; a non-null one is appended
        // verbatim after "WHERE ".
        sb.append(str != null ? "WHERE ".concat(str) : "");
        SqlQuery query = new SqlQuery(sb.toString());
        i0_2 activities = this.database.activitiesFlow();
        return CoroutineUtils.flowOnContext(new ActivitiesQueryFlow(activities, query), this.backgroundDispatcher);
    }
}
