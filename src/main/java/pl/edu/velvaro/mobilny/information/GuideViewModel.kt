/*
 * Loads the university guide and maps each chapter id to a ChapterModel in a ChapterListModel,
 * with caching on. Chapters that share an id collapse to the last one, because toMap keeps the
 * last value for a key.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import chapters.ChapterModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.information.models.ChapterListModel
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuide

class GuideViewModel(arguments: Bundle) : UsosViewModel<ChapterListModel>(arguments) {

    override val isCacheEnabled: Boolean = true

    override suspend fun loadData(): ChapterListModel {
        val chapters = getUniversityGuide()

        return ChapterListModel().apply {
            putAll(chapters.map { it.id to ChapterModel(it) }.toMap())
        }
    }
}
