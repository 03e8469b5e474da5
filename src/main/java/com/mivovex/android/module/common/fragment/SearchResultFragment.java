/*
 * Shows a paged list of search results for one keyword and content type, driven by
 * SearchResultPresenter through the ISearchResultView callbacks. getInstance stores the keyword
 * and type in the arguments. bindData reads them back, builds the adapter inside a header/footer
 * wrapper plus a separate empty-state wrapper, and asks for the first page. Pull-down reloads the
 * first page and pull-up asks for more. Results arrive in bindSearchData, which appends to the
 * shared mListDatas and switches the list between the two wrappers. A keyword posted on the
 * refredata EventBus tag replaces the stored keyword and starts a pull-down refresh.
 */
package com.mivovex.android.module.common.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databinding.ActivityArticlelistBinding;
import com.mivovex.android.module.common.adapter.SearchResultAdapter;
import com.mivovex.android.module.common.presenter.SearchResultPresenter;
import com.mivovex.android.module.common.view.ISearchResultView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.common_entity.SearchData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BasicFragment implements ISearchResultView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private SearchResultAdapter mAdapter;
    /**
     * The adapter receives this same list, so changes made here show once the wrapper is notified.
     * It is created in the constructor and is never null.
     */
    private List<SearchData.SearchItem> mListDatas;
    private SearchResultPresenter mPresenter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private EmptyWrapper mEmptyWrapper;
    ActivityArticlelistBinding mBinding;
    private String searchKey;
    private int type;

    public SearchResultFragment() {
        mListDatas = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面被移出 ViewPager 时也要收到新的关键字
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.activity_articlelist, null, false);
        mBinding.listView.setScrollLoadEnabled(true);
        mBinding.titleBar.setVisibility(View.GONE);
        mBinding.listView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        return mBinding.getRoot();
    }



    private void initHeaderAndFooter() {
        // Needs type already read from the arguments, which is why bindData calls this only after
        // reading it.
        mAdapter = new SearchResultAdapter(getActivity(),R.layout.item_searchresult,mListDatas,type);

        /*header and footer view*/
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);

        mBinding.listView.setScrollLoadEnabled(true, mHeaderAndWrapper);

    }

    public static SearchResultFragment getInstance(String keyword,int type) {

        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // The keys searchKey and type must match the ones read in bindData and rewritten in
        // searClearData.
        bundle.putSerializable("searchKey", keyword);
        bundle.putSerializable("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindData() {
        Bundle bundle = getArguments();
        searchKey = bundle.getString("searchKey");
        type = bundle.getInt("type");
        initHeaderAndFooter();
        // The empty wrapper wraps the bare adapter, not the header wrapper, and only onEmptyData
        // installs it.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        /*set empty view*/
        View emptyView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_category_product_list_empty, mBinding.listView.getRefreshableView(), false
        );
        emptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(emptyView);
        /*set adapter */
        mBinding.listView.getRefreshableView().setAdapter(mHeaderAndWrapper);
        // The list stays hidden until bindSearchData or onEmptyData makes it visible.
        mBinding.listView.setVisibility(View.GONE);
        mPresenter.loadFirstPage(true, searchKey,type);
    }

    @Override
    public void setListener() {
        mBinding.ivScrollTop.setOnClickListener(this);
        mBinding.listView.setOnRefreshListener(this);
        mBinding.ivScrollTop.setOnClickListener(this);
        mBinding.listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Image loading pauses while a fling settles, and resumes when the user drags
                    // or scrolling stops.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        FrescoUtils.resume();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) mBinding.listView.getRefreshableView().getLayoutManager();
                // Shows the scroll-to-top button once the first visible row is past index 12. For
                // example, it appears at index 13 and hides again at 12.
                if (manager.findFirstVisibleItemPosition() > 12) {
                    mBinding.ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivScrollTop.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call. bindData and the refresh callbacks use mPresenter directly, so
        // they depend on this having run first.
        if (mPresenter == null)
            mPresenter = new SearchResultPresenter(getActivity(), this);
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        mListDatas.clear();
        // Switches to the empty-state wrapper. bindSearchData switches back to the header wrapper
        // when data later arrives.
        mBinding.listView.getRefreshableView().setAdapter(mEmptyWrapper);
        mBinding.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mBinding.listView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadFirstPage(false, searchKey,type);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_scroll_top: {
                scrollToTop();
            }
            break;
        }
    }

    public void scrollToTop() {
        mBinding.listView.getRefreshableView().scrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Events keep arriving until the fragment is
        // destroyed, not just until its view goes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.loadFirstPage(true, searchKey,type);
    }

    @Override
    public void finishRefresh() {
        mBinding.listView.onPullDownRefreshComplete();
        mBinding.listView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // A failed load shows the network error state only when nothing is listed. If rows are
        // already shown they stay, and only the refresh indicators stop.
        if (mListDatas.size() == 0) {
            onNetworkError();
        }
    }


    @Override
    public void bindSearchData(List<SearchData.SearchItem> searchData, boolean clearFlag) {
        mBinding.listView.setVisibility(View.VISIBLE);
        // When clearFlag is set, the list scrolls to the top and drops old rows before the new
        // batch is appended.
        if (clearFlag) {
            scrollToTop();
            mListDatas.clear();
        }
        if (!ListUtils.isEmpty(searchData)) {
            mListDatas.addAll(searchData);
            // Pages are expected to hold 20 items, and any other count marks the end. A batch of
            // 13, for example, shows the no-more-data footer.
            if (searchData.size() != 20) {
                mBinding.listView.setHasMoreData(false, "暂无更多数据");
            }
            if (mBinding.listView.getRefreshableView().getAdapter() != mHeaderAndWrapper) {
                mBinding.listView.getRefreshableView().setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty batch means no results at all when nothing was listed before. Otherwise it
            // only marks the end of the list.
            if (ListUtils.isEmpty(mListDatas)) {
                onEmptyData();
            } else {
                mBinding.listView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

    @Subscriber(tag = "refredata")
    public void searClearData(String keyword){
        searchKey = keyword;
        // Writing the keyword back into the arguments keeps it in case bindData runs again for
        // this fragment.
        getArguments().putString("searchKey", keyword);
        // The pull-down refresh started here reaches onPullDownToRefresh through the listener set
        // in setListener. That reloads the first page with the new keyword.
        mBinding.listView.doPullRefreshing(true, 400);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
