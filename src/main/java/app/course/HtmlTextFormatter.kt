/*
 * Shows text that contains a tag-like span as HTML with newlines turned into line breaks; other
 * text passes through unchanged.
 */
package app.course

import utils.FragmentNavigator

internal object HtmlTextFormatter : (String) -> CharSequence {
    /**
     * The dot does not match newlines, so "<" and ">" must sit on one line.
     */
    override fun invoke(s: String): CharSequence = if (s.contains("<.+>".toRegex())) {
        FragmentNavigator.fromHtml(s.replace("\n", "<br>"))
    } else {
        s
    }
}
