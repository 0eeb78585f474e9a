/*
 * Fetches the lecturer's protocols and stamps them with the current time in one ProtocolsModel.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getProtocols
import time.Clock

class ProtocolsListViewModel(arguments: Bundle) : UsosViewModel<ProtocolsModel>(arguments) {
    override suspend fun loadData() = ProtocolsModel(getProtocols(), Clock.now())
}
