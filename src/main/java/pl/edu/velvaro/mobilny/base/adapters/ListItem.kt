package pl.edu.velvaro.mobilny.base.adapters

/**
 * A row of a GenericListAdapter; rows with a header are shown under it.
 */
interface ListItem {
    val header: Any?
        get() = null
    val subtitle: String?
        get() = null
}
