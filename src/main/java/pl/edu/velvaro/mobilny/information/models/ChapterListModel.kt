package pl.edu.velvaro.mobilny.information.models

import app.ui.TimestampedModel
import chapters.ChapterModel
import time.Clock

/**
 * The guide's chapters by id, in the server's order.
 */
class ChapterListModel(override var lastUpdateTimestampMs: Long = Clock.now()) :
    LinkedHashMap<String, ChapterModel>(), TimestampedModel
