// Stand-in for JetpackMvvm's view helpers (me.hgj.jetpackmvvm.ext.view, not served).
package me.hgj.jetpackmvvm.ext.view

import android.widget.TextView

fun TextView.textStringTrim(): String = text.toString().trim()
