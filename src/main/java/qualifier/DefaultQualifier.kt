package qualifier

/** The qualifier of a container's default binding. */
val DefaultQualifier = Unit
