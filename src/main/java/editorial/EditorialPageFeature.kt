package editorial

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.editorial.EditorialPageData
import com.allevan.interfacekit.editorial.EditorialPageLayoutData
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import support.FeatureBindings

/** Feature "InterfaceKit.EditorialPage": decodes an EditorialPageData and shows its HTML file, shipped with the content in the app's assets. */
class EditorialPageFeature : Feature() {
    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(EditorialPageData.serializer(), params)

    override fun createFragment(params: Any): Fragment {
        // Expects the object that decodeParams made; any other type fails this cast.
        val data = params as EditorialPageData
        return EditorialPageFragment(EditorialPageLayoutData(CONTENT_FILES + data.fileName, data.analytics, redirectionHash(data)))
    }

    /** One page per file. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as EditorialPageData).fileName)

    companion object {
        val KEY = FeatureKey("InterfaceKit.EditorialPage")
        const val CONTENT_FILES = "file:///android_asset/"
    }
}

/** Binds the editorial page feature. */
class EditorialPageModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        FeatureBindings.bindFeature(registrar, EditorialPageFeature.KEY) { _, _ -> EditorialPageFeature() }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
