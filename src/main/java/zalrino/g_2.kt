package zalrino

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData

/** A row of the performers list, under the first commit's name: a performer ([a_2]) or the widget cells at a position ([b_2]). */
sealed class g_2 {
    /** A performer: its id (a), name (b), subtitle (c), photo (d), order (e) and whether it is a favourite (f). */
    data class a_2(
        @JvmField val a: String,
        @JvmField val b: String,
        @JvmField val c: String?,
        @JvmField val d: String?,
        @JvmField val e: Int?,
        @JvmField val f: Boolean,
    ) : g_2() {
        val id get() = a
    }

    /** The widget cells the layout puts at position [a]. */
    data class b_2(@JvmField val a: Int, @JvmField val b: List<WidgetCollectionCellLayoutData>) : g_2()
}
