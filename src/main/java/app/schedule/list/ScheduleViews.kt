/*
 * Three views of the schedule screen: a padded, centred empty state inflated from its own layout,
 * a progress bar shown only while loading, and a horizontally scrolling row of day buttons. The
 * date picker rebuilds every button on each setDays call, so the caller passes the full list of
 * days, the selection and both callbacks every time.
 */
package app.schedule.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.schedule.databinding.ScheduleEmptyViewBinding
import app.ui.toPx
import colors.ColorScheme
import com.allevan.egx.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** What the schedule shows when it has no entries: an image, a title and a subtitle. */
class ScheduleEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding: ScheduleEmptyViewBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(32.toPx(), 32.toPx(), 32.toPx(), 32.toPx())
        // The layout is attached to this view before the binding is made over it, so the binding
        // finds its views already in place.
        LayoutInflater.from(context).inflate(R.layout.schedule_empty_view, this, true)
        binding = ScheduleEmptyViewBinding(this)
    }
}

/** The schedule's loading indicator: it shows until the list has loaded. */
class ScheduleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    enum class State { LOADING, LOADED }

    fun render(state: State) {
        // LOADED sets the bar to GONE through isVisible, so it takes no room in the layout.
        isVisible = state == State.LOADING
    }
}

/** The days of the schedule, one a button; the selected one is highlighted. */
class ScheduleDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    /**
     * A scroll view may hold only one child, so every button goes into this row.
     */
    private val days = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(days)
    }

    /**
     * Shows [dates] (each a day), [selected] highlighted; a tap hands its day to [onSelect]. A [switch]
     * text first shows the list / timeline switch, whose tap runs [onSwitch].
     */
    fun setDays(dates: List<ZonedDateTime>, selected: ZonedDateTime?, switch: String?, onSwitch: () -> Unit, onSelect: (ZonedDateTime) -> Unit) {
        val colors = ColorScheme.defaults()
        // Clears the previous buttons; without this, each call would append a second set.
        days.removeAllViews()
        switch?.let {
            days.addView(TextView(context).apply {
                text = it
                setPadding(12.toPx(), 8.toPx(), 12.toPx(), 8.toPx())
                setTextColor(colors.accent)
                setOnClickListener { onSwitch() }
            })
        }
        dates.forEach { date ->
            days.addView(TextView(context).apply {
                text = date.format(DateTimeFormatter.ofPattern("EEE d"))
                setPadding(12.toPx(), 8.toPx(), 12.toPx(), 8.toPx())
                // ZonedDateTime equality compares local date-time, offset and zone, so the same
                // instant in another zone does not count as selected.
                isSelected = date == selected
                setTextColor(if (isSelected) colors.text.onAccent else colors.text.primary)
                if (isSelected) setBackgroundColor(colors.accent)
                setOnClickListener { onSelect(date) }
            })
        }
    }
}
