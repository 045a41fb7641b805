package qualifiers

/** The qualifier of a default binding. */
val DefaultQualifier = Unit
