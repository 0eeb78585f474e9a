package pl.edu.velvaro.mobilny.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.DialogObserver
import app.ui.DialogShowListener
import app.ui.ActivityStoreProducer
import app.ui.BundleFactoryProducer
import app.ui.TimestampedModel
import app.ui.ViewModelLazy
import kotlin.reflect.KClass
import pl.edu.up_sanok.mobilny.R

/**
 * A dialog with a view model: its view comes from [createView], the loaded model goes to
 * [bindModel]; the positive button closes it only when [onPositiveButtonClicked] accepts.
 */
abstract class UsosDialogFragment<VM : UsosViewModel<M>, M : TimestampedModel>(vmClass: KClass<VM>) :
    DialogFragment() {
    val viewModel: VM by ViewModelLazy(vmClass, ActivityStoreProducer(this), { arguments ?: Bundle.EMPTY }, BundleFactoryProducer)

    open fun dialogTitleRes(): Int = 0

    abstract fun createView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View

    abstract fun bindModel(model: M)

    /** Returns whether the dialog may close. */
    open fun onPositiveButtonClicked(): Boolean = true

    /** Runs on every dismissal. */
    open fun onDismissAction() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.model.observe(this, DialogObserver { model ->
            if (model != null) bindModel(model)
        })
        if (viewModel.model.value == null) viewModel.load()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not layoutInflater: the fragment's inflater is made from this dialog.
        val builder = AlertDialog.Builder(requireContext())
            .setView(createView(LayoutInflater.from(requireContext()), null, savedInstanceState))
            .setPositiveButton(R.string.dialog_ok, null)
            .setNegativeButton(R.string.dialog_cancel, null)
        if (dialogTitleRes() != 0) builder.setTitle(dialogTitleRes())
        val dialog = builder.create()
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }
}
