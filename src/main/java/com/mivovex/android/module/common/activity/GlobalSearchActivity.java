/*
 * Runs the keyword search entry screen. It loads saved search history into a list shared with
 * HistoryAdapter, and asks GlobalSearchPresenter for hot keywords, which arrive through
 * bindHotData. Keyboard search, history taps (addHis) and hot-keyword taps (search) all go to
 * doSearch. doSearch moves the key to the front of the history, trims it to twelve entries and,
 * after a short delay, either returns the key to the caller or opens GlobalSearchResultActivity,
 * then finishes. The history is written back through HistoryOperation in onDestroy, so bindData
 * must have created mOperationV201 before the activity is destroyed.
 */
package com.mivovex.android.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.dirver.SpaceItemDecoration;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.HistoryOperation;
import com.mivovex.android.module.common.adapter.HistoryAdapter;
import com.mivovex.android.module.common.adapter.HotSearchAdapter;
import com.mivovex.android.module.common.presenter.GlobalSearchPresenter;
import com.mivovex.android.module.common.view.IGlobalSearchView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.Utils;
import com.mivovex.model.common_entity.HistoryBean;
import com.mivovex.model.common_entity.HotBean;
import com.mivovex.ui.ClearEditText;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchActivity extends BasicActivity implements IGlobalSearchView, HotSearchAdapter.HotClickListener, HistoryAdapter.HisUpdateListener
{
    private ClearEditText mGlobalSearchEditText;
    RecyclerView mHistoryListView;
    private TextView mTvEmpty;
    private TextView mTvCancel;
    /**
     * Most-recent-first history; the same list object is handed to HistoryAdapter, so changes made
     * here only appear on screen after notifyDataSetChanged.
     */
    List<String> mGlobalThistorys;

    Handler updateHandler;
    HistoryAdapter mShopAdapter;
    HotSearchAdapter mHotSearchAdapter;
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_TYPE = "search_type";
    private String mStrKey = "";
    /**
     * True only when started through startMe(Activity, int); it makes doSearch return the key with
     * setResult instead of opening the result screen.
     */
    boolean mIsFromResult = false;
    private HistoryOperation mOperationV201;
    private RecyclerView mHotRecyclerView;
    /**
     * Backing list for HotSearchAdapter; bindHotData appends to this same object in place.
     */
    private List<HotBean.HotItem> mHotBeanList = new ArrayList<>();
    LinearLayout mHotLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_global_search);

    }

    @Override
    public void initView()
    {
        updateHandler = new Handler();

        mGlobalSearchEditText = (ClearEditText) findViewById(R.id.tv_global_search);
        mHistoryListView = (RecyclerView) findViewById(R.id.listview);//历史检索;
        mTvEmpty = (TextView) findViewById(R.id.tv_empty_view);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mHotRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Both grids use six spans per row and the same item spacing, converted from dp to pixels.
        mHotRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        mHotRecyclerView.addItemDecoration(new SpaceItemDecoration(UIHelper.dip2px(5), UIHelper.dip2px(15), UIHelper.dip2px(5), UIHelper.dip2px(0)));


        mHistoryListView.setLayoutManager(new GridLayoutManager(this, 6));
        mHistoryListView.addItemDecoration(new SpaceItemDecoration(UIHelper.dip2px(5), UIHelper.dip2px(15), UIHelper.dip2px(5), UIHelper.dip2px(0)));

        mHotLayout = (LinearLayout) findViewById(R.id.ly_hot);
        // The hot section stays hidden until bindHotData receives a non-empty list.
        mHotLayout.setVisibility(View.GONE);

    }

    @Override
    public void getDataFromIntent(Intent intent)
    {
        // Null when the extra is absent; neither startMe overload sets it.
        mStrKey=intent.getStringExtra(SEARCH_KEY);

        mIsFromResult = intent.getBooleanExtra("isFromResult", false);

    }

    @Override
    public void bindData()
    {

        // Relies on getPresenter having already created mPresenter; the hot keywords are delivered
        // back through bindHotData.
        mPresenter.getHotList();


        mOperationV201 = new HistoryOperation();
        mGlobalThistorys = mOperationV201.getGlobalHistory().getHistoryList();


        // A null history from storage is replaced with an empty list, so doSearch, deleteHis and
        // onDestroy can use it without null checks.
        if (mGlobalThistorys == null) {
            mGlobalThistorys = new ArrayList<>();
        }

        mShopAdapter = new HistoryAdapter(this, mGlobalThistorys, this);
        mHistoryListView.setAdapter(mShopAdapter);


        // The empty view and the list are toggled only here, based on the history as loaded.
        if (ListUtils.isEmpty(mGlobalThistorys)) {
            mHistoryListView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mHistoryListView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }

        mHotSearchAdapter = new HotSearchAdapter(this,mHotBeanList,this);

        mHotRecyclerView.setAdapter(mHotSearchAdapter);
    }

    @Override
    protected void onResume()
    {
        // Posting on the edit text delays the call by 100 ms; toggleSoftInput flips the keyboard's
        // current state rather than forcing it open.
        mGlobalSearchEditText.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
        super.onResume();
    }

    @Override
    public void setListener()
    {
        mTvCancel.setOnClickListener(this);

        mGlobalSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Only the IME search action is consumed; other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    final String key = mGlobalSearchEditText.getText().toString().trim();
                    // A blank or whitespace-only entry shows a prompt to enter a keyword instead
                    // of searching.
                    if (TextUtils.isEmpty(key)) {
                        showToast("请输入搜索关键词");
                    } else {
                        doSearch(key);
                    }

                    handled = true;
                }

                return handled;
            }
        });

        mGlobalSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


    }

    /**
     * Records the key at the head of the history and then hands it on. Example: history [a, b]
     * with key b becomes [b, a]; with twelve entries and a new key, the list grows to thirteen and
     * index 12, the oldest, is dropped.
     */
    private void doSearch(final String key)
    {
        if (key != null && !TextUtils.isEmpty(key)) {

            // Writing the key back keeps the box in sync when the search came from a history or
            // hot-keyword tap; the cursor is placed after its last character.
            mGlobalSearchEditText.setText(key);
            mGlobalSearchEditText.setSelection(key.length());

            // 历史记录
            for (int i = 0; i < mGlobalThistorys.size(); i++) {
                if (key.equals(mGlobalThistorys.get(i))) {
                    mGlobalThistorys.remove(i);
                }
            }
            // Matches are removed by the loop above and once more here by value, before the key is
            // reinserted at index 0.
            mGlobalThistorys.remove(key);
            mGlobalThistorys.add(0, key);
        }

        // Only one item is removed, which holds the list at twelve as long as it had at most
        // twelve before the insert.
        if (mGlobalThistorys.size() > 12) {
            mGlobalThistorys.remove(12);
        }
        mShopAdapter.notifyDataSetChanged();
        Utils.hideKeyboard(this, mGlobalSearchEditText);

        // The delayed task below reads this field when it runs 200 ms later, not the local key.
        mStrKey = key;

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (mIsFromResult) {
                    Intent intent = new Intent();
                    // The key goes under "key", the extra that
                    // GlobalSearchResultActivity.onActivityResult reads.
                    intent.putExtra("key", mStrKey);

                    setResult(RESULT_OK, intent);
                } else {
                    GlobalSearchResultActivity.startMe(GlobalSearchActivity.this, mStrKey);
                }
                finish();
            }
        }, 200);

    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_cancel:

                onBackPressed();

                break;
            default:
                break;
        }
    }

    //presenter层的对象
    GlobalSearchPresenter mPresenter;

    @Override
    public BasePresenter getPresenter()
    {
        // Created lazily; bindData calls mPresenter directly, so this must run before it.
        if (mPresenter == null) {
            mPresenter = new GlobalSearchPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    protected void onDestroy()
    {
        // Saves the history, including additions and deletions made on this screen.
        HistoryBean productBean = new HistoryBean();
        productBean.setHistoryList(mGlobalThistorys);
        mOperationV201.setGlobalHistory(productBean);

        super.onDestroy();
    }

    public static void startMe(Context context)
    {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }


    public static void startMe(Activity context, int requestCode)
    {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        // Marks the launch so doSearch returns the key through setResult instead of starting a new
        // result screen.
        intent.putExtra("isFromResult", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void addHis(String his)
    {

        // Blank entries are ignored.
        if (!StringUtils.isEmpty(his)) {
            doSearch(his);
        }
    }

    @Override
    public void deleteHis(int index)
    {
        // index must be a valid position in the shared list, otherwise remove throws.
        mGlobalThistorys.remove(index);
        mShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void search(String key)
    {

        if (!StringUtils.isEmpty(key)) {
            doSearch(key);
        }
    }

    @Override
    public void bindHotData(HotBean hotList)
    {
        // Null, missing or empty data leaves the hot section hidden and the list unchanged; each
        // successful call appends rather than replaces.
        if (hotList!=null&&hotList.getData()!=null&&hotList.getData().size()>0)
       {
           mHotLayout.setVisibility(View.VISIBLE);
           mHotBeanList.addAll(hotList.getData());
           mHotSearchAdapter.notifyDataSetChanged();
       }

    }
}
