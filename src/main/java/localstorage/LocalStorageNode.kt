package localstorage

/** A node of the local storage tree: the values of its groups are stored under its path. */
open class LocalStorageNode(val container: LocalStorageContainer, val namespace: String, val path: String)
