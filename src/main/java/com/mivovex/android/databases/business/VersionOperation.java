package com.mivovex.android.databases.business;

import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.databases.base_logic.BasePrefDao;
import com.mivovex.model.common_entity.VersionBean;
import com.mivovex.utils.ext.AppTools;

public class VersionOperation extends BasePrefDao<VersionBean> {
    private final static String CACHE_NAME = "cache_version_name";

    public VersionOperation() {
        // Version-coded like HistoryOperation; all access goes through BasePrefDao.
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), VersionBean.class);
    }
}
