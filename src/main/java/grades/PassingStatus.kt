package grades

/** A course's passing status, as the grades card compares it by name. */
enum class PassingStatus { PASSED, NOT_YET_PASSED }
