/*
 * Immutable pair of an interval length in minutes and its display text, with value equality on
 * both fields.
 */
package app.reminders.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderIntervalViewData {
    public final int minutes;
    public final String text;

    public ReminderIntervalViewData(int minutes, String text) {
        this.minutes = minutes;
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderIntervalViewData)) {
            return false;
        }
        ReminderIntervalViewData reminderIntervalViewData = (ReminderIntervalViewData) obj;
        return this.minutes == reminderIntervalViewData.minutes && Intrinsics.areEqual(this.text, reminderIntervalViewData.text);
    }

    public int hashCode() {
        // The hash is 31 times the minutes, which Integer.hashCode returns unchanged, plus the
        // text hash; for minutes 15 the minutes part is 465.
        return this.text.hashCode() + (Integer.hashCode(this.minutes) * 31);
    }

    public String toString() {
        return "ReminderIntervalViewData(minutes=" + this.minutes + ", text=" + this.text + ")";
    }
}
