/*
 * Shows one meeting participant as a row with a name, an avatar, an optional student title, and
 * accept, reject, e-mail and rejection-reason buttons. The caller may replace the handler
 * properties and then calls setItemViewData for each participant. Every button listener is set
 * again on each call, so a reused view acts on the participant bound last. External participants
 * get an accent-colored initials avatar and no title. Registered users are resolved through
 * UserModel and may get a photo.
 */
package app.meetings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.velrovik.DocumentDownloadClickListener
import app.bindings.ParticipantItemBinding
import attendance.ui.SecondaryActionListener
import avatars.AvatarColors
import buildings.ui.ActionClickListener
import coil.imageLoader
import androidx.core.os.bundleOf
import coil.request.ImageRequest
import utils.FragmentNavigator
import utils.GenderStringResource
import utils.DisplayText
import utils.genderedString
import utils.ThemeAttrResolver
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import users.UserModel

class ParticipantItemView(context: Context) : RelativeLayout(context, null, 0) {

    var onRejectionClick: (String, String) -> Unit = IgnoreStringPairLambda

    var acceptParticipantClickHandler: (Bundle) -> Unit = IgnoreBundleLambda

    var rejectParticipantClickHandler: (Bundle) -> Unit = IgnoreRejectClickLambda

    /**
     * Defaults to NoOpBundleHandler, so the e-mail button does nothing until a handler is
     * assigned.
     */
    var onSendEmailClickHandler: (Bundle) -> Unit = NoOpBundleHandler

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout.
     */
    private val binding = ParticipantItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    init {
        FragmentNavigator.setupItem(binding.mainContainer, context, true)
    }

    @SuppressLint("SetTextI18n")
    fun setItemViewData(participant: MeetingParticipant) {

        // mutate() gives this row its own drawable state, so setting the avatar color below does
        // not recolor other views sharing the same resource.
        val backgroundDrawable = binding.textViewAvatar.background as GradientDrawable
        backgroundDrawable.mutate()

        with(binding) {
            if (participant.isExternal) {

                // External names are shown last name first. Null parts are dropped, so a lone last
                // name "Smith" shows as "Smith" with no stray space.
                textViewUserName.text = listOfNotNull(participant.externalLastName, participant.externalFirstName)
                    .joinToString(separator = " ")

                with(participant) {
                    // First-name letter then last-name letter, each '?' when missing or empty. For
                    // example, first name "Ann" with no last name gives "A?".
                    textViewAvatar.text =
                        "${externalFirstName?.firstOrNull() ?: '?'}${externalLastName?.firstOrNull() ?: '?'}"
                }

                circleImageViewUser.visibility = View.INVISIBLE
                backgroundDrawable.setColor(ThemeAttrResolver.resolveColor(context, R.attr.blueAccent))
                textViewAvatar.background = backgroundDrawable
                textViewUserTitle.visibility = View.GONE

            }
            else {

                // A participant that is not external must carry a user, or this throws.
                val usosUser = participant.user!!

                val user = UserModel.Factory.fromUser(usosUser)

                textViewUserName.text = listOfNotNull(user.firstName, user.lastName)
                    .joinToString(separator = " ")

                circleImageViewUser.visibility = View.VISIBLE
                textViewAvatar.text = user.avatarInitials
                backgroundDrawable.setColor(AvatarColors.colorFor(context, participant.user?.id))
                textViewAvatar.background = backgroundDrawable

                val imageUrl = user.photo?.url

                // A missing URL, or one beginning with "blank-", sends no image request.
                if (imageUrl != null && !imageUrl.startsWith("blank-")) {
                    circleImageViewUser.context.imageLoader.enqueue(
                        ImageRequest.Builder(circleImageViewUser.context)
                            .data(imageUrl)
                            .target(circleImageViewUser)
                            .build()
                    )
                }

                // User type 2 falls back to the student labels when no title is given
                textViewUserTitle.text = when {
                    (user.isStudent && !user.identity.isNullOrBlank()) -> context.getString(STUDENT_GENDER_WITH_NUMBER_LABELS.forUser(user), user.identity)
                    // Reached for students whose identity is blank or missing. Non-students fall
                    // through to an empty title.
                    user.isStudent -> genderedString(context, user, STUDENT_GENDER_LABELS)
                    else -> ""
                }

                // An empty title, as for any non-student, removes the row from layout with GONE.
                textViewUserTitle.visibility =
                    if (textViewUserTitle.text.isBlank()) View.GONE
                    else View.VISIBLE
            }

            // Each action button appears only when its action is listed. The rejection-reason
            // button instead depends on the message text.
            val actions = participant.lecturerActions

            imageButtonAccept.visibility =
                if (Action.ACCEPT in actions) View.VISIBLE
                else View.GONE

            // The listener is attached whether or not the button is visible. A GONE button
            // receives no clicks.
            imageButtonAccept.setOnClickListener(DocumentDownloadClickListener(1, this@ParticipantItemView, participant))

            imageButtonReject.visibility =
                if (Action.REJECT in actions) View.VISIBLE
                else View.GONE

            imageButtonReject.setOnClickListener(SecondaryActionListener(2, this@ParticipantItemView, participant))

            imageButtonUserMail.visibility =
                if (Action.SEND_EMAIL in actions) View.VISIBLE
                else View.GONE

            // The handler property is read at click time, so a handler assigned after binding
            // still takes effect.
            imageButtonUserMail.setOnClickListener { onSendEmailClickHandler(bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to participant)) }

            // Null and whitespace-only messages hide the button.
            btnRejectionReason.visibility =
                if (participant.rejectionSubstantiationMessage.isNullOrBlank()) View.GONE
                else View.VISIBLE

            // This is the ActionClickListener imported from buildings.ui, which shadows the one in
            // this package.
            btnRejectionReason.setOnClickListener(ActionClickListener(1, this@ParticipantItemView, participant))
        }
    }

    /**
     * Row clicks go to the inner main container, so a listener set on this view fires when that
     * container is tapped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.mainContainer.setOnClickListener(l)
    }

    companion object {
        /**
         * Male resource first, female second. The with-number pair holds format strings that take
         * the identity as their argument.
         */
        private val STUDENT_GENDER_LABELS = GenderStringResource(
            R.string.student_male,
            R.string.student_female
        )

        private val STUDENT_GENDER_WITH_NUMBER_LABELS = GenderStringResource(
            R.string.student_male_with_number,
            R.string.student_female_with_number
        )
    }
}
