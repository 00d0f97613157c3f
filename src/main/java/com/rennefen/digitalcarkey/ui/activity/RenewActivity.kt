/*
 * Shows renewal packages for the car that start places in shared app state, lets the user pick a
 * package and a pay method, then submits an order and runs the chosen payment flow. initView reads
 * the car and loads packages through the view model, and createObserver reacts to the package,
 * order-submission and order-query results. The submitted order is kept in pendingOrder so that
 * later queries can check it. These queries come from the Alipay result, a payment event, or
 * returning to this screen during PayPal. Every observer branches on selectedPayType, so changing
 * it between submission and query changes how the query result is handled.
 */
package com.rennefen.digitalcarkey.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseActivity
import com.rennefen.digitalcarkey.app.util.AppUtil
import com.rennefen.digitalcarkey.data.model.bean.CarBean
import com.rennefen.digitalcarkey.data.model.bean.OrderStringBean
import com.rennefen.digitalcarkey.data.model.bean.WXPaymentBean
import com.rennefen.digitalcarkey.databinding.ActivityRenewBinding
import com.rennefen.digitalcarkey.ui.adapter.RenewAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestGpsVM
import helper.RecyclerViewHelper

class RenewActivity : BaseActivity<RequestGpsVM, ActivityRenewBinding>() {

    private var car: CarBean? = null
    private var packageAdapter: RenewAdapter = RenewAdapter()
    /**
     * These ids match the paymentId values 1, 2 and 3 that the package observer maps to the
     * Alipay, WeChat and PayPal rows, and they are sent as the pay type string in submitOrder.
     */
    private var wechatPayType: Int = 2
    private var alipayPayType: Int = 1
    private var paypalPayType: Int = 3
    /**
     * 0 means no method is chosen, and onRenewClick refuses to submit while it stays 0. It is set
     * by a row click or by the first payment the server returns.
     */
    private var selectedPayType = 0
    private var pendingOrder: OrderStringBean? = null
    /**
     * Set only when the user confirms the PayPal dialog, and cleared once a query reports a
     * credited, paid order. While it is true, onResume re-queries the order.
     */
    private var awaitingPaymentReturn = false
    /**
     * Created when the PayPal URL is opened. The query observer shows PayPal results only when
     * this is non-null.
     */
    private var resultDialog: MaterialDialog? = null

    // Receives the Alipay result from the payment thread; cleared in onDestroy
    @Suppress("DEPRECATION")
    private var uiHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                dismissLoading()
                // The map comes from PayTask.payV2 in payWithAlipay. "9000" leads to an order
                // query, "6001" shows nothing, and any other status is toasted together with its
                // value.
                val result = msg.obj as Map<String?, String?>
                val resultStatus = result["resultStatus"]
                if ("9000" == resultStatus) {
                    val pending = pendingOrder
                    if (pending != null) {
                        // Both identifiers must be non-empty before the server is asked, so an
                        // order with blank fields is never queried.
                        if (pending.orderNo.isNotEmpty() && pending.orderId.isNotEmpty()) {
                            mViewModel.queryOrder(pending.orderNo, pending.orderId)
                        }
                    }
                } else if ("6001" != resultStatus) {
                    ToastUtils.showShort(getString(R.string.pay_error) + ":" + resultStatus)
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Re-queries only for PayPal while the browser flow is pending. It is called from onResume and
     * from the result dialog's re-query button, so coming back from the browser triggers a check.
     */
    fun requeryPendingOrder() {
        if (selectedPayType == paypalPayType && awaitingPaymentReturn) {
            val pending = pendingOrder
            if (pending != null) {
                if (pending.orderNo.isNotEmpty() && pending.orderId.isNotEmpty()) {
                    mViewModel.queryOrder(pending.orderNo, pending.orderId)
                }
            }
        }
    }

    /**
     * Marks only the row whose id equals selectedPayType. With 0 or an unknown id, no row is
     * selected.
     */
    fun refreshPayTypeRadios() {
        mDatabind.lZfb.radio.isSelected = selectedPayType == alipayPayType
        mDatabind.lWx.radio.isSelected = selectedPayType == wechatPayType
        mDatabind.lPaypal.radio.isSelected = selectedPayType == paypalPayType
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The car is set by start through shared app state and may be null. In that case
        // loadPayItems returns without a request.
        car = AppStore.appState().selectedCarData().value as CarBean?
        setPageTitleWithDefaults(getString(R.string.renew)) { finish() }
        // Pull to refresh reloads the packages through the same path as the first load.
        RecyclerViewHelper.initRefresh(mDatabind.swipeLayout) { loadPayItems() }
        RecyclerViewHelper.initRecycler(mDatabind.rvList, LinearLayoutManager(this), packageAdapter)
        val selectedCar = car
        if (selectedCar != null) {
            mDatabind.lPlate.setDesc(selectedCar.plateNo)
            // Without gps data the expiry text is empty. The package result later replaces it with
            // the server's serviceExpireTime.
            mDatabind.lTime.setDesc(selectedCar.gps?.serviceExpireTime.orEmpty())
        }
        loadPayItems()
        mDatabind.lZfb.setOnClickListener { onAlipaySelected(it) }
        mDatabind.lWx.setOnClickListener { onWechatSelected(it) }
        mDatabind.lPaypal.setOnClickListener { onPaypalSelected(it) }
        mDatabind.btnConfirm.setOnClickListener { onRenewClick(it) }
    }

    fun onAlipaySelected(view: View) {
        selectedPayType = alipayPayType
        refreshPayTypeRadios()
    }

    fun onWechatSelected(view: View) {
        selectedPayType = wechatPayType
        refreshPayTypeRadios()
    }

    fun onPaypalSelected(view: View) {
        selectedPayType = paypalPayType
        refreshPayTypeRadios()
    }

    fun onRenewClick(view: View) {
        // Takes the first selected package in adapter order, so if several are flagged the
        // earliest one wins.
        val selectedPackage = packageAdapter.data.firstOrNull { it.isSelected }
        if (selectedPackage == null) {
            ToastUtils.showShort(R.string.select_renew_package)
        } else if (selectedPayType == 0) {
            ToastUtils.showShort(R.string.select_renew_type)
        } else {
            val selectedCar = car
            if (selectedCar != null) {
                // Without a car or a gps id, nothing is submitted and no message is shown.
                selectedCar.gps?.gpsId?.let {
                    mViewModel.submitOrder(
                        it,
                        selectedPackage.packageId,
                        selectedPayType.toString()
                    )
                }
            }
        }
    }

    fun scheduleRefreshStop() {
        // Posting to the list's queue stops the spinner after the current callback, which has
        // already applied the new list through setList.
        mDatabind.rvList.post {
            mDatabind.swipeLayout.isRefreshing = false
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.submitOrderResult.observe(this) {
            if (it.isSuccess) {
                // The loading view is shown for every successful submission. The Alipay handler
                // dismisses it when the payment result arrives.
                showLoading(getString(R.string.paying))
                var bean = it.data
                pendingOrder = bean
                if (selectedPayType == wechatPayType) {
                    // On the WeChat path a non-empty paymentUrl only produces a toast. Otherwise
                    // orderString is parsed as JSON into WXPaymentBean, and an empty string makes
                    // Gson return null, which leads to the error toast.
                    val paymentUrl = bean?.paymentUrl ?: ""
                    if (paymentUrl.isNotEmpty()) {
                        ToastUtils.showShort("暂不支持该支付方式(微信WEB)")
                    } else {
                        var wxPaymentBean = Gson().fromJson(
                            bean?.orderString ?: "",
                            WXPaymentBean::class.java
                        )
                        if (wxPaymentBean != null) {
                            payWithWechat(wxPaymentBean)
                        } else {
                            ToastUtils.showShort(R.string.pay_error)
                        }
                    }
                } else if (selectedPayType == alipayPayType) {
                    payWithAlipay(bean?.orderString ?: "")
                } else if (selectedPayType == paypalPayType) {
                    if (bean != null) {
                        showPaypalDialog(bean)
                    }
                }
            } else {
                it.showError()
            }
        }
        mViewModel.servicePackages.observe(this) {
            scheduleRefreshStop()
            if (it.isSuccess) {
                packageAdapter.setList(it.data?.servicePackages ?: arrayListOf())
                it.data?.renewalTip?.let {
                    mDatabind.tvHint.text = (it)
                }
                mDatabind.lTime.setDesc(it.data?.serviceExpireTime ?: "")
                val payments = it.data?.payments
                if (payments != null) {
                    if (payments.isNotEmpty()) {
                        // The first returned payment becomes the default choice, replacing any
                        // earlier selection each time the packages reload.
                        payments[0]._selected = true
                        selectedPayType = payments[0].paymentId
                        refreshPayTypeRadios()
                    }
                    // Rows whose id appears in payments are made visible. Ids other than 1, 2 and
                    // 3 are ignored.
                    for (payment in payments) {
                        when (payment.paymentId) {
                            1 -> mDatabind.lZfb.visibility = View.VISIBLE
                            2 -> mDatabind.lWx.visibility = View.VISIBLE
                            3 -> mDatabind.lPaypal.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                it.showError()
            }
        }
        mViewModel.queryOrderResult.observe(this) {
            // For PayPal the result is shown in resultDialog, while the other pay types only get a
            // toast.
            if (selectedPayType == paypalPayType) {
                val bean = it.data
                if (!it.isSuccess) {
                    it.showError()
                }
                if (bean != null) {
                    // There are three outcomes. A tradeSuccess other than "1" gives pay_failed.
                    // "1" with orderState 2 gives renew_success, ends the PayPal wait and reloads
                    // the packages. "1" with any other state gives pay_success_not_in_account, and
                    // there the re-query button asks again.
                    val paymentSuccess = bean.orderState == 2
                    val inAccount = "1" == bean.tradeSuccess
                    val resultMessageResId = if (!inAccount) {
                        R.string.pay_failed
                    } else if (paymentSuccess) {
                        awaitingPaymentReturn = false
                        loadPayItems()
                        R.string.renew_success
                    } else {
                        R.string.pay_success_not_in_account
                    }
                    val dialog = resultDialog
                    if (dialog != null) {
                        // The same dialog is reused across queries, so repeated results update its
                        // text instead of stacking new dialogs.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                        dialog.title(R.string.alert)
                            .message(resultMessageResId)
                            .positiveButton(R.string.re_query) { materialDialog ->
                                if (inAccount && !paymentSuccess) {
                                    requeryPendingOrder()
                                } else {
                                    materialDialog.dismiss()
                                }
                            }
                            .negativeButton(R.string.confirm) { it1 ->
                                it1.dismiss()
                            }
                    }
                }
            } else {
                if (it.isSuccess) {
                    ToastUtils.showShort(R.string.renew_success)
                } else {
                    it.showError()
                }
            }
        }
        // A true payment event re-queries pendingOrder after 1000 ms through uiHandler. After
        // onDestroy the handler is null and nothing is posted.
        AppStore.events().paymentResult().observe(this) {
            if (it) {
                pendingOrder?.let { pendingOrder ->
                    uiHandler?.postDelayed({
                        mViewModel.queryOrder(pendingOrder.orderNo, pendingOrder.orderId)
                    }, 1000)
                }
            }
        }
    }

    fun showPaypalDialog(orderBean: OrderStringBean) {
        // The payment URL is copied to the clipboard first. Confirming the dialog then opens the
        // same URL through an intent.
        ClipboardUtils.copyText(orderBean.paymentUrl)
        AlertDialog.Builder(this)
            .setTitle(R.string.alert)
            .setCancelable(false)
            .setMessage(R.string.hint_paypal)
            .setPositiveButton(R.string.confirm) { _, _ ->
                awaitingPaymentReturn = true
                run {
                    val it1 = AppUtil.openUrlIntent(orderBean.paymentUrl)
                    startActivity(it1)
                    resultDialog = MaterialDialog(this@RenewActivity)
                }
            }
            .create()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the queued messages and delayed queries, then nulling the handler, stops the
        // Alipay thread's result and the delayed query from reaching this activity after it is
        // destroyed.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    override fun onResume() {
        super.onResume()
        requeryPendingOrder()
    }

    override fun layoutId(): Int = R.layout.activity_renew

    fun loadPayItems() {
        // With no car or no gps data, no request is sent and the spinner is left as it is.
        val selectedCar = car ?: return
        val gps = selectedCar.gps ?: return
        mDatabind.swipeLayout.isRefreshing = true
        mViewModel.fetchServicePackages(gps.gpsId)
    }

    fun payWithAlipay(order: String) {
        // payV2 blocks, so it runs on a new thread. Its result map goes back to uiHandler on the
        // main looper as message 1.
        Thread {
            val alipay = PayTask(this@RenewActivity)
            val result = alipay.payV2(order, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            uiHandler?.sendMessage(msg)
        }.start()
    }

    fun payWithWechat(orderString: WXPaymentBean) {
        // The app id from the parsed order is registered first. A second API instance bound to
        // that id then sends a PayReq whose fields are copied one to one from the bean.
        val iwxapi = WXAPIFactory.createWXAPI(this, null) // 初始化微信api
        iwxapi.registerApp(orderString.appid)
        val msgApi = WXAPIFactory.createWXAPI(this, orderString.appid)
        val request = PayReq()
        request.appId = orderString.appid
        request.partnerId = orderString.partnerid
        request.prepayId = orderString.prepayid
        request.packageValue = orderString.packageX
        request.nonceStr = orderString.noncestr
        request.timeStamp = orderString.timestamp
        request.sign = orderString.sign

        msgApi.sendReq(request)
    }

    companion object {
        fun start(car: CarBean) {
            // Does nothing when no activity is on top. Otherwise it stores the car in shared
            // state, where initView reads it.
            if (ActivityUtils.getTopActivity() != null) {
                AppStore.appState().selectedCarData().value = car
                ActivityUtils.startActivity(RenewActivity::class.java)
            }
        }
    }
}
