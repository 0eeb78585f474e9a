package registration

import pl.edu.velvaro.mobilny.registrations.courses.CoursesViewModel

/** Shows the courses of the term chosen in the drop-down. */
class TermSelectedListener(private val viewModel: CoursesViewModel) : (Int) -> Unit {
    override fun invoke(position: Int) = viewModel.selectTerm(position)
}
