package app.changelog

import utils.TextUtils2

/**
 * Each item becomes a bullet line followed by a blank line, so the results can be joined directly.
 */
object ChangelogItemFormatter : (ChangelogItem) -> CharSequence {
    override fun invoke(item: ChangelogItem) = "● ${TextUtils2.localize(item.description)}\n\n"
}
