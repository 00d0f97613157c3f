// Stand-in for JetpackMvvm's intent helpers (me.hgj.jetpackmvvm.util, not served): start an activity
// with extras, read an extra with a default.
package me.hgj.jetpackmvvm.util

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

fun Fragment.startActivity(clazz: KClass<out Activity>, vararg extras: Pair<String, Any?>) =
    startActivity(Intent(requireContext(), clazz.java).putExtras(bundleOf(*extras)))

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Intent.get(key: String, defaultValue: T): T = extras?.get(key) as? T ?: defaultValue
