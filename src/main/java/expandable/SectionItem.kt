package expandable

/** A header of an expandable list: the rows after it, up to the next header, show when it is expanded. */
class SectionItem(val title: String)
