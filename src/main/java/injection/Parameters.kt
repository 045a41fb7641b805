package injection

/** A resolution's parameters, under the name the Thuzi conditions use. */
typealias Parameters = registration.FeatureParams
