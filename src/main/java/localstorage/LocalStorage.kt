package localstorage

import app.storage.StorageContainer

/** One namespace of a storage container, as a stored value's fallback selector is shown it. */
class LocalStorage(val namespace: String, val container: StorageContainer)
