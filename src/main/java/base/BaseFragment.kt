/*
 * Base for screens built from layout data. The data goes into the fragment's arguments at
 * construction and is decoded back on demand, so a fragment the system recreates can still reach
 * it.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsData
import fragments.LayoutArguments

/**
 * A screen of layout data, given as the data ([context]) or its JSON text ([data]), kept in its
 * arguments for the screen made again after its state was saved. A dialog fragment: shown in a
 * container it is a plain screen.
 */
abstract class BaseFragment<T : Any>(context: T?, data: String? = null) : DialogFragment() {
    abstract val binding: ViewBinding

    /** What the screen sends to analytics, where it has any. */
    open val analyticsData: AnalyticsData? = null

    /**
     * Caches the decoded layout data; it starts as the constructor's value, and layoutData fills
     * it otherwise.
     */
    private var decoded = context

    init {
        if (context != null) LayoutArguments.put(this, context) else if (data != null) LayoutArguments.putText(this, data)
    }

    @Suppress("UNCHECKED_CAST")
    val layoutData: T get() = decoded ?: (decodeLayoutData(LayoutArguments.get(this)) as T).also { decoded = it }

    abstract fun decodeLayoutData(data: String): Any

    /**
     * Returns the binding's root, so subclasses must have binding ready before the view is
     * created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
}
