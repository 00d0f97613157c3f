/*
 * Builds the adapter's rows by hand and checks that two NfcBean entries, once bound, show their
 * numbers in tv_number with the "NO:" prefix, in list order.
 */
package com.rennefen.digitalcarkey.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.data.model.bean.NfcBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NFCAdapter51Test {
    @Test
    fun bindsTwoCardsToItemRows() {
        val context = RuntimeEnvironment.getApplication()
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = NFCAdapter51()
        adapter.setList(listOf(NfcBean("3"), NfcBean("12")))
        // Each position gets a fresh holder from onCreateViewHolder with that position's view
        // type, so creation and binding are both exercised; NfcBean("12") is expected to read
        // "NO:12".
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.getView<TextView>(R.id.tv_number).text.toString()
        }
        assertEquals(listOf("NO:3", "NO:12"), texts)
    }
}
