package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import chapters.ChapterModel
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuideChapter

class ChapterViewModel(arguments: Bundle) : UsosViewModel<ChapterModel>(arguments) {

    /**
     * A missing "CollageFragmentID" argument throws here. The model is cached per chapter (by the
     * arguments, which hold the id).
     */
    private val chapterId: String = arguments.getString("CollageFragmentID")!!

    override suspend fun loadData(): ChapterModel {
        val resolution: String
        // Image resolution is picked to match the screen density
        val densityDpi = MusosApplication.app.resources.displayMetrics.densityDpi
        // Strict comparisons pick the resolution from densityDpi, e.g. 440 dpi gives "1080x608",
        // exactly 480 dpi also gives "1080x608", and 120 dpi or less gives "270x152".
        resolution = when {
            densityDpi > 480 -> "1440x810"
            densityDpi > 320 -> "1080x608"
            densityDpi > 240 -> "720x405"
            densityDpi > 160 -> "540x304"
            densityDpi > 120 -> "360x203"
            else -> "270x152"
        }
        return getUniversityGuideChapter(chapterId, resolution).let(::ChapterModel)
    }

}
