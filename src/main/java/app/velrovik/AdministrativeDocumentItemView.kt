/*
 * Shows one administrative document as an expandable card: the constructor inflates the item
 * layout into this FrameLayout and looks up its child views, and setInfoAboutDocument fills them
 * from an AdministrativeDocumentModel. That method sets the texts, hides the date groups with no
 * value, and shows each of the four action buttons only when the document's allowed actions (and,
 * for some, its ids) permit it. Every click listener it attaches receives this view, and the
 * listeners read state back from it: binding, documentId, context or getUPDClickListener.
 * setInfoAboutDocument must therefore run before any click can work.
 */
package app.velrovik

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.brimelio.AdministrativeDocumentModel
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.bindings.CardDetailBinding
import app.ui.listeners.ClickHandler
import participants.DocumentClickHandler
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import utils.DisplayText
import utils.ThemeAttrResolver

/**
 * Built from code only: the attribute set is null, and the default style attribute is
 * defaultValue.
 */
class AdministrativeDocumentItemView(
    context: Context
) : FrameLayout(
    context, null, defaultValue
) {
    var getUPOClickListener: UpoListener? = null
    /**
     * DocumentDownloadClickListener calls this with the document id when the UPD button is
     * clicked; while it is null, that click does nothing.
     */
    var getUPDClickListener: UpdListener? = null
    var getDocumentClickListener: DocumentListener? = null
    /**
     * Set only by setInfoAboutDocument; reading it earlier throws
     * UninitializedPropertyAccessException. DocumentActionClickListener reads it to build the
     * receive screen's arguments.
     */
    lateinit var documentId: String

    val binding: CardDetailBinding

    init {
        val inflater = LayoutInflater
            .from(context)
        // attachToRoot is false so that addView below adds the view exactly once; inflating with
        // true would return this view itself, and adding it to itself would fail.
        val documentView: View = inflater.inflate(
            R.layout.administrative_document_item, this, false
        )
        addView(documentView)
        // bindViews throws as soon as any required child id is absent, so a broken layout fails
        // here at construction rather than on a later click.
        binding = bindViews(documentView)
    }

    /**
     * Describes the whole card for accessibility services; passing null clears the description.
     */
    fun setAccessibilityTitle(accessibilityTitle: String?) {
        contentDescription = accessibilityTitle
    }

    /**
     * Each visibility is set in both branches, so a reused view never keeps a button or group
     * shown for a previous document.
     */
    fun setInfoAboutDocument(document: AdministrativeDocumentModel) {

        documentId = document.id
        val name = document.name
        val status = document.status
        val publishedDate = document.publishedDate
        val deliveryDate = document.deliveryDate
        binding.apply {
            subtitleText.text =
                DisplayText.localize(name)
            footerText.text =
                DisplayText.localize(status)
            valueText.text = publishedDate
            titleText.text = deliveryDate

            // The card root toggles the details section; setOnClickListener replaces any listener
            // left from an earlier call.
            root.setOnClickListener(DetailsToggleListener(this@AdministrativeDocumentItemView))

            // Null and "" both hide the group, for example deliveryDate = "" gives GONE; the
            // published date below follows the same rule.
            group.visibility = if (deliveryDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            detailsGroup.visibility =
                if (publishedDate.isNullOrEmpty()) View.GONE else View.VISIBLE

            val allowedActions = document.allowedActions

            val receiveAction = AdministrativeDocumentAction.RECEIVE_DOCUMENT

            val shouldBeReceived = allowedActions.contains(
                receiveAction
            )

            actionButton.apply {
                if (shouldBeReceived) {
                    visibility = View.VISIBLE
                    // Action type 0 makes DocumentActionClickListener open the receive screen for
                    // documentId.
                    setOnClickListener(DocumentActionClickListener(this@AdministrativeDocumentItemView, 0))
                } else {
                    visibility = View.GONE
                }
            }
            // Both conditions are needed: a blobboxId of "  " is blank, so the button stays hidden
            // even when GET_DOCUMENT is allowed.
            val hasBlobboxAccess =
                document.blobboxId != null && document.blobboxId.isNotBlank()

            val hasLocalAccess =
                allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT)

            primaryButton.apply {
                if (hasBlobboxAccess && hasLocalAccess) {
                    visibility = View.VISIBLE
                    setOnClickListener(ClickHandler(1, this@AdministrativeDocumentItemView, document))
                } else {
                    visibility = View.GONE
                }
            }

            // The check uses the document's own id. The UPD button below repeats the same test.
            val hasUpdId = document.id.isNotBlank()

            val shouldHaveUpoAccess =
                allowedActions.contains(AdministrativeDocumentAction.GET_UPO)

            tertiaryButton.apply {
                if (hasUpdId && shouldHaveUpoAccess) {
                    visibility = View.VISIBLE
                    setOnClickListener(DocumentClickHandler(
                            this@AdministrativeDocumentItemView, document, 1)
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // A click goes through DocumentDownloadClickListener type 0, which passes document.id
            // to getUPDClickListener.
            val shouldHaveUpdAccess =
                allowedActions.contains(AdministrativeDocumentAction.GET_UPD)
                        && document.id.isNotBlank()

            secondaryButton.apply {
                if (shouldHaveUpdAccess) {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        DocumentDownloadClickListener(0, this@AdministrativeDocumentItemView, document)
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // If getDrawable returns null, the apply block is skipped and the status text ends up
            // with no background.
            val drawable = ContextCompat.getDrawable(
                context, R.drawable.rounded_background_nocolor
            )?.apply {
                // Status background tint depends on the actions allowed for the document
                val color = when {
                    // Branch order sets priority. With {RECEIVE_DOCUMENT, GET_DOCUMENT} the
                    // to-receive color wins. With {GET_DOCUMENT} alone the received color is used.
                    // With neither, the grey resource applies.
                    allowedActions.contains(receiveAction) ->
                        ThemeAttrResolver.resolveColor(context, R.attr.admdoc_toReceiveBackground)

                    allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT) ->
                        ThemeAttrResolver.resolveColor(context, R.attr.admdoc_receivedBackground)

                    else ->
                        (ContextCompat.getColor(context, R.color.baseColorsGrey))
                }
                // MULTIPLY multiplies each pixel's channels by the tint, so an opaque tint keeps
                // the drawable's own shape and alpha.
                setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
            }

            footerText.background = drawable
        }
    }

    // View methods
    private fun bindViews(
        rootView: View
    ): CardDetailBinding {
        // Returning Nothing lets every elvis below yield a non-null view; the message names the
        // missing id through getResourceName.
        fun missing(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        val nameContainer = ViewBindings.findChildViewById<ConstraintLayout>(
            rootView, R.id.administrativeNameContainer
        ) ?: missing(R.id.administrativeNameContainer)
        val showMoreButton = ViewBindings.findChildViewById<ImageView>(
            rootView, R.id.btnShowMoreInfo
        ) ?: missing(R.id.btnShowMoreInfo)
        // Views that are not passed to the binding are still required: if one of them is absent,
        // construction fails through missing.
        ViewBindings.findChildViewById<Guideline>(
            rootView, R.id.centerGuide
        ) ?: missing(R.id.centerGuide)
        val deliveredGroup = ViewBindings.findChildViewById<Group>(
            rootView, R.id.deliveredGroup
        ) ?: missing(R.id.deliveredGroup)
        ViewBindings.findChildViewById<RelativeLayout>(
            rootView, R.id.documentContainer
        ) ?: missing(R.id.documentContainer)
        val downloadDocumentButton = ViewBindings.findChildViewById<Button>(
            rootView, R.id.downloadDocumentButton
        ) ?: missing(R.id.downloadDocumentButton)
        val downloadUpdButton = ViewBindings.findChildViewById<Button>(
            rootView, R.id.downloadUpdButton
        ) ?: missing(R.id.downloadUpdButton)
        val downloadUpoButton = ViewBindings.findChildViewById<Button>(
            rootView, R.id.downloadUpoButton
        ) ?: missing(R.id.downloadUpoButton)
        val detailsLayout = ViewBindings.findChildViewById<ConstraintLayout>(
            rootView, R.id.layoutDocumentDetails
        ) ?: missing(R.id.layoutDocumentDetails)
        val letterCard = ViewBindings.findChildViewById<CardView>(
            rootView, R.id.letterCardContainer
        ) ?: missing(R.id.letterCardContainer)
        val publishedGroup = ViewBindings.findChildViewById<Group>(
            rootView, R.id.publishedGroup
        ) ?: missing(R.id.publishedGroup)
        val receiveButton = ViewBindings.findChildViewById<Button>(
            rootView, R.id.receiveButton
        ) ?: missing(R.id.receiveButton)
        ViewBindings.findChildViewById<View>(
            rootView, R.id.separatorDocumentHeader
        ) ?: missing(R.id.separatorDocumentHeader)
        ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDetails
        ) ?: missing(R.id.textViewDetails)
        val deliveredText = ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentDelivered
        ) ?: missing(R.id.textViewDocumentDelivered)
        ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentDeliveredLabel
        ) ?: missing(R.id.textViewDocumentDeliveredLabel)
        val nameText = ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentName
        ) ?: missing(R.id.textViewDocumentName)
        val publishedText = ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentPublished
        ) ?: missing(R.id.textViewDocumentPublished)
        ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentPublishedLabel
        ) ?: missing(R.id.textViewDocumentPublishedLabel)
        val statusText = ViewBindings.findChildViewById<TextView>(
            rootView, R.id.textViewDocumentStatus
        ) ?: missing(R.id.textViewDocumentStatus)

        // The inflated root has to be a FrameLayout
        rootView as FrameLayout
        // The constructor arguments are positional, so their order must match CardDetailBinding's
        // parameters. The type check above throws ClassCastException when the root is not a
        // FrameLayout.
        return CardDetailBinding(
            nameContainer, showMoreButton, deliveredGroup,
            downloadDocumentButton, downloadUpdButton, downloadUpoButton, detailsLayout,
            letterCard, publishedGroup, receiveButton, deliveredText, nameText,
            publishedText, statusText
        )
    }

    // Listener interfaces
    fun interface UpoListener {
        fun onUpoRequested(documentId: String)

    }

    fun interface UpdListener {
        /**
         * Called by DocumentDownloadClickListener with AdministrativeDocumentModel.id.
         */
        fun onUpdRequested(documentId: String)
    }

    fun interface DocumentListener {
        fun onDocumentRequested(blobboxId: String)
    }

    companion object {
        /**
         * Used as defStyleAttr; 0 means no theme attribute is consulted for default styling.
         */
        const val defaultValue = 0
    }
}
