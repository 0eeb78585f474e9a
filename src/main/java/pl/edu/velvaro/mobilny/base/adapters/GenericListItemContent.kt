package pl.edu.velvaro.mobilny.base.adapters

import android.os.Bundle

/**
 * A two-line row: title, subtitle, the texts a search matches and the bundle the row opens.
 */
class GenericListItemContent(
    val title: String,
    override val subtitle: String,
    val searchTags: List<String>? = null,
    val bundle: Bundle,
    override val header: GroupHeader? = null
) : ListItem
