package app.ui

/** The search screen's model: the results themselves come through paging. */
data class SearchHeaderModel(override var lastUpdateTimestampMs: Long) : TimestampedModel
