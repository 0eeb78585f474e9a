/*
 * Loads one class group from the COURSE_UNIT_ID and GROUP_NUMBER arguments and exposes the base
 * model under the name group.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import android.os.Bundle
import androidx.lifecycle.LiveData
import models.ClassGroupDetails
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getGroup

/** The class group of the arguments COURSE_UNIT_ID and GROUP_NUMBER. */
class GroupViewModel(arguments: Bundle) : UsosViewModel<ClassGroupDetails>(arguments) {
    val group: LiveData<ClassGroupDetails?> get() = model

    /**
     * Both argument strings must be present; if either is missing, the !! throws.
     */
    override suspend fun loadData(): ClassGroupDetails =
        getGroup(arguments.getString("COURSE_UNIT_ID")!!, arguments.getString("GROUP_NUMBER")!!)
}
