package pl.edu.velvaro.mobilny.seldarel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.SplashActivity

/**
 * Signs in through the stand-in and reads the screens of the meetings area.
 */
abstract class MeetingsTestSupport : AppTestSupport() {
    lateinit var main: MainActivity

    fun signIn(name: String) {
        users.UserModel.signedIn = null // an earlier test's user would pass for the one signing in
        crashReportsAnswered()
        val login = start<LoginActivity>(nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
        login.get().binding.loginButton.performClick()
        approveInBrowser(login, nextStarted(login.get()), name)
        main = start<MainActivity>(nextStarted(login.get())).get()
        waitUntil { users.UserModel.current() != null }
    }

    inline fun <reified T : Fragment> screen(): T {
        var found: Fragment? = null
        waitUntil { found = main.supportFragmentManager.findFragmentById(R.id.fragment_container); found is T }
        return found as T
    }

    /** The texts of the list's rows once it has some. */
    fun rows(list: RecyclerView): List<View> {
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Binds row's holder to the item at position, as the list does when it reuses the row for another item. */
    fun rebind(list: RecyclerView, row: View, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(list.getChildViewHolder(row), position)
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The snackbar's text, once one is shown. */
    fun snackbar(): String? = main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}
