package search

import users.UserModel

/**
 * SearchResult dla studenta.
 */
data class StudentSearchResult(override val model: UserModel) : SearchResultItem<UserModel>
