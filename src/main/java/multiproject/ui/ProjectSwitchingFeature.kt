/*
 * Plugs project switching into layout navigation and into the dependency container. The Feature
 * turns a layout's JSON params into ProjectSwitchingLayoutData, builds its fragment from that data
 * and keys redirection by project id, so each project gets its own screen. The module declares the
 * content loader factory, the switcher built on it, a dialog view model, the switching view model
 * and the feature itself. Its definitions pull ContentManager, HttpClient, Json,
 * RoomEventDataProcessor and Environment from the container, so resolving them needs those bound
 * elsewhere.
 */
package multiproject.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import binding.BindingKind
import com.allevan.interfacekit.multiproject.ProjectSwitchingLayoutData
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.event.RoomEventDataProcessor
import core.content.ContentManager
import core.content.loader.ContentLoaderFactory
import dependencies.get
import dialog.DialogViewModel
import environment.Environment
import feature.Feature
import http.HttpClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import modules.FeatureModule
import project.switcher.ConcreteProjectSwitcher
import project.switcher.ProjectSwitcher
import registry.FeatureRegistrar
import resolution.FeatureResolver
import support.FeatureBindings

/** Feature "InterfaceKit.ProjectSwitching": switches the app to the project its layout names. */
class ProjectSwitchingFeature : Feature() {
    override fun getFeatureKey() = KEY

    /**
     * Decoding uses the container's Json, so it follows that instance's settings; params whose
     * shape doesn't match the serializer throw.
     */
    override fun decodeParams(params: JsonElement): Any =
        get<Json>().decodeFromJsonElement(ProjectSwitchingLayoutData.serializer(), params)

    /**
     * params must be the value decodeParams returned, or the cast throws.
     */
    override fun createFragment(params: Any): Fragment = ProjectSwitchingFragment(context = params as ProjectSwitchingLayoutData)

    /** One screen per project. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as ProjectSwitchingLayoutData).project.id)

    companion object {
        val KEY = FeatureKey("InterfaceKit.ProjectSwitching")
    }
}

/** Project switching: the feature, its view model, the switcher over the content loader, and the app's dialogs. */
class ProjectSwitchingModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // As a singleton the loader factory is shared by the switcher and any other user.
        registrar.bind(ContentLoaderFactory::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ContentLoaderFactory(resolver.get<ContentManager>(), resolver.get<HttpClient>(), resolver.get<Json>(), resolver.get<RoomEventDataProcessor>())
        }
        registrar.bind(ProjectSwitcher::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ConcreteProjectSwitcher(resolver.get<ContentManager>(), resolver.get<ContentLoaderFactory>())
        }
        registrar.bind(DialogViewModel::class, BindingKind.SINGLETON, Unit) { _, _ -> DialogViewModel() }
        // PROVIDER with the class as qualifier: each resolution builds a fresh view model, found
        // under a name made from the class object's toString.
        registrar.bind(ViewModel::class, BindingKind.PROVIDER, ProjectSwitchingViewModel::class.java) { resolver, _ ->
            ProjectSwitchingViewModel(resolver.get<ProjectSwitcher>(), resolver.get<Environment>())
        }
        // FeatureNavigator later resolves Feature under a layout's key as qualifier, so this key
        // must match the one in the layouts.
        FeatureBindings.bindFeature(registrar, ProjectSwitchingFeature.KEY) { _, _ -> ProjectSwitchingFeature() }
    }

    /**
     * The module needs no work once the container has started.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
