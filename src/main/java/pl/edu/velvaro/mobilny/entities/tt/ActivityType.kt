package pl.edu.velvaro.mobilny.entities.tt

/**
 * The kind of a timetable activity, as the API names it ("classgroup", "exam", "meeting").
 */
enum class ActivityType {
    CLASSGROUP, EXAM, MEETING;

    companion object {
        fun of(name: String?): ActivityType = values().firstOrNull { it.name.equals(name, true) } ?: CLASSGROUP
    }
}
