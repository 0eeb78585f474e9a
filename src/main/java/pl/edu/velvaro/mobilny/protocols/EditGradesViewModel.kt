/*
 * Loads one session of an exam report by the EXAMREP_ID and SESSION_NO arguments, which must both
 * be set or the load throws. It also saves single grades, and caching is off, so every load asks
 * the server.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import grades.GradeFormData
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getProtocolSession
import pl.edu.velvaro.mobilny.usosapi.saveGrade

class EditGradesViewModel(arguments: Bundle) : UsosViewModel<EditGradesModel>(arguments) {
    override val isCacheEnabled = false

    override suspend fun loadData() =
        getProtocolSession(arguments.getString("EXAMREP_ID")!!, arguments.getString("SESSION_NO")!!)

    /** Saves the grade; false when the server refuses it. */
    suspend fun save(form: GradeFormData): Boolean = runCatching { saveGrade(form) }.isSuccess
}
