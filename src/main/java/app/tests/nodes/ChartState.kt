package app.tests.nodes

/** What a test node's chart shows: nothing, a progress indicator, or the chart. */
enum class ChartState { NO_DATA, LOADING, SHOW }
