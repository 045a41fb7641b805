package routing

import androidx.fragment.app.Fragment

/** The screen a navigation starts from. */
typealias NavigationOrigin = Fragment
