/*
 * Switches the active content to a project. If the current content already belongs to that
 * project, the flow emits a single null. Otherwise it fetches and processes OTA content, then
 * applies the manager's content for that project.
 */
package project.switcher

import com.allevan.core.content.manager.Content
import com.allevan.core.content.projectswitcher.ProjectParams
import core.content.ContentManager
import core.content.loader.ContentLoaderFactory
import java.net.MalformedURLException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ConcreteProjectSwitcher(private val manager: ContentManager, private val loaderFactory: ContentLoaderFactory) :
    ProjectSwitcher {
    @Throws(MalformedURLException::class)
    override fun switchProject(params: ProjectParams): Flow<Content?> {
        val (project) = params
        return if (manager.currentContent()?.project == project) flowOf(null) else loaderFactory.fetchOtaContent(params.environmentConfig, null)
            .map { it?.let { loaderFactory.processOtaContent(it, true, null).first() } }.map {
                // Throws IllegalStateException inside the flow when the manager has no content for
                // the project, even if the fetch emitted null.
                manager.contentFor(params.project)?.let {
                    manager.applyContent(it, false).first()
                } ?: throw IllegalStateException("No content to apply.")
            }
    }
}
