/*
 * Shows MaterialDialog message boxes and adds a few UI helpers. Every dialog entry point ends in
 * buildMessageDialog, whether it is a LifecycleOwner extension or a DialogHelper method that takes
 * the screen as Any. buildMessageDialog finds the host activity with hostActivity, builds and
 * shows the dialog, and ties it to the owner's lifecycle when the owner has one. The DialogHelper
 * object also holds one main-thread Handler for delayed blocks. It keeps one click timestamp that
 * singleClick shares across every caller in the process.
 */
package helper

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.OptionData
import okhttp3.MediaType
import okhttp3.RequestBody

/** The activity a dialog is shown on: the activity itself, a fragment's host, else the top activity. */
internal fun Any.hostActivity(): Activity = when (this) {
    is Activity -> this
    is Fragment -> requireActivity()
    else -> ActivityUtils.getTopActivity()
}

/**
 * Message dialog with a positive button (always shown) and a negative button (shown when it has a
 * text or an action). Each button runs its action, if any, and closes the dialog.
 */
internal fun buildMessageDialog(
    owner: Any, message: String?, title: String?, positiveButtonText: String?, positiveAction: (() -> Unit)?,
    negativeButtonText: String?, negativeAction: (() -> Unit)?, lightStyle: Boolean, cancelable: Boolean,
): MaterialDialog {
    // A fragment that is not attached makes requireActivity throw here. A view model or any other
    // object gets whatever activity is on top.
    val act = owner.hostActivity()
    // show applies the block to the new dialog and only then shows it, so every setting below is
    // in place before the dialog appears.
    return MaterialDialog(act).show {
        if (title != null) title(text = title)
        message(text = message ?: "")
        // With no text, the button reads R.string.confirm. Its click runs positiveAction only if
        // one was given.
        positiveButton(text = positiveButtonText ?: act.getString(R.string.confirm)) { positiveAction?.invoke() }
        // With neither a text nor an action there is only the positive button, as in
        // showMessage(ctx, msg). Either one alone adds a second button, labelled R.string.cancel
        // by default.
        if (negativeButtonText != null || negativeAction != null) {
            negativeButton(text = negativeButtonText ?: act.getString(R.string.cancel)) { negativeAction?.invoke() }
        }
        // One flag covers both the back key and a tap outside. With false, the buttons are the
        // only way to close the dialog.
        cancelable(cancelable)
        cancelOnTouchOutside(cancelable)
        // The default light style keeps the theme's dim. Otherwise the screen behind the dialog is
        // dimmed to 0.8.
        if (!lightStyle) window?.setDimAmount(0.8f)
        // Binds the dialog to the owner's lifecycle so it is dismissed when the owner is
        // destroyed. Activities and fragments pass this check; a plain object or view model does
        // not.
        if (owner is LifecycleOwner) lifecycleOwner(owner)
    }
}

/**
 * Entry point for activities and fragments. The defaults give one confirm button, the light dim
 * and a cancelable dialog.
 */
fun LifecycleOwner.showMessage(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
): MaterialDialog = buildMessageDialog(this, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

/**
 * This and the four extensions after it forward unchanged to showMessage, so they differ only in
 * name.
 */
fun LifecycleOwner.showDialog(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
) = showMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

fun LifecycleOwner.showMessageDialog(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
) = showMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

fun LifecycleOwner.showTipDialog(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
) = showMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

fun LifecycleOwner.showConfirm(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
) = showMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

fun LifecycleOwner.showConfirmDialog(
    message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
    negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
) = showMessage(message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

/** The same dialogs for callers that pass the screen (activity, fragment or view model) first. */
object DialogHelper {
    // Bound to the main looper, so runDelayed's blocks run on the UI thread whichever thread posts
    // them.
    private val handler = Handler(Looper.getMainLooper())
    // Elapsed realtime of the last click that ran. There is one value for the whole process, so a
    // click on any screen blocks clicks on every other screen for 500 ms.
    private var lastClick = 0L

    // Lets Java code write DialogHelper.getInstance() to reach the single object.
    @JvmStatic
    fun getInstance() = this

    // ctx may be an activity, a fragment or anything else; hostActivity picks the activity to show
    // on.
    fun showMessage(
        ctx: Any, message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
        negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
    ) = buildMessageDialog(ctx, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

    // This and the next three methods forward unchanged to showMessage.
    fun showDialog(
        ctx: Any, message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
        negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
    ) = showMessage(ctx, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

    fun showConfirm(
        ctx: Any, message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
        negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
    ) = showMessage(ctx, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

    fun showMessageDialog(
        ctx: Any, message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
        negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
    ) = showMessage(ctx, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

    fun showTipDialog(
        ctx: Any, message: String?, title: String? = null, positiveButtonText: String? = null, positiveAction: (() -> Unit)? = null,
        negativeButtonText: String? = null, negativeAction: (() -> Unit)? = null, lightStyle: Boolean = true, cancelable: Boolean = true,
    ) = showMessage(ctx, message, title, positiveButtonText, positiveAction, negativeButtonText, negativeAction, lightStyle, cancelable)

    // One confirm button, with an optional title.
    fun showTip(ctx: Any, message: String?, title: String? = null) = showMessage(ctx, message, title)

    // Message only: no title and one confirm button.
    fun showError(ctx: Any, message: String?) = showMessage(ctx, message)

    /** Java form: shown on the top activity; the listener gets the positive button. */
    fun showMessage(message: String?, listener: DialogInterface.OnClickListener): MaterialDialog {
        // Declared before the call so the button lambda can reach the dialog. The lambda runs only
        // on a click, after the assignment below, so the listener receives the shown dialog.
        var dialog: MaterialDialog? = null
        dialog = showMessage(ActivityUtils.getTopActivity(), message, positiveAction = {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        })
        return dialog
    }

    /** Runs the block on the main thread a moment later, after the pressed button has settled. */
    fun runDelayed(ctx: Any, block: () -> Unit) {
        // Posts on the shared main-thread handler with a 200 ms delay. Each call queues its own
        // block.
        handler.postDelayed(block, 200)
    }

    /** Runs the block unless another click ran one in the last 500 ms. */
    fun singleClick(ctx: Any, block: () -> Unit) {
        // Elapsed realtime keeps counting across wall-clock changes and deep sleep, so the
        // measured gap stays true.
        val now = SystemClock.elapsedRealtime()
        // Example: a run at 10 000 ms skips a click at 10 300 (gap 300) and allows one at 10 600
        // (gap 600). A skipped click does not move lastClick.
        if (now - lastClick < 500) return
        lastClick = now
        block()
    }

    /** The position of the option holding this value, or the first one when none does (for a picker's preselection). */
    fun indexOfValue(options: List<OptionData>, value: Int) = options.indexOfFirst { it.value == value }.coerceAtLeast(0)

    // True only for a non-null collection with at least one element.
    fun notEmpty(list: Collection<*>?) = !list.isNullOrEmpty()

    // A fresh Gson serialises data and leaves out null fields, as Gson does by default. The body
    // is typed as UTF-8 JSON, the same as toRequestBody's.
    fun buildRequestBody(viewModel: Any, data: Any): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
}
