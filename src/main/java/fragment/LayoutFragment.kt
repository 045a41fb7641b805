/*
 * Like FeatureFragment, but subclasses must supply a typed binding, a toolbar configuration and a
 * status bar style, since none of them has a default here. decodeLayoutData may return any
 * LayoutData, which parseLayoutData casts to L without a check. The toolbar configuration is
 * applied after BaseFragment's onViewCreated on every view creation.
 */
package fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.allevan.interfacekit.color.DefaultColors
import layout.LayoutData
import screen.BaseFragment
import toolbar.ToolbarConfig

/** A screen of layout data [L] shown in view binding [B]: screen.BaseFragment, with its toolbar and status bar under the performers list's names. */
abstract class LayoutFragment<L : LayoutData, B : ViewBinding>(data: L?) : BaseFragment<L>(data) {
    abstract override val binding: B

    abstract fun decodeLayoutData(string: String): LayoutData

    @Suppress("UNCHECKED_CAST")
    override fun parseLayoutData(data: String) = decodeLayoutData(data) as L

    abstract fun toolbarConfiguration(): ToolbarConfig

    abstract fun statusBarStyle(): DefaultColors.StatusBar

    override fun getStatusBar() = statusBarStyle()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarConfiguration().apply()
    }
}
