package util

import androidx.lifecycle.ViewModelProvider
import result.unwrap

/** The view model factory a resolution gave. */
fun asViewModelFactory(resolved: Any): ViewModelProvider.Factory = resolved.unwrap() as ViewModelProvider.Factory
