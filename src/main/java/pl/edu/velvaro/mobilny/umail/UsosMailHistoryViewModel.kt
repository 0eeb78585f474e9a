package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.usosapi.getUserMessages
import time.Clock

/** The messages the user has sent. */
class UsosMailHistoryViewModel(arguments: Bundle) : UsosViewModel<UsosMailHistoryViewModel.HistoryModel>(arguments) {
    class HistoryModel(val messages: List<UserMessage>, override var lastUpdateTimestampMs: Long) : TimestampedModel

    /** Sent and deleted messages change the history: it is loaded anew each time. */
    override val isCacheEnabled = false

    override suspend fun loadData() = HistoryModel(getUserMessages(), Clock.now())
}
