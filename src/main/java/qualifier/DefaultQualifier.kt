package qualifier

/** The qualifier of a default binding: the container's Unit. */
val DefaultQualifier = Unit
