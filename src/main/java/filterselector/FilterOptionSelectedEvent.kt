package filterselector

/** Analytics: a value of a filter option was selected (the value's and the option's shown names, and the option's key). */
data class FilterOptionSelectedEvent(val value: String, val option: String, val key: String)
