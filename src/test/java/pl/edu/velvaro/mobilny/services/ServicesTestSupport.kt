package pl.edu.velvaro.mobilny.services

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.AppTestSupport
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import utils.FragmentNavigator

/**
 * Signs a seeded user in through the stand-in's token steps and opens screens in MainActivity.
 */
abstract class ServicesTestSupport : AppTestSupport() {
    fun signIn(userName: String) = runBlocking {
        val page = UsosApi.requestToken("mobilny://callback")
        val link = Regex("href=\"([^\"]*)\">Approve as $userName<").find(URL(page).readText())!!.groupValues[1]
        val approval = URL(URL(page), link).openConnection() as HttpURLConnection
        approval.instanceFollowRedirects = false
        UsosApi.accessToken(app, Uri.parse(approval.getHeaderField("Location")).getQueryParameter("oauth_verifier")!!)
    }

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens fragment the way its opener does, and waits until it shows its content. */
    fun <F : Fragment> open(main: MainActivity, fragment: F): F {
        FragmentNavigator.navigate(fragment, main.supportFragmentManager)
        main.supportFragmentManager.executePendingTransactions()
        return fragment
    }

    fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The non-empty texts under view, in order. */
    fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()).filter { it.isNotEmpty() }
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
