package app.schedule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.schedule.list.ScheduleDatePicker
import app.schedule.list.ScheduleEmptyView
import app.schedule.list.ScheduleStatusView
import com.allevan.egx.R
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import filterbar.FilteringBar

/** The views of schedule_list_fragment.xml. */
class ScheduleListFragmentBinding private constructor(private val root: LinearLayout) : ViewBinding {
    @JvmField val scheduleListToolbar: KibaToolbar = root.findViewById(R.id.scheduleListToolbar)
    @JvmField val scheduleListFilteringBar: FilteringBar = root.findViewById(R.id.scheduleListFilteringBar)
    @JvmField val barSeparatorBottom: View = root.findViewById(R.id.barSeparatorBottom)
    @JvmField val scheduleListDatePicker: ScheduleDatePicker = root.findViewById(R.id.scheduleListDatePicker)
    @JvmField val scheduleListRecycler: RecyclerView = root.findViewById(R.id.scheduleListRecycler)
    @JvmField val scheduleTimeline: RecyclerView = root.findViewById(R.id.scheduleTimeline)
    @JvmField val scheduleListEmpty: ScheduleEmptyView = root.findViewById(R.id.scheduleListEmpty)
    @JvmField val statusView: ScheduleStatusView = root.findViewById(R.id.scheduleListStatus)

    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ScheduleListFragmentBinding(inflater.inflate(R.layout.schedule_list_fragment, null, false) as LinearLayout)
    }
}

/** The views of schedule_empty_view.xml, inside a ScheduleEmptyView. */
class ScheduleEmptyViewBinding(root: View) {
    @JvmField val ivEmptySchedule: android.widget.ImageView = root.findViewById(R.id.ivEmptySchedule)
    @JvmField val tvEmptyScheduleTitle: TextView = root.findViewById(R.id.tvEmptyScheduleTitle)
    @JvmField val tvEmptyScheduleSubtitle: TextView = root.findViewById(R.id.tvEmptyScheduleSubtitle)
}

/** The views of schedule_list_item.xml. */
class ScheduleListItemBinding private constructor(private val root: LinearLayout) : ViewBinding {
    @JvmField val scheduleItemTitle: TextView = root.findViewById(R.id.scheduleItemTitle)
    @JvmField val scheduleItemStage: TextView = root.findViewById(R.id.scheduleItemStage)
    @JvmField val scheduleItemMySchedule: TextView = root.findViewById(R.id.scheduleItemMySchedule)

    override fun getRoot(): LinearLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ScheduleListItemBinding(inflater.inflate(R.layout.schedule_list_item, parent, false) as LinearLayout)
    }
}

/** The views of timeline_event.xml. */
class TimelineEventBinding private constructor(private val root: LinearLayout) : ViewBinding {
    @JvmField val timelineEventTitle: TextView = root.findViewById(R.id.timelineEventTitle)
    @JvmField val timelineEventTime: TextView = root.findViewById(R.id.timelineEventTime)

    override fun getRoot(): LinearLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TimelineEventBinding(inflater.inflate(R.layout.timeline_event, parent, false) as LinearLayout)
    }
}

/** The views of timeline_hour.xml. */
class TimelineHourBinding private constructor(private val root: FrameLayout) : ViewBinding {
    @JvmField val hourText: View = root.findViewById(R.id.hourText)

    override fun getRoot(): FrameLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TimelineHourBinding(inflater.inflate(R.layout.timeline_hour, parent, false) as FrameLayout)
    }
}
