package app.schedule.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.schedule.databinding.ScheduleListItemBinding
import app.schedule.viewmodel.ScheduleListItem
import app.ui.toPx
import colors.ColorScheme
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import theme.ThemeColors

/**
 * The schedule list's rows: time headers, entries and pinned widget groups (shown for [fragment],
 * tracked under [screenName]). An entry's tap runs [onPrimaryClick], its my-schedule star [onSecondaryClick].
 */
class ScheduleListAdapter(
    @JvmField val onPrimaryClick: (ScheduleListItem.ScheduleEntry) -> Unit,
    @JvmField val onSecondaryClick: (ScheduleListItem.ScheduleEntry) -> Unit,
    private val fragment: Fragment,
    private val screenName: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val colors = ThemeColors("schedule.list")

    /** The rows shown now. */
    var currentList: List<ScheduleListItem> = emptyList()
        private set

    /** Shows [items] in place of the rows shown. */
    fun submitList(items: List<ScheduleListItem>) {
        currentList = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = currentList.size

    private fun getItem(position: Int) = currentList[position]

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ScheduleListItem.TimeHeader -> HEADER
        is ScheduleListItem.ScheduleEntry -> ENTRY
        is ScheduleListItem.PinnedGroup -> PINNED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val defaults = ColorScheme.defaults()
        return when (viewType) {
            HEADER -> Holder(TextView(parent.context).apply {
                setPadding(16.toPx(), 12.toPx(), 16.toPx(), 4.toPx())
                setTextColor(colors.color("header", defaults.accent))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            ENTRY -> EntryHolder(ScheduleListItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> Holder(WidgetCollectionView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ScheduleListItem.TimeHeader -> (holder.itemView as TextView).text = item.text
            is ScheduleListItem.ScheduleEntry -> (holder as EntryHolder).bind(item)
            is ScheduleListItem.PinnedGroup -> (holder.itemView as WidgetCollectionView).setItems(item.items, fragment, screenName)
        }
    }

    private inner class EntryHolder(val binding: ScheduleListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(entry: ScheduleListItem.ScheduleEntry) {
            val defaults = ColorScheme.defaults()
            binding.scheduleItemTitle.text = entry.title
            binding.scheduleItemTitle.setTextColor(colors.color(if (entry.isHighlighted) "highlight" else "title", defaults.text.primary))
            binding.scheduleItemStage.text = entry.stageName
            binding.scheduleItemStage.isVisible = entry.stageName != null
            binding.scheduleItemMySchedule.text = if (entry.isFavorite) "★" else "☆"
            binding.scheduleItemMySchedule.setTextColor(colors.color("favorite", defaults.accent))
            binding.root.setOnClickListener { ItemPrimaryClick(this@ScheduleListAdapter, entry).invoke(it) }
            binding.scheduleItemMySchedule.setOnClickListener { ItemSecondaryClick(this@ScheduleListAdapter, entry).invoke(it) }
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val HEADER = 0
        const val ENTRY = 1
        const val PINNED = 2
    }
}
