package cards

/** Whether an eID item row shows its extended part. */
class ExpandState(var isExtended: Boolean = false)
