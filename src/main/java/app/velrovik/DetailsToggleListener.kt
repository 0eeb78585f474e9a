/*
 * Expands or collapses the details section of an AdministrativeDocumentItemView through
 * AnimationUtils. On each click it also updates the accessibility description of binding.image and
 * rotates that image.
 */
package app.velrovik

import android.view.View
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils

class DetailsToggleListener(
    val documentView: AdministrativeDocumentItemView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only GONE counts as collapsed, so an INVISIBLE container is collapsed rather than
        // expanded.
        if (documentView.binding.container.visibility == View.GONE) {
            AnimationUtils.expand(
                documentView.binding.container,
                documentView.binding.card
            )
            documentView.binding.image.contentDescription =
                documentView.context.getString(R.string.accessibility_hide)
        } else {
            AnimationUtils.collapse(documentView.binding.container)
            documentView.binding.image.contentDescription =
                documentView.context.getString(R.string.accessibility_expand)
        }
        // Rotation runs in both branches so the indicator turns on every toggle.
        AnimationUtils.toggleRotation(documentView.binding.image)
    }
}
