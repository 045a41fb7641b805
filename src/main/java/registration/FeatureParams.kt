/*
 * args exposes the same vararg array to Java as a field.
 */
package registration

/** The parameters of one resolution, handed to the binding's definition. */
class FeatureParams(vararg val values: Any?) {
    @JvmField
    val args: Array<out Any?> = values
}
