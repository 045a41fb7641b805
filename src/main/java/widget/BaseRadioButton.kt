package widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/** The radio button the app's option buttons build on. */
open class BaseRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs)
