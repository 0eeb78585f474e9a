package surveysteps

/** One step of the survey stepper: a question (with the questions above it) or the final comment. */
abstract class SurveyStep(val id: String, val label: String) {
    abstract fun isValid(): Boolean
}

/** A question answered by picking one of [choices] (answer key to its text). */
class ChoiceStep(id: String, label: String, val choices: Map<String, String>, val parents: List<String>) : SurveyStep(id, label) {
    var answer: String? = null

    override fun isValid() = answer != null
}

/** A question answered in free text of at most [maxLength] characters. */
class TextStep(id: String, label: String, val parents: List<String>, val maxLength: Int?) : SurveyStep(id, label) {
    var text = ""

    override fun isValid() = text.isNotBlank()
}

/** The final comment on the whole survey. */
class CommentStep(title: String) : SurveyStep("comment", title) {
    var text = ""

    override fun isValid() = text.isNotBlank()
}
