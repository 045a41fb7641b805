/*
 * Collects any number of parts into a list, in argument order.
 */
package ui

/** A detail screen's parts. */
object ViewDataLists {
    fun of(vararg parts: Any): List<Any> = parts.toList()
}
