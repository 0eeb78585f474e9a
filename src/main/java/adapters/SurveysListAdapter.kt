package adapters

/** The surveys-about-me list uses the generic list's adapter (rows with headers, a click bundle). */
typealias SurveysListAdapter = pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
