package app.ui

import java.util.Locale

object DisplaySettings {
    /**
     * Class-type colours, keyed by class type, read at start-up from res/xml/tt_colors.
     */
    val colorDefinitions: MutableMap<String, Int> = mutableMapOf()

    /**
     * The language of texts shown to the user: "pl" on a Polish device, "en" elsewhere.
     */
    fun language(): String = if (Locale.getDefault().language == "pl") "pl" else "en"
}
