package pl.edu.velvaro.mobilny.registrations.meetings

import app.meetingsignups.CourseMeetingsModel
import app.ui.EntityMap

/**
 * Adds nothing of its own; it only fixes EntityMap's value type to CourseMeetingsModel.
 */
class CourseMeetingsCollection : EntityMap<String, CourseMeetingsModel>()
