package expandable

/** A row of an expandable list; a tap on it hands [value] to the list's click handler. */
class RowItem(val value: Any?)
