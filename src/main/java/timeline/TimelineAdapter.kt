/*
 * An adapter whose positions index layoutItems: each LayoutItem gives a position its view type and
 * rectangle, while eventsByPosition, hourLabels and stageEvents supply the content bound at the
 * positions that need it. Once these maps and the panel and cursor positions are filled,
 * onLayoutChanged places the past-time panels and cursors at now, redraws everything and, while
 * the RecyclerView has a lifecycle owner, repeats the placement every minute. Taps and long
 * presses on an event report its id.
 */
package timeline

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.schedule.databinding.TimelineEventBinding
import app.schedule.databinding.TimelineHourBinding
import app.schedule.list.EventViewHolder
import app.schedule.list.HourViewHolder
import app.ui.toPx
import colors.ColorScheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.ThemeColors
import timezone.TimezoneProvider
import java.time.Duration
import java.time.ZonedDateTime

/**
 * The schedule's timeline: hours across, a row per stage (and rows within a stage where entries
 * overlap), with the current time's cursor. The schedule's view data collector places every item
 * ([layoutItems], by adapter position) and TimelineLayoutManager lays them out where placed.
 */
class TimelineAdapter(
    context: Context,
    val timezoneProvider: TimezoneProvider,
    private val onSelected: (SelectedItem) -> Unit,
    private val onLongSelected: (SelectedItem) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The view type is the ordinal, and onCreateViewHolder maps it back through entries, so
    // reordering these constants changes every type.
    enum class ItemType { STAGE, EVENT, HOUR_BACKGROUND, HOUR_SEPARATOR, HOUR, BACKGROUND_PANEL, TIMELINE_CURSOR, HOURLINE_CURSOR }

    /** An entry of the timeline; [endDate] is set when it is placed (at least 30 minutes after its start). */
    data class ScheduleEntry(
        val id: Long?,
        val title: String,
        val categoryId: Long?,
        val stage: String?,
        val color: Int?,
        val isFavorite: Boolean,
        val startDate: ZonedDateTime,
        val scheduledEndDate: ZonedDateTime?,
    ) {
        /**
         * With no scheduled end it starts equal to the start.
         */
        var endDate: ZonedDateTime = scheduledEndDate ?: startDate
    }

    /** Where an item is drawn, and whether it moves when the timeline scrolls across or down. */
    data class LayoutItem(val type: ItemType, val rect: Rect, val scrollsHorizontally: Boolean, val scrollsVertically: Boolean)

    /** The entry tapped (or long-pressed) on the timeline. */
    class SelectedItem(@JvmField val itemId: Long)

    val inflater: LayoutInflater = LayoutInflater.from(context)
    private val colors = ThemeColors("schedule.timeline")

    var items: List<ScheduleEntry> = emptyList()
    var itemsByStage = LinkedHashMap<String?, MutableList<MutableList<ScheduleEntry>>>()
    // getItemCount is its size and items are read by position, so keys must run from 0 to size
    // minus 1 with no gaps.
    val layoutItems = SparseArray<LayoutItem>()
    // Must hold an entry at every EVENT position, since event holders read their entry from here.
    val eventsByPosition = SparseArray<ScheduleEntry>()
    val hourLabels = SparseArray<String>()
    // Stage rows take their text from the entry's stage; a position with no entry shows empty
    // text.
    val stageEvents = SparseArray<ScheduleEntry>()
    val stageHeaderItems = SparseArray<LayoutItem>()

    // Both begin at now, so until they are set the timeline has no width.
    var startDate: ZonedDateTime = timeNow()
    var endDate: ZonedDateTime = timeNow()
    val minimumDurationMinutes = 120L

    // placeCursors clamps the current time to 0..contentWidth, so while this is 0 the cursor sits
    // at 0.
    var contentWidth = 0
    var contentHeight = 0
    // Positions, among layoutItems, of the two past panels and the two cursors.
    var firstPanelPosition = -1
    var secondPanelPosition = -1
    var timelineCursorPosition = -1
    var hourlineCursorPosition = -1

    /** Moves the time cursor each minute while the timeline shows. */
    var layoutJob: Job? = null

    var recyclerView: RecyclerView? = null
        private set

    val rowSpacing = 4.toPx()
    val bottomPadding = 16.toPx()
    val separatorWidth = 1.toPx()
    // 3.toPx() per minute, so an hour spans 180.toPx().
    private val minuteWidth = 3.toPx()

    // positionOf multiplies whole seconds by minuteWidth before dividing by 60, so part minutes
    // keep their share: 90 seconds at a minuteWidth of 3 give 4; dates before startDate give a
    // negative x.
    val timelineWidth: Int get() = positionOf(endDate)

    fun headerHeight() = 32.toPx()

    fun stageHeaderHeight() = 28.toPx()

    // At least the visible height of the list, so panels and cursors reach the bottom when the
    // content is shorter.
    fun timelineHeight() = maxOf(contentHeight, recyclerView?.height ?: 0)

    // In the provider's zone, so the cursor and the entries share one zone.
    fun timeNow(): ZonedDateTime = ZonedDateTime.now(timezoneProvider.zoneId)

    /** The x of [date] on the timeline. */
    fun positionOf(date: ZonedDateTime): Int = (Duration.between(startDate, date).seconds * minuteWidth / 60).toInt()

    /** Shows the placed items, and places the panels and cursors at the current time, again each minute. */
    fun onLayoutChanged() {
        // Cursors are placed before notifyDataSetChanged, so the redraw already includes them.
        placeCursors()
        notifyDataSetChanged()
        // Cancels the previous ticker, so repeated layouts keep only one running.
        layoutJob?.cancel()
        // Null when the adapter is not attached or the view has no lifecycle owner; the cursor
        // then stays where it was placed. The job ends with the owner's scope.
        layoutJob = recyclerView?.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            while (true) {
                // Waits a full minute first, because the cursors were placed just above.
                delay(60_000)
                placeCursors()
                // Redraws the lower past panel and both cursors at their new rectangles.
                listOf(firstPanelPosition, timelineCursorPosition, hourlineCursorPosition).forEach(::notifyItemChanged)
            }
        }
    }

    /** The past is shaded below the hours (first panel) and in them (second); the cursors mark now. */
    private fun placeCursors() {
        // Clamped to the content, so before the start the panels are empty and after the end they
        // cover all of it.
        val now = positionOf(timeNow()).coerceIn(0, contentWidth)
        val height = timelineHeight()
        // All four scroll sideways with the hours but not vertically, so they stay over the
        // visible rows.
        layoutItems.put(firstPanelPosition, LayoutItem(ItemType.BACKGROUND_PANEL, Rect(0, headerHeight(), now, height), true, false))
        layoutItems.put(secondPanelPosition, LayoutItem(ItemType.BACKGROUND_PANEL, Rect(0, 0, now, headerHeight()), true, false))
        layoutItems.put(timelineCursorPosition, LayoutItem(ItemType.TIMELINE_CURSOR, Rect(now, headerHeight(), now + 2.toPx(), height), true, false))
        // A mark 8.toPx() wide and 8.toPx() tall, centred on now at the bottom of the header.
        layoutItems.put(hourlineCursorPosition, LayoutItem(ItemType.HOURLINE_CURSOR, Rect(now - 4.toPx(), headerHeight() - 8.toPx(), now + 4.toPx(), headerHeight()), true, false))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so onLayoutChanged can find the lifecycle owner and timelineHeight can read the
        // view's height.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops the minute ticker so it does not outlive the list.
        layoutJob?.cancel()
        this.recyclerView = null
    }

    override fun getItemCount() = layoutItems.size()

    override fun getItemViewType(position: Int) = layoutItems[position].type.ordinal

    // Colours come from the schedule.timeline section, else from the scheme's defaults: stage text
    // looks up "schedule.timeline.stage", then "timeline.stage", then "stage".
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val defaults = ColorScheme.defaults()
        // Works only because getItemViewType returns the ordinal.
        return when (ItemType.entries[viewType]) {
            ItemType.EVENT -> EventViewHolder(TimelineEventBinding.inflate(inflater, parent))
            ItemType.HOUR -> HourViewHolder(TimelineHourBinding.inflate(inflater, parent)).apply { applyStyle() }
            ItemType.STAGE -> PlainHolder(TextView(parent.context).apply {
                setPadding(8.toPx(), 4.toPx(), 8.toPx(), 4.toPx())
                setTextColor(colors.color("stage", defaults.text.secondary))
            })
            ItemType.HOUR_BACKGROUND -> PlainHolder(View(parent.context).apply { setBackgroundColor(colors.color("hours", 0xFFF5F5F5.toInt())) })
            ItemType.HOUR_SEPARATOR -> PlainHolder(View(parent.context).apply { setBackgroundColor(colors.color("separator", defaults.separator.color)) })
            ItemType.BACKGROUND_PANEL -> PlainHolder(View(parent.context).apply { setBackgroundColor(colors.color("past", 0x10000000)) })
            ItemType.TIMELINE_CURSOR, ItemType.HOURLINE_CURSOR -> PlainHolder(View(parent.context).apply { setBackgroundColor(colors.color("cursor", defaults.accent)) })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EventViewHolder -> {
                val event = eventsByPosition[position]
                holder.bind(event, timezoneProvider)
                // Entries without an id ignore taps.
                holder.itemView.setOnClickListener { event.id?.let { onSelected(SelectedItem(it)) } }
                // Reports the long press as handled only when the entry has an id, so for an
                // id-less entry the press is left unhandled.
                holder.itemView.setOnLongClickListener { event.id?.let { onLongSelected(SelectedItem(it)) } != null }
            }
            is HourViewHolder -> (holder.binding.hourText as TextView).text = hourLabels[position]
            else -> (holder.itemView as? TextView)?.text = stageEvents[position]?.stage
        }
    }

    // A holder for the stage text and the coloured plain views, which need no binding; stage text
    // is set in onBindViewHolder.
    private class PlainHolder(view: View) : RecyclerView.ViewHolder(view)
}
