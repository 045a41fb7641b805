package app.schedule.list;

import android.view.View;

import app.schedule.viewmodel.ScheduleListItem;

/**
 * Click handler bound to one entry. The View is only checked, and the entry is passed to the
 * adapter's onSecondaryClick.
 */
public final class ItemSecondaryClick extends kj.l_2 implements jj.l_2 {
    public final ScheduleListAdapter host;
    public final ScheduleListItem.ScheduleEntry item;

    public ItemSecondaryClick(ScheduleListAdapter adapter, ScheduleListItem.ScheduleEntry scheduleEntry) {
        super(1);
        this.host = adapter;
        this.item = scheduleEntry;
    }

    @Override
    public final Object n(Object obj) {
        kj.k.e((View) obj, "it");
        this.host.onSecondaryClick.n(this.item);
        return yi.o_2.a;
    }
}
