package search

import users.UserModel

/**
 * SearchResult dla pracownika.
 *
 * @param model Model przechowujący pracownika zwróconego przez API USOS.
 */
data class EmployeeSearchResult(override val model: UserModel) : SearchResultItem<UserModel>
