/*
 * An analytics event made of an event name and a map of key to string values. registerWith hands
 * both to an AnalyticsProvider's track call. copy builds a new event, taking each field from the
 * source or from the arguments depending on bit flags. equals and hashCode compare both fields, so
 * two events with the same name and an equal map are equal.
 */
package widget;

import analytics.provider.AnalyticsEvent;
import analytics.AnalyticsKey;
import analytics.EventName;

import analytics.provider.AnalyticsProvider;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetEventAnalytics implements AnalyticsEvent {

    public final EventName eventName;
    public final Map<AnalyticsKey, String> analytics;

    public WidgetEventAnalytics(EventName eventName, Map<AnalyticsKey, String> analytics) {
        this.eventName = eventName;
        this.analytics = analytics;
    }

    /**
     * Bit 0x1 keeps the source's event name; if it is clear the name is null and
     * checkNotNullParameter throws. Bit 0x2 keeps the source's map; if it is clear the map
     * argument is used. With num = 3 the result is an exact copy, and with num = 1 only the
     * analytics map is replaced.
     */
    public static WidgetEventAnalytics copy(WidgetEventAnalytics widgetEventAnalytics, HashMap map, int num) {
        Map analytics = map;
        EventName eventName;
        if ((num & 0x1) != 0x0) {
            eventName = widgetEventAnalytics.eventName;
        } else {
            eventName = null;
        }
        if ((num & 0x2) != 0x0) {
            analytics = widgetEventAnalytics.analytics;
        }
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return new WidgetEventAnalytics(eventName, analytics);
    }

    @Override
    public final void registerWith(AnalyticsProvider provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        // The map is passed as is, not copied.
        provider.track(this.eventName, this.analytics);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WidgetEventAnalytics)) {
            return false;
        }
        WidgetEventAnalytics other = (WidgetEventAnalytics) o;
        EventName otherEventName = other.eventName;
        // Intrinsics.areEqual compares null-safely with equals.
        if (!Intrinsics.areEqual(eventName, otherEventName)) {
            return false;
        }
        if (!Intrinsics.areEqual(analytics, other.analytics)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal events hash alike; a null field would throw
        // here.
        int result = eventName.hashCode() * 31;
        return analytics.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "WidgetEventAnalytics(eventName=" + eventName + ", analytics=" + analytics + ")";
    }
}
