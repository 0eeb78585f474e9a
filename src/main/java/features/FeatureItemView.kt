package features

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import pl.edu.up_sanok.mobilny.databinding.FeatureItemBinding

/**
 * A row of the features screen: feature name, why it is off, minimum server version and the
 * three checks (server, configuration, user).
 */
class FeatureItemView(context: Context) : FrameLayout(context) {
    val binding = FeatureItemBinding.inflate(LayoutInflater.from(context), this, true)
}
