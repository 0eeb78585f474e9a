/*
 * Turns a FeaturesModel into list rows: every module, then every module element, becomes a row
 * that carries only a bundle with the item under the "feature" key, grouped under one of two
 * headers. The rows go to FeaturesAdapter, which is also given a UserModel from its factory.
 * Refresh and search are both off for this screen.
 */
package pl.edu.velvaro.mobilny.features

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import featuremodels.FeaturesModel
import features.FeaturesAdapter
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import users.UserModel

/**
 * Lists available modules and module elements
 */
class FeaturesFragment : UsosListFragment<FeaturesViewModel, FeaturesModel>(FeaturesViewModel::class) {

    override fun buildItems(model: FeaturesModel): List<GenericListItemContent> {
        val headerModules = GroupHeader(requireContext().getString(R.string.fragment_features_modules))
        val headerModulesElements =
            GroupHeader(requireContext().getString(R.string.fragment_features_module_elements))

        // The concatenation fixes the display order: all module rows come before all
        // module-element rows, each group with its own header object shared by its rows.
        return model.modules
            .map {
                val args = bundleOf("feature" to it)
                // Both text fields are empty strings and the third value is null, so the feature
                // itself travels only in args.
                GenericListItemContent("", "", null, args, headerModules)
            } + model.moduleElements
            .map {
                val args = bundleOf("feature" to it)
                GenericListItemContent("", "", null, args, headerModulesElements)
            }
    }

    /**
     * The elements list passed in is handed to the adapter as is.
     */
    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*>? =
        FeaturesAdapter(elements, UserModel.Factory.create())

    override val titleRes = R.string.fragment_features_title
    override val isRefreshEnabled: Boolean = false
    override fun getHeaderRes(): Int = 0
    override val isSearchEnabled = false
    override val navigationItemId = R.id.nav_none
    override val emptyMessageRes = R.string.fragment_features_no_items
}
