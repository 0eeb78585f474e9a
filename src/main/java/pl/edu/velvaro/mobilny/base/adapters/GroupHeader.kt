package pl.edu.velvaro.mobilny.base.adapters

/**
 * A section title of a list; the rows that share one header object are shown under it.
 */
class GroupHeader(val title: String)
