/*
 * Shows the reminders feature info screen through the navigator. showFeatureInfoOnce gates it
 * behind a stored boolean flag that is read and written through AppSettings. showFeatureInfo looks
 * the feature up and opens it with a background color taken from the current theme.
 */
package app.reminders.ui;

import androidx.fragment.app.Fragment;

import theme.ThemeKt;

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo;

import app.io.AppContext;

import featureinfo.FeatureInfoRepository;

import kotlin.jvm.internal.Intrinsics;

import navigation.Navigator;

import kotlin.reflect.KProperty;

import resolution.Provider;

import settings.AppSettings;

import storage.LocalStorage;
import storage.StoredValueDelegate;

import style.WidgetStyle;

import theme.ThemeRegistry;


public final class ReminderInfoPresenter {
    public final FeatureInfoRepository featureInfoRepository;
    public final Navigator navigator;
    public final Provider<LocalStorage> settingsProvider;

    public ReminderInfoPresenter(
            Navigator navigator,
            FeatureInfoRepository featureInfoRepository,
            Provider<LocalStorage> provider) {
        this.navigator = navigator;
        this.featureInfoRepository = featureInfoRepository;
        this.settingsProvider = provider;
    }

    public final void showFeatureInfoOnce(Fragment origin, String featureId) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        // Each call builds a new AppSettings over the store of a freshly provided LocalStorage.
        AppSettings settings = new AppSettings(((LocalStorage) Provider.get(this.settingsProvider, new Object[0])).store);
        KProperty<Object>[] properties = AppSettings.PROPERTIES;
        // Index 1 of AppSettings.PROPERTIES is the property that the infoShown delegate is bound
        // to. The read and the write below must both use that same index.
        KProperty<Object> infoShownProperty = properties[1];
        StoredValueDelegate infoShown = settings.infoShown;
        if (!(Boolean) infoShown.bind(settings, infoShownProperty).read()) {
            showFeatureInfo(origin, featureId);
            // The flag is written after showFeatureInfo returns, even when nothing opened because
            // featureId was null or unknown. Later calls skip the screen either way.
            infoShown.bind(settings, properties[1]).write(Boolean.TRUE);
        }
    }

    public final void showFeatureInfo(Fragment origin, String featureId) {
        FeatureInfo featureInfo;
        Intrinsics.checkNotNullParameter(origin, "origin");
        // A null id or a repository miss returns silently, without navigating.
        if (featureId == null || (featureInfo = this.featureInfoRepository.find(featureId, null)) == null) {
            return;
        }
        WidgetStyle widgetStyle = ThemeRegistry.current.widgetStyle;
        this.navigator.open(
                origin,
                featureInfo,
                ThemeKt.resolveColor(
                        AppContext.getResolver(),
                        widgetStyle.colors("background"),
                        WidgetStyle.Defaults.palette().surface.base));
    }
}
