/*
 * Shows a counter's filtered count in a title-counter widget. bindCounter counts first, then on
 * the main thread styles the counter text and picks a palette: the empty one for a count of zero,
 * the filled one otherwise. It resolves the label and background colours through the app resolver
 * with fixed fallbacks, then writes the number.
 */
package widget2

import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.widgets.ui.titlecounterwidget.TitleCounterWidgetLayout

import widgets.WidgetConfig.WidgetPalette
import widgets.WidgetStyle

import widgetstate.WidgetStates.TitleCounterState

import typography.Typography.TextStyles

import typography.setTextStyle

import theme.resolveColor

import app.io.AppContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindCounter(
        widget: TitleCounterWidgetLayout,
        counter: Counter<*>?,
        initialState: TitleCounterState,
        palette: WidgetPalette,
) {
    val counterTextView = widget.binding.counterText

    // A null counter returns before any view is touched, leaving the previous text and colors in
    // place.
    counter ?: return

    // Counted on the caller's dispatcher before switching. Only the view updates below run on
    // Main.
    val counterValue = counter.countFiltered(null)

    // Android views may only be changed on the main thread.
    withContext(Dispatchers.Main) {

        // Uses the initial state's "counter" style, with Typography's 24 sp bold headline passed
        // as the fallback.
        counterTextView.setTextStyle(
            initialState.textStyle("counter", TextStyles.headlineM)
        )

        // Only exactly zero uses the empty palette. Any other value, negative included, uses
        // filled colors. The background fallback differs: neutral when empty, strong accent when
        // filled.
        if (counterValue == 0) {

            // Each colour is looked up by the palette state's keys for one role, and default is
            // what resolveColor is given to fall back on.
            counterTextView.setTextColor(
                resolveColor(
                    resolver = AppContext.getResolver(),
                    keys = palette.states.empty.colors("label"),
                    default = WidgetStyle.defaults().label.regular
                )
            )

            counterTextView.background.setTint(
                resolveColor(
                    resolver = AppContext.getResolver(),
                    keys = palette.states.empty.colors("background"),
                    default = WidgetStyle.defaults().background.neutral
                )
            )

        } else {

            counterTextView.setTextColor(
                resolveColor(
                    resolver = AppContext.getResolver(),
                    keys = palette.states.filled.colors("label"),
                    default = WidgetStyle.defaults().label.regular
                )
            )

            counterTextView.background.setTint(
                resolveColor(
                    resolver = AppContext.getResolver(),
                    keys = palette.states.filled.colors("background"),
                    default = WidgetStyle.defaults().accent.strong
                )
            )
        }

        // Written last, as a plain decimal: 0 shows "0" in the empty colours, while 7 or -2 show
        // in the filled ones.
        counterTextView.text = counterValue.toString()
    }
}
