/*
 * Analytics event for a tapped map point. track sends the item name, the item id and the screen
 * name, each under its shared analytics key, to the provider as a single "geo_map/point_tap"
 * event.
 */
package geomap;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKey;
import app.analytics.AnalyticsKeys;
import app.analytics.EventName;
import app.analytics.provider.AnalyticsProvider;
import app.analytics.screen.ScreenKeys;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PointTapAnalyticsEvent implements AnalyticsEvent {
    public final String itemName;
    public final String itemId;
    public final String screenName;

    public PointTapAnalyticsEvent(String itemName, String itemId, String screenName) {
        this.itemName = itemName;
        this.itemId = itemId;
        this.screenName = screenName;
    }

    @Override
    public final void track(AnalyticsProvider analyticsProvider) {
        Pair[] pairs = new Pair[3];
        AnalyticsKey.Companion companion = AnalyticsKey.Companion;
        pairs[0] = new Pair<>(AnalyticsKeys.itemName(companion), this.itemName);
        pairs[1] = new Pair<>(AnalyticsKeys.itemId(companion), this.itemId);
        pairs[2] = new Pair<>(ScreenKeys.screenName(companion), this.screenName);
        // mapOf keeps the pairs in the given order; if two keys were equal, the later pair's value
        // would win.
        Map map = MapsKt.mapOf(pairs);
        analyticsProvider.log(new EventName("geo_map/point_tap"), map);
    }
}
