package grades

/**
 * The dashboard's grades: [items] not seen yet, [seenItems] marked seen (kept in
 * PreferencesStore DASHBOARD_SEEN_GRADES).
 */
class GradeListModel(val items: MutableList<GradeItem>?, val seenItems: MutableList<GradeItem>) : java.io.Serializable
