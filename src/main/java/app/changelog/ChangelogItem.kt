/*
 * Pairs a bilingual changelog description with its related feature, or null.
 */
package app.changelog

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.usosapi.Feature

data class ChangelogItem(val description: LangDict, val module: Feature?)
