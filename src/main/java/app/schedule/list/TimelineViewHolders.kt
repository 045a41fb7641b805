/*
 * View holders for the timeline's rows: an event box coloured from the "schedule.timeline" theme
 * section, and an hour label. Each colour falls back from the entry's own colour, to the theme
 * key, to the app's default scheme.
 */
package app.schedule.list

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.schedule.databinding.TimelineEventBinding
import app.schedule.databinding.TimelineHourBinding
import app.ui.toPx
import app.util.formatDateTime
import colors.ColorScheme
import theme.ThemeColors
import timeline.TimelineAdapter
import timezone.TimezoneProvider
import java.time.format.FormatStyle

/** A timeline entry: its title and times on its colour (the theme's, where it has none); one in my schedule is outlined. */
class EventViewHolder(val binding: TimelineEventBinding) : RecyclerView.ViewHolder(binding.root) {
    private val theme = ThemeColors("schedule.timeline")

    fun bind(event: TimelineAdapter.ScheduleEntry, timezoneProvider: TimezoneProvider) {
        val defaults = ColorScheme.defaults()
        val zone = timezoneProvider.zoneId
        binding.timelineEventTitle.text = event.title
        // Start and end use the short time style in the provider's zone, with no date part.
        binding.timelineEventTime.text =
            "${formatDateTime(event.startDate, null, FormatStyle.SHORT, zone)} – ${formatDateTime(event.endDate, null, FormatStyle.SHORT, zone)}"
        val text = theme.color("eventText", defaults.text.onAccent)
        binding.timelineEventTitle.setTextColor(text)
        binding.timelineEventTime.setTextColor(text)
        // A new drawable on every bind means a recycled holder never keeps the previous entry's
        // fill or favourite stroke.
        itemView.background = GradientDrawable().apply {
            cornerRadius = 4.toPx().toFloat()
            // Fill order: the entry's colour, then the theme's "event" colour, then the default
            // accent.
            setColor(event.color ?: theme.color("event", defaults.accent))
            if (event.isFavorite) setStroke(2.toPx(), theme.color("favorite", defaults.text.primary))
        }
    }
}

/** An hour's label above the timeline. */
class HourViewHolder(val binding: TimelineHourBinding) : RecyclerView.ViewHolder(binding.root) {
    fun applyStyle() {
        (binding.hourText as TextView).setTextColor(ThemeColors("schedule.timeline").color("hour", ColorScheme.defaults().text.secondary))
    }
}
