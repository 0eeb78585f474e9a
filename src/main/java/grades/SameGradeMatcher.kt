package grades

/**
 * Matches the grades with the same name as [grade].
 */
class SameGradeMatcher(private val grade: GradeItem) : (GradeItem) -> Boolean {
    override fun invoke(other: GradeItem) = other.name == grade.name
}
