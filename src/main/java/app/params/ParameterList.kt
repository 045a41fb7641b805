package app.params

/** A resolution's parameters, under the name the detail screens use. */
typealias ParameterList = registration.FeatureParams
