package search

import courses.CourseDetails

/**
 * SearchResult dla przedmiotu.
 *
 * @param model Model przechowujący przedmioty zwrócone przez API USOS.
 */
data class CoursesSearchResult(override val model: CourseDetails) : SearchResultItem<CourseDetails>
