// Stand-in for JetpackMvvm's input checks (me.hgj.jetpackmvvm.ext.util, not served), as the callers use
// them: a mainland mobile number (11 digits starting with 1), a password of 6 to 16 characters without
// spaces, a terminal number of 6 to 20 letters and digits.
package me.hgj.jetpackmvvm.ext.util

fun String.isNotPhone(): Boolean = !matches(Regex("1\\d{10}"))

fun String.isNotPassword(): Boolean = !matches(Regex("\\S{6,16}"))

fun String.isTerminal(): Boolean = matches(Regex("[0-9A-Za-z]{6,20}"))
