package navigation

/** A navigation container of its own, presented over the root with the layout it hosts. */
class FeatureFragment : NavigationFragment()
