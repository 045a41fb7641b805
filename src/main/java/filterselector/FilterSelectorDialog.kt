/*
 * A bottom sheet whose rows are rebuilt from every value of selectorDataState. For each key in
 * visibleKeys, in order, it shows that key's rows: headers as text and options as checkboxes.
 * selectorDataState must be set before the dialog is created, because onCreate starts collecting
 * it and wires Clear to it.
 */
package filterselector

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import com.allevan.egx.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import localization.LocalizedStringResolver
import selector.SelectorData

/** The values of the filter options under [visibleKeys] to select; it follows [selectorDataState] while it shows. */
class FilterSelectorDialog(context: Context) : BottomSheetDialog(context) {
    lateinit var selectorDataState: StateFlow<SelectorData>

    @JvmField
    var visibleKeys: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.filter_selector_dialog)
        // Clear reads the value current at the tap and passes only the keys shown here.
        findViewById<TextView>(R.id.filterSelectorClear)!!.setOnClickListener { selectorDataState.value.onClear(visibleKeys) }
        findViewById<TextView>(R.id.filterSelectorDone)!!.setOnClickListener { dismiss() }
        // Collection runs in the dialog's lifecycle scope. A StateFlow delivers its current value
        // at once, so the rows appear as soon as collection starts.
        lifecycleScope.launch { selectorDataState.collect(::showRows) }
    }

    private fun showRows(data: SelectorData) {
        val strings = AppContext.getResolver().get<LocalizedStringResolver>()
        val rows = findViewById<LinearLayout>(R.id.filterSelectorRows)!!
        rows.removeAllViews()
        // Keys with no rows add nothing, and a key listed twice shows its rows twice.
        for (row in visibleKeys.flatMap { data.rows[it].orEmpty() }) {
            rows.addView(
                when (row) {
                    is SelectorData.Row.Header -> TextView(context).apply {
                        text = strings.localize(row.label)
                        setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Subtitle1)
                    }
                    is SelectorData.Row.Option -> CheckBox(context).apply {
                        text = strings.localize(row.label)
                        isChecked = row.selected
                        // The row's action decides the new selection; the checkbox is redrawn when
                        // the next SelectorData arrives.
                        setOnClickListener { row.action() }
                    }
                },
            )
        }
    }
}
