package layout

/** A value of the content that knows its own serializer, as layout data fragments name it. */
typealias ConditionParameter = condition.ConditionParameter<*>
