/*
 * Gathers navigation and small UI helpers. askConfirmation and pickOption show the dialog
 * fragments defined below and suspend until those dialogs call back, resuming only while the
 * continuation is still active. The remaining helpers replace the main fragment container, pop the
 * back stack, show toasts, snackbars and retry dialogs, copy text, hide the keyboard, read the
 * status bar height, apply the theme's ripple, and parse HTML.
 */
package utils

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.edu.up_sanok.mobilny.R

object FragmentNavigator {
    /**
     * Shows a yes/no question and returns the answer; dismissing the dialog answers no.
     */
    suspend fun askConfirmation(fragmentManager: FragmentManager, message: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = ConfirmationDialogFragment()
            // The message travels in the arguments so the dialog can read it in onCreateDialog.
            dialog.arguments = Bundle().apply { putString("MESSAGE", message) }
            // The isActive check keeps the coroutine from being resumed a second time after it has
            // been cancelled or already answered.
            dialog.onAnswer = { if (continuation.isActive) continuation.resume(it) }
            dialog.show(fragmentManager, ConfirmationDialogFragment::class.simpleName)
        }

    /**
     * Lists labels and returns the value at the chosen label's position; dismissing returns null.
     */
    suspend fun pickOption(fragmentManager: FragmentManager, title: String, labels: Array<String>, values: Array<String>): String? =
        suspendCancellableCoroutine { continuation ->
            val dialog = OptionDialogFragment()
            // Only the labels go to the dialog; values stay here and are looked up by position.
            dialog.arguments = bundleOf("TITLE" to title, "LABELS" to labels)
            // The chosen position indexes values, so labels and values must line up. With labels
            // [A, B] and values [1, 2], picking B returns "2"; cancelling returns null.
            dialog.onChoice = { if (continuation.isActive) continuation.resume(it?.let { values[it] }) }
            dialog.show(fragmentManager, OptionDialogFragment::class.simpleName)
        }

    /**
     * Puts fragment in place of the screen shown in the main window's fragment container.
     */
    fun navigate(fragment: Fragment, fragmentManager: FragmentManager?, addToBackStack: Boolean = true) {
        // Does nothing when fragmentManager is null.
        val transaction = fragmentManager?.beginTransaction() ?: return
        // Replaces whatever fragment the container holds.
        transaction.replace(R.id.fragment_container, fragment)
        // Adds an unnamed back stack entry so the back button returns to the replaced screen.
        if (addToBackStack) transaction.addToBackStack(null)
        // commit schedules the transaction; it runs on a later pass of the main thread.
        transaction.commit()
    }

    /**
     * Leaves the screen of fragment for the one shown before it.
     */
    fun popBackStack(fragment: Fragment) = fragment.parentFragmentManager.popBackStack()

    fun showMessage(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(context, message, duration).show()

    /**
     * duration is Snackbar's: LENGTH_SHORT (-1), LENGTH_LONG (0) or a time in milliseconds.
     */
    fun showSnackbar(view: View, message: String, duration: Int) = Snackbar.make(view, message, duration).show()

    /**
     * The string-resource overload; Snackbar resolves the text from the view's context.
     */
    fun showSnackbar(view: View, @StringRes message: Int, duration: Int) = Snackbar.make(view, message, duration).show()

    /** Shows message with a button that runs retry. */
    fun showRetryMessage(context: Context, message: String, retry: Runnable) {
        // Offers only a retry button, so dismissing the dialog never runs retry.
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.retry) { _, _ -> retry.run() }.show()
    }

    /**
     * Uses the view's window token; for a view without one, no keyboard is hidden.
     */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Copies text and says so in a snackbar on view.
     */
    fun copyToClipboard(text: String, view: View) {
        (view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(text, text))
        // Confirms the copy on the same view that supplied the context.
        showSnackbar(view, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT)
    }

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the
        // method then returns 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Gives a clickable item the theme's touch ripple, bounded by the item or, where borderless,
     * spreading past it.
     */
    fun setupItem(view: View, context: Context, borderless: Boolean) {
        val value = TypedValue()
        // Passing true resolves references, so value.resourceId holds the ripple drawable itself.
        context.theme.resolveAttribute(
            if (borderless) android.R.attr.selectableItemBackgroundBorderless else android.R.attr.selectableItemBackground,
            value, true)
        view.setBackgroundResource(value.resourceId)
    }

    /** Writes an e-mail to the user, when the address is known. */
    fun sendEmail(context: Context, fm: FragmentManager, user: users.UserModel) {
        // Does nothing when the user has no e-mail address.
        user.email?.let { ActivityLauncher.sendEmail(context, it) }
    }

    /**
     * Uses legacy mode, which separates block elements with blank lines.
     */
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * Yes and No report true and false through onAnswer; cancelling reports false.
 */
class ConfirmationDialogFragment : DialogFragment() {
    var onAnswer: (Boolean) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("MESSAGE"))
            .setPositiveButton(R.string.yes) { _, _ -> onAnswer(true) }
            .setNegativeButton(R.string.no) { _, _ -> onAnswer(false) }
            .create()

    /**
     * Back or an outside touch cancels the dialog, and reporting false lets the waiting caller
     * resume.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onAnswer(false)
    }
}

/**
 * Lists the labels from the arguments and reports the tapped position, or null on cancel.
 */
class OptionDialogFragment : DialogFragment() {
    var onChoice: (Int?) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString("TITLE"))
            .setItems(requireArguments().getStringArray("LABELS")) { _, which -> onChoice(which) }
            .create()

    /**
     * Reporting null on cancel lets pickOption resume with null.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onChoice(null)
    }
}
