package search

/**
 * Klucz wyszukiwania.
 *
 * @property page Strona wyniku wyszukiwania.
 */
@JvmInline
value class SearchKey(val page: Int)
