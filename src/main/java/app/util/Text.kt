@file:JvmName("Text")

package app.util

import core.Strings

/** Strings.concat, under the name the geo map's storage calls it by. */
fun concat(vararg parts: Any?) = Strings.concat(*parts)
