/*
 * Shows the message form; tapping send shows the progress bar and starts SendMessageAction with
 * the ids of the class group's participants and an empty second list. When handleSendResponse is
 * called, it shows a success snackbar and pops this screen off the back stack.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bindings.FragmentUmailSendMessageBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import models.ClassGroupDetails
import org.json.JSONObject
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import umail.SendMessageAction
import utils.FragmentNavigator

/** Writes a message to the participants of the class group passed under "UMAIL_GROUP". */
class UsosMailSendMessageFragment : Fragment() {
    lateinit var binding: FragmentUmailSendMessageBinding
    var replyToMessage: UserMessage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUmailSendMessageBinding.inflate(inflater, container, false)
        // With no arguments or no group under "UMAIL_GROUP", the recipient list built on send is
        // empty rather than null.
        val group = arguments?.getSerializable("UMAIL_GROUP") as ClassGroupDetails?
        binding.sendButton.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // The action runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed before it finishes.
            lifecycleScope.launch {
                SendMessageAction(this@UsosMailSendMessageFragment, group?.participants.orEmpty().map { it.id }, emptyList())()
            }
        }
        return binding.root
    }

    fun handleSendResponse(response: JSONObject) {
        FragmentNavigator.showSnackbar(binding.root, R.string.fragment_umail_send_success, Snackbar.LENGTH_SHORT)
        FragmentNavigator.popBackStack(this)
    }
}
