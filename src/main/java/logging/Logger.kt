/*
 * Writes log lines to Android's log under one tag and gives Java callers static entry points. It
 * also turns the content's widget cells into layout cells and groups them by position for lists.
 */
package logging

import android.util.Log
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.widgetsByPosition

/** The app's log target; the companion's calls take the target first, as the callers write them. */
open class Logger(private val tag: String = "egx") {

    open fun write(priority: Int, message: String, throwable: Throwable?) {
        // A throwable is added as its stack trace on a new line, so one log entry holds both.
        Log.println(priority, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    companion object {
        /** A list's widget rows by the position they show at (see [widgetsByPosition]); [config] is the list's widget configuration. */
        @JvmStatic
        fun groupWidgetsByPosition(cells: List<WidgetCollectionCellLayoutData>, config: Any?) = widgetsByPosition(cells)

        @JvmStatic
        fun info(logger: Logger, message: String) = logger.write(Log.INFO, message, null)

        @JvmStatic
        @JvmOverloads
        fun warn(logger: Logger, message: String, throwable: Throwable? = null) = logger.write(Log.WARN, message, throwable)

        /** A widget row of the content as a screen keeps it. */
        @JvmStatic
        fun toLayoutCell(cell: WidgetCollectionCellData) = WidgetCollectionCellLayoutData(cell.position, cell.widgets)

        @JvmStatic
        fun log(logger: Logger, message: String, throwable: Throwable?, args: Array<Any?>, priority: Int) =
            logger.write(priority, message, throwable)

        /** A widget cell of the content as the list's layout data keeps it (the locations list calls it here). */
        @JvmStatic
        fun toLayoutData(cell: WidgetCollectionCellData) = WidgetCollectionCellLayoutData(cell)

        /** The widgets of [cells] by position, in position order; each keeps the [source] of the favourites its counter counts. */
        @JvmStatic
        fun groupByPosition(cells: List<WidgetCollectionCellLayoutData>, source: Any?) =
            widgetsByPosition(cells.sortedBy { it.position })
                .mapValuesTo(LinkedHashMap()) { (_, row) -> row.flatMap { cell -> cell.widgets.map { WidgetCollectionView.Item(it, source) } } }
    }
}

/**
 * The Kotlin extension form of info, writing at INFO priority.
 */
fun Logger.logInfo(message: String) = write(Log.INFO, message, null)

/**
 * The throwable defaults to null, which gives a message-only entry.
 */
fun Logger.logError(message: String, throwable: Throwable? = null) = write(Log.ERROR, message, throwable)
