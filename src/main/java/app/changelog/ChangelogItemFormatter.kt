/*
 * Renders an item as a bullet, its localized text and a blank line.
 */
package app.changelog

import utils.DisplayText

object ChangelogItemFormatter : (ChangelogItem) -> CharSequence {
    override fun invoke(item: ChangelogItem) = "● ${DisplayText.localize(item.description)}\n\n"
}
