package localstorage

/** A named group of stored values under [parent]. */
open class LocalStorageGroup(name: String, parent: LocalStorageNode) :
    LocalStorageNode(parent.container, parent.namespace, parent.path + name + ".")
