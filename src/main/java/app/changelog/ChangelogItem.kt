package app.changelog

import app.common.AppConstants
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * A null module marks an entry tied to no Feature, like courses.more_info.
 */
data class ChangelogItem(val description: AppConstants, val module: Feature?)
