/*
 * Builds the "What's new" dialog from ChangelogEntries. It keeps each item that has no module or
 * whose module FeaturesChecker reports enabled, and formats every kept item with
 * ChangelogItemFormatter.
 */
package pl.edu.velvaro.mobilny.changelog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.changelog.ChangelogClickListener
import app.changelog.ChangelogEntries
import app.changelog.ChangelogItemFormatter
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

/**
 * "What's new": the changelog entries whose feature is enabled for the user (entries with no
 * feature always), as bullet lines.
 */
class ChangelogFragment : DialogFragment() {
    /**
     * Items are joined with no separator, so the formatter supplies any line breaks, and trimEnd
     * drops the trailing whitespace after the last item.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.changelog_title)
            .setMessage(ChangelogEntries.items.values
                .filter { item -> item.module?.let { FeaturesChecker.isEnabled(it) } ?: true }
                .joinToString("") { ChangelogItemFormatter(it) }.trimEnd())
            .setPositiveButton(R.string.changelog_close, null)
            .create()

    /**
     * The close button's listener is set here rather than in the builder because the dialog's
     * buttons exist only once it has been shown.
     */
    override fun onStart() {
        super.onStart()
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ChangelogClickListener(this, 0))
    }
}
