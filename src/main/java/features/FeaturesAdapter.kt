/*
 * Renders a feature-status list on top of GenericListAdapter. Feature rows get a FeatureItemView,
 * and every other view type and holder goes to the base class. For each feature, FeaturesChecker
 * is checked against the given user. The result fills a reason label, a background color and three
 * check icons: one for the API version, one for the config flag and one for the user. The user is
 * fixed at construction, so showing the list for another user needs a new adapter.
 */
package features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import utils.ThemeAttrResolver
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListDefaults
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import users.UserModel

class FeaturesAdapter(items: List<Any>,
                      val user: UserModel)
    : GenericListAdapter(items, GenericListDefaults.DEFAULT) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FeatureViewHolder) {
            // The item here must be a GenericListItemContent whose bundle holds a Feature under
            // "feature"; any other item at this position makes the casts fail.
            val feature = (items[position] as GenericListItemContent).bundle.getSerializable("feature") as Feature
            with(holder.content) {
                binding.statusText.text = feature.name

                // The when is used as a value, so it must cover every DisabledReason; ENABLED
                // gives an empty label rather than hiding the view.
                binding.label.text = when(FeaturesChecker.whyIsDisabled(feature, user)) {
                    FeaturesChecker.DisabledReason.ENABLED -> ""
                    FeaturesChecker.DisabledReason.USER -> context.getString(R.string.fragment_features_not_available_to_user)
                    FeaturesChecker.DisabledReason.API_VERSION -> context.getString(R.string.fragment_features_usos_api)
                    FeaturesChecker.DisabledReason.CONFIG -> context.getString(R.string.fragment_features_disabled_by_config)
                }

                // Only the overall isEnabled result picks the color, while the three icons below
                // show each check on its own.
                binding.background.setBackgroundColor(
                        ThemeAttrResolver.resolveColor(context,
                                if(FeaturesChecker.isEnabled(feature, user))
                                    R.attr.featuresColorOk
                                else
                                    R.attr.featuresColorNotOk
                        )
                )

                binding.subtitle.text = feature.minApiVersion.version

                binding.usosApiOk.setImageResource(
                        if(FeaturesChecker.isAvailableByApiVersion(feature))
                            R.drawable.ic_check_green_24dp
                        else
                            R.drawable.ic_clear_primary_24dp)

                binding.configOk.setImageResource(
                        if(!feature.isDisabledInConfig) R.drawable.ic_check_green_24dp
                        else R.drawable.ic_clear_primary_24dp)

                binding.userOk.setImageResource(
                        if(!FeaturesChecker.isAvailableToUser(feature, user)) R.drawable.ic_clear_primary_24dp
                        else R.drawable.ic_check_green_24dp
                )
            }
        }
        else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 is a feature row
        return if(viewType == 2) {
            // The base class's layout params are set on the new view before it is wrapped in its
            // holder.
            val view = FeatureItemView(parent.context).also{ applyLayoutParams(it) }
            FeatureViewHolder(view)
        } else super.onCreateViewHolder(parent, viewType)
    }

    class FeatureViewHolder(val content: FeatureItemView)
        : RecyclerView.ViewHolder(content)
}
