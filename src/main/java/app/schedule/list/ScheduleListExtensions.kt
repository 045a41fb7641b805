package app.schedule.list

import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.coroutines.flow.Flow
import resolution.FeatureResolver
import timezone.TimezoneProvider
import java.time.ZoneId

/** The zone the schedule's dates show in. */
fun FeatureResolver.zoneId(): ZoneId = get<TimezoneProvider>().zoneId

/** The filtering's predicate, again after every change. */
fun FilteringHandler.predicate(): Flow<FilteringPredicate.Result?> = predicates
