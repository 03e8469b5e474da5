/*
 * Keeps the global search history as one HistoryBean, saved as JSON under a fixed key. The app's
 * version code is passed to the base store.
 */
package com.mivovex.android.databases.business;

import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.databases.base_logic.BasePrefDao;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.model.common_entity.HistoryBean;
import com.mivovex.utils.ext.AppTools;

import java.util.ArrayList;

public class HistoryOperation extends BasePrefDao<HistoryBean> {

    private final static String CACHE_NAME = "cache_history";


    public HistoryOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBean.class);

    }


    public void setGlobalHistory(HistoryBean historyBean) {
        // The getter must use this same literal key, and it repeats the string rather than sharing
        // a constant.
        String key = "global_search_history";
        String cacheString = GsonUtils.parseToString(historyBean);
        setCacheWithKey(key, cacheString);
    }

    public HistoryBean getGlobalHistory() {
        HistoryBean historyBean;
        String key = "global_search_history";
        // The stored value is read twice. When nothing is stored, a new HistoryBean is used, and a
        // missing history list is replaced with an empty ArrayList so callers get a list to add
        // to.
        if (getFromCacheWithKey(key) == null) {
            historyBean = new HistoryBean();
        } else {
            historyBean = getFromCacheWithKey(key);
        }
        if (historyBean.getHistoryList() == null) {
            historyBean.setHistoryList(new ArrayList<>());
        }
        return historyBean;
    }


}
