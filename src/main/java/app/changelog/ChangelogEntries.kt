/*
 * Keeps a fixed, in-code table of changelog notes, keyed by short string identifiers. Each entry
 * pairs a bilingual description with the feature it relates to, or with null when no single
 * feature applies. The table is built once, when the object is first accessed, and is read-only
 * afterwards.
 */
package app.changelog

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * Each LangDict takes the Polish text first and the English text second.
 */
object ChangelogEntries {
    /**
     * mapOf keeps the declared order, so iterating the entries yields them in the order written
     * here. A repeated key would silently replace the earlier entry, so every key must be unique.
     * Dotted keys such as "attendance" and "attendance.user" are independent strings and do not
     * nest, even though both point to the Attendance module.
     */
    val items = mapOf(
            "nfc" to ChangelogItem(
                    description = LangDict(
                            "Obsługa karty bibliotecznej. Możesz z niej skorzystać, jeśli " +
                                    "Twój telefon obsługuje NFC. " +
                                    "Szczegóły w bibliotece.",
                            "Support for library card. You can use it if your phone has " +
                                    "NFC support. More about this feature in the university library."
                    ),
                    module = Feature.ModuleElement.EId.NfcCard
            ),
            "admdocs" to ChangelogItem(
                    description = LangDict("Podgląd i możliwość odebrania decyzji administracyjnej.",
                            "Preview and ability to receive of letters."),
                    module = Feature.Module.AdministrativeDocuments
            ),
            "attendance" to ChangelogItem(
                    description = LangDict(
                            "Listy obecności. W module można dodać i edytować obecności na " +
                                    "zajęciach oraz sprawdzać końcowe statystyki obecności studentów.",
                            "Attendance lists. This module provides ability to add attendance " +
                                    "list and edit attendance of students. You can also check student " +
                                    "attendance summary and group presence statistics."
                    ),
                    module = Feature.Module.Attendance
            ),
            "registrations.courses" to ChangelogItem(
                    description = LangDict(
                            "Rejestracje na przedmioty. Możesz zarejestrować się na " +
                                    "przedmioty i wyrejestrować się oraz podejrzeć koszyk rejestracji " +
                                    "i podpięcia.",
                            "Registrations for courses. You can register and unregister and view " +
                                    "registrations cart with linkage information."
                    ),
                    module = Feature.ModuleElement.Registrations.Courses
            ),
            "courses.more_info" to ChangelogItem(
                    description = LangDict(
                            "Uzupełniliśmy widok przedmiotu o informacje o literaturze, " +
                                    "efektach uczenia się i warunkach zaliczania.",
                            "We have added entries about bibliography, learning outcomes and " +
                                    "assessment criteria."
                    ),
                    module = null
            ),
            "attendance.user" to ChangelogItem(
                    description = LangDict(
                            "Listy obecności pojawiły się jako zakładka w menu.",
                            "Attendance lists are now a menu item."),
                    module = Feature.Module.Attendance
            )
    )
}
