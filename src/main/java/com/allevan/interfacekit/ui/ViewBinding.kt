/*
 * Gives fragments a delegated property that creates the binding on first read and caches it until
 * the view lifecycle ends.
 */
package com.allevan.interfacekit.ui

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's view binding: inflated on first use while the view is made, dropped when its view is destroyed. */
fun <T : ViewBinding> Fragment.viewBinding(inflater: (LayoutInflater) -> T) = object : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    // viewLifecycleOwner throws before the fragment has a view, so the first read must come once
    // the view is being made.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = binding ?: inflater(thisRef.layoutInflater).also {
        binding = it
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Clearing here means a read after the view is rebuilt inflates a new binding
                // rather than reusing the old view's.
                binding = null
            }
        })
    }
}
