package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.up_sanok.mobilny.R
import utils.GenderStringResource

/**
 * Whether the user is signed up for the courses of a registration.
 */
enum class UserRegistrationStatus {
    REGISTERED, UNREGISTERED;

    companion object {
        /** The message that tells the user of status, in the form for their gender. */
        fun getValue(status: UserRegistrationStatus) = when (status) {
            REGISTERED -> GenderStringResource(R.string.user_registration_status_registered_male, R.string.user_registration_status_registered_female)
            UNREGISTERED -> GenderStringResource(R.string.user_registration_status_unregistered_male, R.string.user_registration_status_unregistered_female)
        }
    }
}
