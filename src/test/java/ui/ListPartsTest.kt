/*
 * Checks list-related UI parts against a theme that the @Before step adds to the current content
 * as a ThemeConfiguration recipe. ThemeColors looks up a colour in three steps: the section key,
 * then the general list key, then the bare key, before the caller's default. The toolbar config
 * takes its title style and background from that theme, and the right side holds one button at a
 * time. The separator decoration adds a one-pixel bottom offset under each row except the last,
 * unless asked to add one there too.
 */
package ui

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import colors.ToolbarColors
import com.allevan.app.MainActivity
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import core.content.ContentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.Theme
import theme.ThemeColors
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography

@RunWith(RobolectricTestRunner::class)
class ListPartsTest {
    /**
     * The activity is lazy, so it is built inside the test body, after the theme below has been
     * applied.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun addAThemeToTheContent() {
        val theme = """{"colors": {"activities.list.title": "#FF0000", "title": "#00FF00", "toolbar.background": "#112233"},
            "textStyles": {"toolbar.title": {"size": 30}}}"""
        val manager = AppContext.getResolver().get<ContentManager>()
        val content = manager.currentContent()!!
        val recipe = AppContext.getResolver().get<Json>().decodeFromString(JsonElement.serializer(), theme)
        // first() blocks until applying the changed content emits, so the theme is in place before
        // the test runs.
        runBlocking { manager.applyContent(content.copy(recipes = content.recipes + ("ThemeConfiguration" to recipe)), true).first() }
    }

    @Test
    fun aColourFallsBackFromItsSectionToTheGeneralKeyToTheCallersDefault() {
        // For section "activities" and name "title", the keys tried are section-scoped first, then
        // list-scoped, then bare.
        assertEquals(listOf("activities.list.title", "list.title", "title"), ThemeColors("activities").list.keysFor("title"))
        // The first key, "activities.list.title", is themed red.
        assertEquals(0xFFFF0000.toInt(), ThemeColors("activities").list.color("title", 7))
        // "performers" has no section or list key, so it falls back to the bare "title", which is
        // green.
        assertEquals(0xFF00FF00.toInt(), ThemeColors("performers").list.color("title", 7))
        // No key for "subtitle" is themed, so the caller's default 7 comes back unchanged.
        assertEquals(7, ThemeColors("performers").list.color("subtitle", 7))
    }

    @Test
    fun theToolbarTakesTheThemeAndKeepsOneButtonASide() {
        val toolbar = KibaToolbar(activity)
        val root = activity.supportFragmentManager.fragments.first()
        ToolbarConfigImpl(root, toolbar, ToolbarColors(Theme.colors), NavigationTypography(Theme.textStyles), "Performers").apply()
        // The toolbar's children are read by index: 2 is the title, 0 the left side and 3 the
        // right side.
        val title = toolbar.getChildAt(2) as TextView
        assertEquals("Performers", title.text.toString())
        // The themed size of 30 is in scaled pixels, so it is multiplied by scaledDensity.
        assertEquals(30f * activity.resources.displayMetrics.scaledDensity, title.textSize)
        assertEquals(0xFF112233.toInt(), (toolbar.background as ColorDrawable).color)
        // The left child is hidden for the root fragment.
        assertEquals(View.GONE, toolbar.getChildAt(0).visibility)

        val tapped = mutableListOf<String>()
        toolbar.addItem(icon = ColorDrawable(), position = KibaToolbar.Position.RIGHT) { tapped += "search" }
        // setButton on the right side replaces the item added just before it.
        toolbar.setButton(null, ColorDrawable(), 0, KibaToolbar.Side.RIGHT, false) { tapped += "reminders" }
        val right = toolbar.getChildAt(3) as LinearLayout
        // One child is left, and tapping it runs only the setButton callback.
        assertEquals(1, right.childCount)
        (right.getChildAt(0) as ImageButton).performClick()
        assertEquals(listOf("reminders"), tapped)
    }

    @Test
    fun separatorsGoBelowEveryItemButTheLastUnlessAskedFor() {
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(activity)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
            // Measuring and laying out at 100 by 300 makes the RecyclerView create its three child
            // rows.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 300)
        }
        // Each row's bottom offset comes from a fresh decoration with the given style.
        fun bottoms(style: SeparatorStyle) = (0 until list.childCount).map { i ->
            Rect().also { SeparatorDecoration(style).getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.bottom
        }
        // With false as the second argument the last row gets 0; with true it gets 1 like the
        // others.
        assertEquals(listOf(1, 1, 0), bottoms(SeparatorStyle(0, false, null)))
        assertEquals(listOf(1, 1, 1), bottoms(SeparatorStyle(0, true, 24)))
    }
}
