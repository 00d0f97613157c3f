/*
 * Inflates every layout in DataBinderMapperImpl's lookup through DataBindingUtil. It checks that
 * each layout yields the BindingImpl class named after it and that the binding is attached to its
 * root view.
 */
package com.rennefen.digitalcarkey

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    @Test
    fun everyMapperLayoutInflatesToItsBinding() {
        // The manifest's Application has started.
        assertTrue(RuntimeEnvironment.getApplication() is com.rennefen.digitalcarkey.app.App)
        val layouts = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys
        // A pinned count: adding or removing a data-binding layout means updating this number.
        assertEquals(78, layouts.size)
        for ((tag, layoutId) in layouts) {
            // A tag such as layout/item_car_key_0 becomes item_car_key, which expects
            // ItemCarKeyBindingImpl.
            val name = tag.removePrefix("layout/").removeSuffix("_0")
            // A fresh activity each time: two layouts hold a <fragment> with the same id.
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
            // The app theme lets the layouts' theme attributes resolve.
            activity.setTheme(R.style.Theme_51DigitalCarKey)
            val inflater = LayoutInflater.from(activity)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(name, expected, binding.javaClass.simpleName)
            assertSame(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
            // Runs the binding expressions once with unset variables, so an expression that fails
            // on them fails the test.
            binding.executePendingBindings()
        }
    }
}
