package filtering

import com.allevan.interfacekit.filtering.FilteringHandler

/** The filtering view model's contract, as the filter bar and selector dialog see it: the handler the lists hold. */
interface FilteringController : FilteringHandler
