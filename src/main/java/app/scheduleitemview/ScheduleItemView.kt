/*
 * A vertical view of stage, times and a my-schedule button, filled in by bindScheduleItem from the
 * app's resolver. Strings are localized and times are formatted in the resolved time zone. A tap
 * toggles the favourite through the host detail fragment's view model and sends an analytics
 * event.
 */
package app.scheduleitemview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import analytics.AnalyticsEvent
import app.detailscreen.DetailFragment
import app.io.AppContext
import common.track
import app.ui.toPx
import app.util.formatDateTime
import colors.ColorScheme
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.event.scheduleItem.ui.scheduledetail.ScheduleItemDetailLayoutData
import kotlinx.coroutines.CoroutineScope
import localization.LocalizedStringResolver
import timezone.TimezoneProvider
import java.time.format.FormatStyle

/** A schedule item's stage, its times and the button that adds it to my schedule or removes it. */
class ScheduleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val stage = TextView(context)
    val times = TextView(context)
    val myScheduleButton = TextView(context).apply {
        setPadding(0, 8.toPx(), 0, 8.toPx())
        setTextColor(ColorScheme.defaults().accent)
    }

    init {
        orientation = VERTICAL
        addView(stage)
        addView(times)
        addView(myScheduleButton)
    }
}

/**
 * Shows [data] as [appearance] and [options] say; the button toggles the item in [fragment]'s
 * favourites and tracks it under the screen's [title].
 */
fun ScheduleItemView.bindScheduleItem(
    data: ScheduleItemViewData,
    fragment: Fragment,
    scope: CoroutineScope,
    title: String,
    appearance: ScheduleItemDetailLayoutData.ItemAppearance,
    options: ScheduleItemDetailLayoutData.ItemOptions,
) {
    val resolver = AppContext.getResolver()
    val strings = resolver.get<LocalizedStringResolver>()
    val zone = resolver.get<TimezoneProvider>().zoneId
    // The stage name is a localization key; the stage stays hidden when the appearance turns it
    // off or there is no stage name.
    stage.text = data.stageName?.let(strings::localize)
    stage.isVisible = appearance.showStage && data.stageName != null
    // There is one line per timing that has a start: the date in medium style and the time in
    // short, plus " – " and the end time when there is one. Timings without a start are dropped,
    // so two timings, only one with an end, give two lines, only one of them a range.
    times.text = data.times.mapNotNull { timing ->
        timing.startTime?.let { start ->
            val end = timing.endTime?.let { " – " + formatDateTime(it, null, FormatStyle.SHORT, zone) }.orEmpty()
            formatDateTime(start, FormatStyle.MEDIUM, FormatStyle.SHORT, zone) + end
        }
    }.joinToString("\n")
    times.isVisible = appearance.showTimes && data.times.isNotEmpty()
    // The label reflects the favourite state at bind time.
    myScheduleButton.text = strings.localize(if (data.isFavorite) "event.schedule.myschedule.remove" else "event.schedule.myschedule.add")
    myScheduleButton.isVisible = options.myScheduleButton
    myScheduleButton.setOnClickListener {
        // The fragment must be a DetailFragment, or the cast throws on tap. toggleFavorite's
        // result, whether the item is now a favourite, picks the analytics event name.
        val added = (fragment as DetailFragment<*>).detailViewModel().toggleFavorite(data.itemId)
        resolver.track(AnalyticsEvent(if (added) "my_schedule_add" else "my_schedule_remove", mapOf("item" to title), 1))
    }
}
