package app.layout

/** The layout data of a detail screen. */
interface LayoutData : layout.LayoutData {
    companion object
}
