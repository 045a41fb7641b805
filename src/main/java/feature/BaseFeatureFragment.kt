/*
 * Subclasses override createHeaderConfig to get a toolbar, which is applied after BaseFragment's
 * onViewCreated on every view creation. They override getStatusBarColors to feed BaseFragment's
 * status bar. Both return null by default.
 */
package feature

import android.os.Bundle
import android.view.View
import com.allevan.interfacekit.color.DefaultColors
import screen.BaseFragment
import toolbar.ToolbarConfig

/** A feature's screen of layout data (the BaseFragment), its toolbar set up from its header config. */
abstract class BaseFeatureFragment<T : Any>(config: T?) : BaseFragment<T>(config) {
    open fun createHeaderConfig(): ToolbarConfig? = null

    open fun getStatusBarColors(): DefaultColors.StatusBar? = null

    override fun getStatusBar() = getStatusBarColors()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createHeaderConfig()?.apply()
    }
}
