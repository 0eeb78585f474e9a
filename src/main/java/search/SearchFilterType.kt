package search

/**
 * What the search looks for: everything (grouped under headers), one kind, or all people.
 */
enum class SearchFilterType {
    SEARCH_ALL, Student, Employee, Course, Unit, ALL_USERS
}
