package binding

/** PROVIDER builds a new instance on every resolution, SINGLETON one for the container's life. */
enum class BindingKind { PROVIDER, SINGLETON }
