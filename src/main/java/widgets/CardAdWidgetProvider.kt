/*
 * Decodes card ad widget parameters and picks one ad at random, weighted by its weight, for the
 * layout's parameters. random can be passed in, so a seeded Random gives a repeatable pick.
 */
package widgets

import android.content.Context
import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration.Instance.WidgetKey
import com.allevan.interfacekit.widgets.initializer.CardAdWidgetLayoutParameters
import com.allevan.interfacekit.widgets.initializer.CardAdWidgetParameters
import com.allevan.interfacekit.widgets.ui.cardadwidget.CardAdWidgetLayout
import kotlinx.serialization.json.JsonElement
import widget.WidgetException
import kotlin.random.Random

/** Provider for the card ad widget: of the ads its parameters list, it shows one picked by weight; none with a weight are invalid parameters. */
class CardAdWidgetProvider(private val random: Random = Random.Default) : WidgetProvider {
    override fun getKey() = KEY

    override fun createLayout(context: Context) = CardAdWidgetLayout(context)

    override fun decode(widgetParametersObject: JsonElement?): CardAdWidgetLayoutParameters {
        // Ads with a weight of zero or less can never be picked.
        val ads = decodeWidgetParameters(widgetParametersObject, CardAdWidgetParameters.serializer()).ads.filter { it.weight > 0 }
        if (ads.isEmpty()) throw WidgetException.InvalidParametersException(widgetParametersObject)
        // Example with weights 3 and 1: the sum is 4, so pick falls in 0..3. Picks 0 to 2 drop
        // below zero on the first ad. Pick 3 reaches 0 there and -1 on the second ad. So the odds
        // for the first ad are 3 in 4.
        var pick = random.nextInt(ads.sumOf { it.weight })
        val ad = ads.first { pick -= it.weight; pick < 0 }
        return CardAdWidgetLayoutParameters(ad.image, ad.onTapRouteLink, CardAdWidgetLayoutParameters.Analytics(ad.analytics.itemName, ad.analytics.itemId))
    }

    companion object {
        val KEY = WidgetKey("InterfaceKit.Widget.CardAd", 1)
    }
}
