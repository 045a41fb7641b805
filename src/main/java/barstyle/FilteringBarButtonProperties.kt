/*
 * Button data for the two states of a favourites filter toggle.
 */
package barstyle

/** The favourites toggle's sides, as the locations list gives them: Active shows favourites only. */
object FilteringBarButtonProperties {
    /**
     * Sealed, so a when over Active and Inactive needs no else; image and contentDescription may
     * be null.
     */
    sealed class Button(val image: String?, val text: String, val contentDescription: String?) {
        class Active(image: String?, text: String, contentDescription: String?) : Button(image, text, contentDescription)

        class Inactive(image: String?, text: String, contentDescription: String?) : Button(image, text, contentDescription)
    }
}
