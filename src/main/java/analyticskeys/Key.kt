package analyticskeys

/** The name of an attribute of an analytics event. */
data class Key(val name: String) {
    companion object
}

/** The id of the item a screen shows. */
val Key.Companion.IdKey get() = Key("id")

/** A readable payload of the item a screen shows, such as its name. */
val Key.Companion.PayloadKey get() = Key("payload")
