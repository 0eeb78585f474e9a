package app.utils

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import users.UserModel
import utils.FragmentNavigator

/** Opens the page of the user in the main window of activity. */
fun openUser(@Suppress("UNUSED_PARAMETER") context: Context?, activity: Activity, user: UserModel) =
    FragmentNavigator.navigate(UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to user.id) },
        (activity as FragmentActivity).supportFragmentManager)
