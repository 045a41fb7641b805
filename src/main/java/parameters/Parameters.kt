package parameters

/** A resolution's parameters, under the name the activity detail gives them. */
typealias Parameters = registration.FeatureParams
