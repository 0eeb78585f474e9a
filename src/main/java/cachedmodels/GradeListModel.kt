package cachedmodels

import java.io.Serializable
import pl.edu.velvaro.mobilny.surveys.models.SurveyListItem

/** The grades list's cached model: the surveys it offers to fill out. */
class GradeListModel(val surveys: MutableList<SurveyListItem>?) : Serializable {
    companion object {
        const val CACHE_KEY = "grade_list"
    }
}
