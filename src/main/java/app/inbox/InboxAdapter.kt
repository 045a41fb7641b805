/*
 * Renders a mixed list of date headers and notification rows with two view types and two layouts,
 * and diffs each submitted list so only changed rows rebind. Headers format their date in the
 * adapter's zone as weekday, day, month and year. Items convert their date string into that zone
 * and show hour and minute.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.allevan.egx.R
import datetime.toZonedDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The inbox list: a header for each date, then that date's notifications, with their times in [zone]. */
class InboxAdapter(private val zone: ZoneId) : ListAdapter<InboxAdapter.Row, RecyclerView.ViewHolder>(Rows) {

    sealed interface Row

    data class DateHeader(val date: ZonedDateTime) : Row

    /** A notification; [onTappedListener] (given its id) runs on a tap, when it has one. */
    data class Item(
        val id: String,
        val date: String,
        val title: String,
        val body: String?,
        val onTappedListener: ((String) -> Unit)?,
    ) : Row

    /** The rows come once loaded, so the list restores its scroll position only when it has them. */
    fun init() {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Headers map to type 0 and every other row to type 1, matching the layout choice in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is DateHeader) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == HEADER) R.layout.inbox_date_header else R.layout.inbox_item
        // An anonymous holder is enough because binding looks up views on the item view each time.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = getItem(position)) {
            is DateHeader -> (view as TextView).text = row.date.withZoneSameInstant(zone).format(DATE)
            is Item -> {
                // When toZonedDateTime gives null, the time text is cleared.
                view.findViewById<TextView>(R.id.inboxItemTime).text = row.date.toZonedDateTime(zone)?.format(TIME)
                view.findViewById<TextView>(R.id.inboxItemTitle).text = row.title
                view.findViewById<TextView>(R.id.inboxItemBody).apply {
                    text = row.body
                    isVisible = row.body != null
                }
                // The listener and clickability are reset on every bind, because a recycled view
                // would otherwise keep the previous row's tap handler.
                view.setOnClickListener(row.onTappedListener?.let { listener -> View.OnClickListener { listener(row.id) } })
                view.isClickable = row.onTappedListener != null
            }
        }
    }

    private object Rows : DiffUtil.ItemCallback<Row>() {
        /**
         * Items match by id even when their text changed, so an edited notification rebinds in
         * place; headers match only when they are equal.
         */
        override fun areItemsTheSame(oldItem: Row, newItem: Row) =
            if (oldItem is Item && newItem is Item) oldItem.id == newItem.id else oldItem == newItem

        override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
        /**
         * These formatters use the default locale, as ofPattern does.
         */
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
