package pl.edu.velvaro.mobilny.entities.guide

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A chapter of the university guide: its sections, each with its items (title and HTML text,
 * with an image in the requested resolution where it has one).
 */
class Chapter(val id: String, val title: LangDict, val sections: List<Section>) : Serializable {
    class Section(val title: LangDict, val items: List<Item>?) : Serializable

    class Item(val title: LangDict?, val text: LangDict?, val imageUrl: String?) : Serializable
}
