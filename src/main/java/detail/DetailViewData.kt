package detail

import com.allevan.interfacekit.navigation.route.Route

/** What a detail screen shows of item [id]: its texts, photos, the views of its parts ([items]) and a [link] to follow. */
data class DetailViewData<T>(
    val id: T,
    val name: String,
    val subtitle: String?,
    val description: CharSequence?,
    val photos: List<String>,
    val items: List<Any>,
    val link: Route?,
)
