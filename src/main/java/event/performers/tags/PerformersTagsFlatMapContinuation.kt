package event.performers.tags

import com.allevan.event.performers.Performer
import com.allevan.event.performers.viewmodel.ZalriNoViewModel
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Emits the performers matching the latest tag selection into the collector.
internal suspend fun FlowCollector<List<Performer>>.flatMapLatest(
    viewModel: ZalriNoViewModel,
    predicate: FilteringPredicate.Tags?,
) {
    // A null selection passes a null predicate to the repository; emitAll suspends until that flow
    // completes or collection is cancelled.
    emitAll(viewModel.repository.getPerformers(predicate?.toPredicate()))
}
