/*
 * Shows one location and keeps it current. Once the view exists, a coroutine tied to the view's
 * lifecycle combines the repository's locations with the favourites flow, and it redraws the
 * image, name, subtitle and star whenever either one emits. A click on the star toggles the
 * location in the favourites manager, whose flow then triggers that redraw. parseLayoutData
 * decodes the layout data from a string with the resolver's Json, and the screen is tracked on
 * every resume.
 */
package com.allevan.maps.locationdetail

import analytics.Screen
import analytics.named
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.io.AppContext
import com.allevan.egx.R
import com.allevan.interfacekit.favorites.toFavoriteIcons
import com.allevan.interfacekit.ui.viewBinding
import dependencies.get
import analytics.ScreenEvent
import favorites.FavoritesManager
import images.loadImage
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import locationlist.ui.showStar
import maps.data.LocationsRepository
import screen.BaseFragment
import common.track

/**
 * The location [LocationDetailLayoutData.locationId] names, from the event database: its name, subtitle
 * and first image, and, when favourites editing is given, the star that adds it to my locations or
 * removes it. An id the database lacks shows an empty page.
 */
class LocationDetailFragment(data: LocationDetailLayoutData? = null) : BaseFragment<LocationDetailLayoutData>(data) {
    override val binding by viewBinding { inflater -> ViewBinding { inflater.inflate(R.layout.location_detail_fragment, null) } }

    override fun parseLayoutData(data: String) = get<Json>().decodeFromString(LocationDetailLayoutData.serializer(), data)

    override fun getRedirectionHash() = layoutData.redirectionHash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val strings = get<LocalizedStringResolver>()
        val favorites = get<FavoritesManager>()
        val image = view.findViewById<ImageView>(R.id.locationDetailImage)
        val name = view.findViewById<TextView>(R.id.locationDetailName)
        val subtitle = view.findViewById<TextView>(R.id.locationDetailSubtitle)
        val star = view.findViewById<ImageView>(R.id.locationDetailFavorite)
        // This is null when no favourites editing is given, and a null value keeps the star hidden
        // below.
        val icons = layoutData.favoritesEditing?.toFavoriteIcons()
        star.setOnClickListener { favorites.toggle(layoutData.locationId) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The favourites value is ignored; its emissions only make combine recompute, so the
            // star follows each toggle. Looking up an unknown id gives null, which leaves the page
            // empty.
            combine(get<LocationsRepository>().getLocations(null, false), favorites.flow()) { locations, _ -> locations[layoutData.locationId] }
                .collect { location ->
                    image.isVisible = location?.images?.firstOrNull() != null
                    if (image.isVisible) image.loadImage(location?.images?.first(), viewLifecycleOwner.lifecycleScope, true)
                    name.text = location?.name?.let(strings::localize)
                    subtitle.text = location?.subtitle?.let(strings::localize)
                    subtitle.isVisible = subtitle.text != null
                    // The star needs both a known location and icons, so an unknown id or missing
                    // favourites editing hides it.
                    star.isVisible = location != null && icons != null
                    // isFavorite is read on each emission, so the star shows the state that the
                    // latest toggle left.
                    icons?.let { star.showStar(it, favorites.isFavorite(layoutData.locationId), viewLifecycleOwner.lifecycleScope) }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is sent on every resume, so each return to this screen is tracked again. The
        // type is always location_detail, and the screen name comes from the layout data.
        AppContext.getResolver().track(
            ScreenEvent(screen = Screen.named(name = layoutData.analytics.screenName, type = "location_detail"), attributes = mapOf())
        )
    }
}
