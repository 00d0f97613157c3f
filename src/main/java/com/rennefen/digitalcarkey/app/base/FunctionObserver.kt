/*
 * Wraps a lambda as a lifecycle Observer, forwarding each changed value.
 */
package com.rennefen.digitalcarkey.app.base

import androidx.lifecycle.Observer

class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
