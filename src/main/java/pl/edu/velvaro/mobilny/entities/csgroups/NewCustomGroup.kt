package pl.edu.velvaro.mobilny.entities.csgroups

/**
 * The server's answer to creating a custom group: the new group's id.
 */
class NewCustomGroup(val customGroupId: String)
