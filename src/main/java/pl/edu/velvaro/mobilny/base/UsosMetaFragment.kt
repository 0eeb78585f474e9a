package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.ui.TimestampedModel

/**
 * A screen with a fixed view and no data to load (a menu of other screens): the frame of
 * UsosFragment with a model that is ready at once.
 */
abstract class UsosMetaFragment :
    UsosFragment<UsosMetaFragment.MetaViewModel, UsosMetaFragment.MetaModel>(MetaViewModel::class) {
    override val isRefreshEnabled: Boolean = false

    override fun bindModel(model: MetaModel) {}

    class MetaModel(override var lastUpdateTimestampMs: Long = 0) : TimestampedModel

    class MetaViewModel(arguments: Bundle) : UsosViewModel<MetaModel>(arguments) {
        override val isCacheEnabled: Boolean = false

        override suspend fun loadData() = MetaModel()
    }
}
