/*
 * State of the custom group form. Each selected collection defaults to a mutable copy of its
 * initial counterpart, and groupName starts as initialGroupName. Edits therefore change only the
 * selected side while the initial side keeps the opening values for comparison. The state also
 * carries the choosable custom groups, the course and exam group trees, terms by key, the current
 * tab, the search text and the update timestamp.
 */
package groupstate

import app.listeners.UserGroupTab
import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import users.UserModel

/**
 * The custom group form: what is selected now, what was selected when the form opened (to ask
 * before leaving changes), and the groups there are to choose from.
 */
data class UserGroupFormState(
    val selectedTab: UserGroupTab,
    val editedGroup: CustomGroup?,
    val initialGroupName: String?,
    val initialUsers: Map<String, UserModel>,
    val initialEmails: Set<String>,
    val initialCourseGroups: Set<String>,
    val initialExamGroups: Set<String>,
    val initialCustomGroups: Set<String>,
    val selectedUsers: MutableMap<String, UserModel> = initialUsers.toMutableMap(),
    val selectedEmails: MutableSet<String> = initialEmails.toMutableSet(),
    val selectedCourseGroups: MutableSet<String> = initialCourseGroups.toMutableSet(),
    val selectedExamGroups: MutableSet<String> = initialExamGroups.toMutableSet(),
    val selectedCustomGroups: MutableSet<String> = initialCustomGroups.toMutableSet(),
    val customGroups: List<CustomGroup>,
    val courseGroups: GroupTree,
    val examGroups: GroupTree,
    val terms: Map<String, Term>,
    var groupName: String? = initialGroupName,
    var searchText: String? = null,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel {
    /**
     * Wraps the groups of one kind (course or exam) as a Serializable value.
     */
    class GroupTree(val items: List<UserGroup>) : Serializable

    /**
     * A term's display name, which may be null.
     */
    class Term(val name: LangDict?) : Serializable
}
