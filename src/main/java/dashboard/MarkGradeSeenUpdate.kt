/*
 * Update for a GradeListModel that marks a grade as seen. It moves the item at the given position
 * into seenItems, also adds other items with the same name, and removes those that
 * SameGradeMatcher matches from items. It then saves seenItems under the dashboard seen-grades
 * key.
 */
package dashboard

import app.ui.PreferencesStore
import grades.GradeItem
import grades.GradeListModel
import grades.SameGradeMatcher

class MarkGradeSeenUpdate(private val position: Int) : (GradeListModel) -> Unit {
    override fun invoke(model: GradeListModel) {
        model.run {
            val items = this.items ?: return
            // A null list or an out-of-range position leaves the model unchanged and saves
            // nothing.
            if (items.size <= position) {
                return
            }

            val item = items.removeAt(position)
            seenItems.add(item)

            val sameItems = mutableListOf<GradeItem>()
            items.forEach {
                if (it.name == item.name) {
                    sameItems.add(it)
                }
            }
            seenItems.addAll(sameItems)
            items.removeAll(SameGradeMatcher(item))

            PreferencesStore.save(
                PreferencesStore.PreferenceKey.DASHBOARD_SEEN_GRADES,
                seenItems
            )
        }
    }
}
