package app.meetings

import users.UserModel
import app.util.BundleBuilder
import app.util.navigateTo
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

internal class UserDisplayOpener(
    private val fragment: MeetingParticipantFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val fragmentToShow = UserDisplayFragment().apply {
            // This key must match the one the user display fragment reads its argument from.
            arguments = BundleBuilder.build(
                "USER_ID" to user.id
            )
        }
        navigateTo(fragmentToShow, fragment.a1())
    }
}
