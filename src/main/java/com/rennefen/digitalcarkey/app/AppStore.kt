package com.rennefen.digitalcarkey.app

import com.rennefen.digitalcarkey.app.event.AppViewModel
import com.rennefen.digitalcarkey.app.event.EventViewModel

/**
 * The global state the screens share. It lives in the application's two view models (App's
 * appViewModelInstance: car, user, login, handler, BLE link; eventViewModelInstance: events);
 * AppStore hands them out under the names the screens use.
 */
object AppStore {
    private val app: AppViewModel get() = App.appViewModelInstance
    private val event: EventViewModel get() = App.eventViewModelInstance

    @JvmStatic fun getInstance() = app
    @get:JvmName("instanceOf") val instance get() = app
    fun instance() = app
    fun get() = app
    fun getState() = app
    fun getAppState() = app
    fun appState() = app
    fun appViewModel() = app
    fun getAppViewModel() = app
    fun current() = app
    fun carStore() = app
    fun carManager() = app
    fun getBleStore() = app

    val eventViewModel get() = event
    fun eventViewModel() = event
    fun events() = event
    fun appEvent() = event
    fun eventState() = event
    val eventCenter get() = event
    fun bleEvent() = event
    fun bleEvents() = event
    fun getBleEvents() = event
    fun bleStore() = event
    fun bleViewModel() = event
    @get:JvmName("bleInstanceOf") val bleInstance get() = event
    fun getBleInstance() = event
    val bleStateVM get() = event
    fun genCmdModel() = event
    fun sharedViewModel() = event
    fun cmdConfig() = event
}

val appViewModel: AppViewModel get() = App.appViewModelInstance
val sharedViewModel: EventViewModel get() = App.eventViewModelInstance
