package com.rennefen.digitalcarkey.ui.adapter

/** NFCActivity's card list: the same rows as NFCActivity51's. */
typealias NFCAdapter = NFCAdapter51
