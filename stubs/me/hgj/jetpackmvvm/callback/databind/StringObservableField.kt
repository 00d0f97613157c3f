// Stand-in for JetpackMvvm's StringObservableField (me.hgj.jetpackmvvm, not served): an ObservableField
// of a never-null String, for two-way data binding.
package me.hgj.jetpackmvvm.callback.databind

import androidx.databinding.ObservableField

open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
