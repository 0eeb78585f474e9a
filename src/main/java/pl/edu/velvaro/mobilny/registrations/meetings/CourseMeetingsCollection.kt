package pl.edu.velvaro.mobilny.registrations.meetings

import app.meetings2.CourseMeetingsModel
import pl.edu.velvaro.mobilny.base.ModelCollection

/**
 * Adds nothing of its own; it only fixes ModelCollection's item type to CourseMeetingsModel.
 */
class CourseMeetingsCollection : ModelCollection<CourseMeetingsModel>()
