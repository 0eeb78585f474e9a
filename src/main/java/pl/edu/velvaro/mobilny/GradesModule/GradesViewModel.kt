/*
 * Supplies the grades screen's data by fetching it with getGrades in loadData.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.os.Bundle
import app.grades.GradesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getGrades

class GradesViewModel(arguments: Bundle) : UsosViewModel<GradesModel>(arguments) {
    override suspend fun loadData() = getGrades()
}
