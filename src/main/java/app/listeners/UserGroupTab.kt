package app.listeners

/** The tabs of the custom group form. */
enum class UserGroupTab { USERS, COURSE_GROUPS, EXAM_GROUPS, CUSTOM_GROUPS }
