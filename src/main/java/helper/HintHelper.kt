/*
 * Keeps one loading dialog per activity in a WeakHashMap, so a finished activity's entry can be
 * collected without an explicit remove. showLoading builds the dialog on the first call for an
 * activity. After that it only swaps the text and shows the dialog again. hideLoading dismisses
 * the dialog and drops the entry, so the next show builds a fresh one.
 */
package helper

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.util.WeakHashMap

/** The loading dialog: one per activity, shown with a message and dismissed on request (or by the back key). */
object HintHelper {
    private val dialogs = WeakHashMap<Activity, Pair<MaterialDialog, TextView>>()

    fun showLoading(ctx: Any, msg: String) {
        val act = ctx.hostActivity()
        // Two showLoading calls in a row reuse one dialog, which then shows the second message.
        val (dialog, text) = dialogs.getOrPut(act) {
            val text = TextView(act).apply { gravity = Gravity.CENTER }
            val box = LinearLayout(act).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(48, 48, 48, 48)
                addView(ProgressBar(act))
                addView(text)
            }
            // A tap outside cannot close it, but the back key can. The entry then stays, and the
            // next showLoading shows that same dialog again.
            MaterialDialog(act).customView(view = box).cancelOnTouchOutside(false) to text
        }
        text.text = msg
        dialog.show()
    }

    fun show(ctx: Any, msg: String) = showLoading(ctx, msg)

    fun hideLoading(ctx: Any) {
        val act = (ctx as? Fragment)?.activity ?: ctx as? Activity ?: return
        dialogs.remove(act)?.first?.dismiss()
    }

    fun dismissLoading(ctx: Any) = hideLoading(ctx)

    fun dismiss(ctx: Any) = hideLoading(ctx)
}
