/*
 * The factory reads the resolution's params by position: values[0] is cast to the starting Mode,
 * and values[1] to the map from each Mode to its FilteringInfo, which may be null. A wrong first
 * value fails its cast at once. The map's cast is unchecked, so wrong entries fail only when they
 * are read. bindResolver adds nothing.
 */
package filtering

import binding.BindingKind
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** Binds FilteringHandler: each resolution, given the starting mode and each mode's filter info, gets a new FilteringViewModel. */
class FilteringModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(FilteringHandler::class, BindingKind.PROVIDER, Unit) { _, params ->
            @Suppress("UNCHECKED_CAST")
            FilteringViewModel(params.values[0] as FilteringHandler.Mode, params.values[1] as Map<FilteringHandler.Mode, FilteringInfo?>)
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
