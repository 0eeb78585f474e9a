package app.meetingsignups

/**
 * Which sign-ups the meetings cart shows: those for dates still to come, or all of them.
 */
enum class MeetingsFilter { UPCOMING, ALL }
