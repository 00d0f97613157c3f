// Stand-in for JetpackMvvm (not served): the Java-style getter of appContext, as callers write it.
package me.hgj.jetpackmvvm.base

fun getAppContext() = appContext
