package qualifier

/** The qualifier the app's Json is bound under: the default one. */
val JsonQualifier = Unit
