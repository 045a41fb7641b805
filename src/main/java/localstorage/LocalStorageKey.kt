package localstorage

/** Where one stored value lives: its namespace ("@" is the current project's) and its name in it. */
data class LocalStorageKey(val namespace: String, val name: String) {
    val id get() = "$namespace/$name"
}
