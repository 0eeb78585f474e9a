/*
 * Copies a Chapter's id, title and sections into already-computed Lazy values, turning each
 * section into a Serializable SectionModel. The model is stamped with the current clock time
 * unless a timestamp is given.
 */
package chapters

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import time.Clock

/**
 * One guide chapter as the guide screens read it.
 */
class ChapterModel(chapter: Chapter, override var lastUpdateTimestampMs: Long = Clock.now()) : TimestampedModel {
    val id: Lazy<String> = lazyOf(chapter.id)
    val title: Lazy<LangDict> = lazyOf(chapter.title)
    /**
     * lazyOf holds a value computed now, so this mapping runs in the constructor and not on first
     * access.
     */
    val sections: Lazy<List<SectionModel>> = lazyOf(chapter.sections.map(::SectionModel))

    class SectionModel(section: Chapter.Section) : Serializable {
        val title: Lazy<LangDict> = lazyOf(section.title)
        // May hold null, which ChapterSectionFragment treats as an empty list.
        val items: Lazy<List<Chapter.Item>?> = lazyOf(section.items)
    }
}
