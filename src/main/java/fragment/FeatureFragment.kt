/*
 * Subclasses decode their data from text through decodeLayoutData, and parseLayoutData casts that
 * result to T without a check. Another ConditionParameter type therefore fails only where T is
 * used. After the view is created, an optional toolbar config is applied, and the status bar
 * colours reach BaseFragment through getStatusBar.
 */
package fragment

import android.os.Bundle
import android.view.View
import com.allevan.interfacekit.color.DefaultColors
import condition.ConditionParameter
import screen.BaseFragment
import toolbar.ToolbarConfig

/** A screen of layout data ([BaseFragment]) with its data decoded from text, its toolbar and its status bar. */
abstract class FeatureFragment<T : ConditionParameter<T>>(data: T?) : BaseFragment<T>(data) {
    abstract fun decodeLayoutData(string: String): ConditionParameter<*>

    @Suppress("UNCHECKED_CAST")
    override fun parseLayoutData(data: String) = decodeLayoutData(data) as T

    open fun createToolbarConfig(): ToolbarConfig? = null

    open fun getStatusBarColors(): DefaultColors.StatusBar? = null

    override fun getStatusBar() = getStatusBarColors()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createToolbarConfig()?.apply()
    }
}
