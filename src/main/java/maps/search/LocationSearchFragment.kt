/*
 * Shows the locations whose name holds the typed text. Typed text goes into a state flow, which is
 * combined with the sorted locations stream, and each pair is mapped to rows with localized names
 * and filtered. The rows go to a locations list adapter with no favourite icons, so no stars show.
 * A tap encodes the location's detail params and pushes the location detail feature.
 */
package maps.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.ui.viewBinding
import com.allevan.maps.locationdetail.LocationDetailData
import dependencies.get
import maps.data.LocationsRepository
import favorites.FavoritesManager
import keys.MapsFeatureKeys
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import locationlist.ui.LocationListAdapter
import locationlist.ui.LocationListItem
import navigation.Navigator
import screen.BaseFragment
import theme.Theme
import ui.SeparatorStyle

/** The locations whose name holds the text typed in the search field, in name order; a tap opens the location. */
class LocationSearchFragment(data: LocationSearchData? = null) : BaseFragment<LocationSearchData>(data) {
    override val binding by viewBinding { inflater -> ViewBinding { inflater.inflate(R.layout.location_search_fragment, null) } }

    private val query = MutableStateFlow("")

    /**
     * Reads the stored params back from the arguments with the app's Json.
     */
    override fun parseLayoutData(data: String) = get<Json>().decodeFromString(LocationSearchData.serializer(), data)

    /**
     * This screen has no redirection hash.
     */
    override fun getRedirectionHash() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val strings = get<LocalizedStringResolver>()
        val favorites = get<FavoritesManager>()
        // With null icons the rows show no star.
        val adapter = LocationListAdapter(this, null, favorites, "search", SeparatorStyle(Theme.colors.borderColor(), false, 24), ::open, true)
        view.findViewById<RecyclerView>(R.id.locationSearchList).adapter = adapter
        view.findViewById<EditText>(R.id.locationSearchField).apply {
            hint = strings.localize(layoutData.placeholder)
            // Each edit replaces the query, and combine then filters the latest locations again
            // with it.
            doAfterTextChanged { query.value = it?.toString().orEmpty() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A blank query gives no rows. Otherwise the trimmed text is matched in the localized
            // name ignoring case, e.g. " main " matches "Main Stage". The order follows the stored
            // names the repository sorts by.
            combine(get<LocationsRepository>().getLocations(null, true), query) { locations, text ->
                locations.map { (id, location) ->
                    LocationListItem.Location(id, strings.localize(location.name), location.subtitle?.let(strings::localize), location.images?.firstOrNull(), favorites.isFavorite(id))
                }.filter { text.isNotBlank() && it.name.contains(text.trim(), ignoreCase = true) }
            }.collect(adapter::submitList)
        }
    }

    private fun open(location: LocationListItem.Location) {
        // The detail params carry the location's id, with "search" as the analytics screen.
        val data = get<Json>().encodeToJsonElement(LocationDetailData.serializer(), LocationDetailData(location.id, LocationDetailData.Analytics("search")))
        // Pushes the location detail feature on top of this fragment.
        get<Navigator>().push(Route.Push(FeatureInfo(MapsFeatureKeys.locationDetail, data)), this)
    }
}
