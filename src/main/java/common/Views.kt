package common

import android.view.View

/** The view with [id] under [root]; null when there is none. */
fun <T : View> findChildView(root: View, id: Int): T? = root.findViewById(id)
