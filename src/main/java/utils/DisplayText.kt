package utils

import app.ui.DisplaySettings
import pl.edu.velvaro.mobilny.entities.LangDict

object DisplayText {
    /**
     * The text in the user's language, the other language where that one is missing, "" for none.
     */
    fun localize(text: LangDict?): String = localizeOrNull(text) ?: ""

    fun localizeOrNull(text: LangDict?): String? =
        if (DisplaySettings.language() == "pl") text?.pl ?: text?.en else text?.en ?: text?.pl

    /**
     * A dash stands for a missing or empty text.
     */
    fun orDash(text: String?): String = if (text.isNullOrEmpty()) "-" else text
}
