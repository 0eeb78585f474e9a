package groups

import app.ui.TimestampedModel
import groupdata.SortableItem
import java.util.Date

/**
 * The user's custom mail groups.
 */
data class UserGroupListModel(
    val groups: List<SortableItem>,
    override var lastUpdateTimestampMs: Long = Date().time
) : TimestampedModel
