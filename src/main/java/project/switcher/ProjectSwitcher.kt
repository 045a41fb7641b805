/*
 * Contract for changing the active project, whose result is delivered by collecting the returned
 * flow.
 */
package project.switcher

import com.allevan.core.content.manager.Content
import com.allevan.core.content.projectswitcher.ProjectParams
import kotlinx.coroutines.flow.Flow

/** Switches the app to another project: the flow gives the content applied, or null when nothing changed. */
interface ProjectSwitcher {
    fun switchProject(params: ProjectParams): Flow<Content?>
}
