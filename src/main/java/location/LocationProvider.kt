package location

import observable.ObservableSet
import state.ValueHolder

/** The ids of the user's my locations, observed as they change. */
interface LocationProvider : ValueHolder<String>, ObservableSet<String>
