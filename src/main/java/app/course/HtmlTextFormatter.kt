package app.course

import util.formatHtml

internal object HtmlTextFormatter : (String) -> CharSequence {
    /**
     * Only tag-like text is parsed as HTML, and newlines become <br> so line breaks survive.
     */
    override fun invoke(s: String): CharSequence = if (s.contains("<.+>".toRegex())) {
        s.replace("\n", "<br>").formatHtml()
    } else {
        s
    }
}
