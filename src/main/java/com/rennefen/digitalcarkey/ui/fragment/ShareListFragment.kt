/*
 * Shows the share entries that belong to the selected car in a swipe-to-refresh list, and lets the
 * user cancel one of them. Loading and cancelling both go through a RequestCarViewModel, whose two
 * result LiveData streams are observed in createObserver. A list result clears the spinner after a
 * short delay, then either fills the adapter or shows an error dialog. A cancel starts from a
 * confirmation dialog, and a successful cancel result reloads the whole list.
 */
package com.rennefen.digitalcarkey.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennefen.digitalcarkey.R
import com.rennefen.digitalcarkey.app.AppStore
import com.rennefen.digitalcarkey.app.base.BaseFragment
import com.rennefen.digitalcarkey.app.weight.recyclerview.SpaceItemDecoration
import com.rennefen.digitalcarkey.data.model.bean.AuthorBean
import com.rennefen.digitalcarkey.databinding.FragmentShareListBinding
import com.rennefen.digitalcarkey.ui.adapter.ShareListAdapter
import com.rennefen.digitalcarkey.viewmodel.request.RequestCarViewModel
import com.rennefen.digitalcarkey.viewmodel.state.ShareListViewModel
import helper.DialogHelper
import helper.RecyclerViewHelper
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import result.ApiResult

class ShareListFragment : BaseFragment<ShareListViewModel, FragmentShareListBinding>() {

    /**
     * Scoped to this fragment by viewModels(), and separate from the ShareListViewModel type
     * argument given to BaseFragment; every request in this screen goes through this instance.
     */
    private val viewModel: RequestCarViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_share_list

    override fun initView(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.share_list)) { finishHostActivity() }
        RecyclerViewHelper.initSwipeRefresh(mDatabind.swipeLayout) { onRefresh() }
        RecyclerViewHelper.initRecyclerView(
            mDatabind.recyclerView,
            LinearLayoutManager(context),
            shareAdapter
        )
        mDatabind.recyclerView.addItemDecoration(SpaceItemDecoration(0, 1, false))
    }

    /**
     * Runs on the first lazy load, on a swipe and after a successful cancel; setting isRefreshing
     * here makes the spinner show for reloads that were not started by a swipe.
     */
    override fun lazyLoadData() {
        viewModel.loadShareList()
        mDatabind.swipeLayout.isRefreshing = true
    }


    /**
     * Built as a property initializer, so it already exists when initView attaches it; a tap on an
     * item only asks for confirmation, and the request is sent from positiveAction.
     */
    private val shareAdapter = object : ShareListAdapter() {
        override fun onShareAction(data: AuthorBean) {
            DialogHelper.showDialog(
                this@ShareListFragment,
                getString(R.string.hint_cancel_share),
                negativeButtonText = getString(R.string.cancel),
                positiveAction = {
                    cancelShare(data)
                },
            )
        }
    }


    override fun createObserver() {
        // Both observers are bound to viewLifecycleOwner, so results that arrive after the view is
        // destroyed are not delivered to these handlers.
        viewModel.getShareListResult().observe(viewLifecycleOwner) {
            handleCarListState(state = it)
        }
        viewModel.getCancelShareResult().observe(viewLifecycleOwner) {
            handleShareResult(it)
        }
    }


    private fun onRefresh() {
        lazyLoadData()
    }

    /**
     * Posted on swipeLayout, so the spinner is cleared on the main thread 300 ms after a result
     * comes in, on success and on failure alike.
     */
    private fun stopRefreshWithDelay() {
        mDatabind.swipeLayout.postDelayed(
            { stopRefreshing() },
            300
        )
    }

    private fun stopRefreshing() {
        mDatabind.swipeLayout.isRefreshing = false
    }


    private fun cancelShare(data: AuthorBean) {
        viewModel.cancelShare(data)
    }


    private fun handleCarListState(state: ResultState<List<AuthorBean>>) {
        // Called before parsing, so that the error branch also clears the spinner.
        stopRefreshWithDelay()
        parseState(
            state,
            { list -> updateShareList(list) },
            { e -> showError(e) }
        )
    }

    // Only shares of the currently selected car are shown
    private fun updateShareList(list: List<AuthorBean>) {
        // For example, if the current car's plateNo is "A1" and the result holds entries for "A1"
        // and "B2", only the "A1" entry is shown; an empty result clears the list.
        val sharedList = list.filter { bean -> bean.plateNo == AppStore.instance().currentCar().plateNo }
        shareAdapter.setList(sharedList)
    }

    private fun showError(error: AppException) {
        DialogHelper.showDialog(this, error.errorMsg)
    }

    private fun handleShareResult(result: ApiResult<*>?) {
        // A null result is ignored; on success the list is fetched again, not edited locally, so
        // the removed entry drops out on reload.
        result?.let {
            if (it.isSuccess()) {
                lazyLoadData()
            } else {
                DialogHelper.showDialog(this, it.message())
            }
        }
    }


}
