package flow

import com.allevan.maps.common.IsInMyLocationsCondition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the parameter's location is among my locations, again whenever they change. */
internal class ConditionFlow(locationIds: Flow<Set<String>>, parameter: IsInMyLocationsCondition.MyLocationData) :
    Flow<Boolean> by locationIds.map({ parameter.locationId in it }).distinctUntilChanged()
