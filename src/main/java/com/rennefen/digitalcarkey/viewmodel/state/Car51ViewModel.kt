/*
 * An empty view model; everything it offers comes from BaseViewModel.
 */
package com.rennefen.digitalcarkey.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class Car51ViewModel : BaseViewModel()
