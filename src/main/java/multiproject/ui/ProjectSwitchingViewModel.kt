/*
 * Runs a project switch from the UI and exposes its failure. A switch builds ProjectParams from
 * the project id and the environment's services URL. It then collects the switcher's flow to
 * completion in viewModelScope, so clearing the view model cancels it.
 */
package multiproject.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allevan.core.content.projectswitcher.EnvironmentConfig
import com.allevan.core.content.projectswitcher.ProjectParams
import com.allevan.interfacekit.multiproject.ProjectSwitchingLayoutData
import environment.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import project.switcher.ProjectSwitcher

/** Switches to a layout's project, whose content the environment's content server serves; a failure is kept in [error]. */
class ProjectSwitchingViewModel(private val switcher: ProjectSwitcher, private val environment: Environment) : ViewModel() {
    /** The failure of the last switch; null while there is none. */
    val error = MutableStateFlow<Throwable?>(null)

    val errors: Flow<Throwable?> get() = error

    fun switchProject(project: ProjectSwitchingLayoutData.Project) {
        // The project id is used twice: as the project, and again inside its environment config.
        val params = ProjectParams(project.id, EnvironmentConfig(environment.servicesUrl, project.id))
        viewModelScope.launch {
            // Wrapping the call in flow{} with flowOn(IO) moves the switcher's call and its
            // upstream work off the main thread; catch stores the failure in error instead of
            // failing the scope, and collect() discards the emitted content.
            flow { emitAll(switcher.switchProject(params)) }
                .flowOn(Dispatchers.IO)
                .catch { error.value = it }
                .collect()
        }
    }
}
