package app.events.ui

import android.view.View

import utils.ActivityLauncher

import registration.CoursesAdapter

import search.HeaderSearchResult

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent

// Shared click listener; [kind] selects which action runs with FIRST and SECOND
class ClickDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The casts rely on kind being paired with matching first and second types; a mismatch
        // throws ClassCastException on click.
        when (kind) {
            // Event dialog: open the given link with the dialog's context
            0 -> {
                val link = first as String?
                val dialog = second as EventDialogView
                // A null link throws NullPointerException here.
                ActivityLauncher.openUrl(dialog.context, link!!)
            }
            // Adapter item click
            1 -> {
                val adapter = first as CoursesAdapter
                val item = second as GenericListItemContent
                adapter.onCourseClick.invoke(item.bundle)
            }
            // "More" click on an item
            else -> (first as (Any?) -> Unit).invoke((second as HeaderSearchResult).referencedFilterType)
        }
    }
}
