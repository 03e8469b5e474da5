/*
 * Declares a store for SplashImageData.SplashImage values named cache_splash_info, passing the
 * app's version code as the second base-class argument and adding no methods.
 */
package com.mivovex.android.databases.business;

import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.databases.base_logic.BasePrefDao;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.utils.ext.AppTools;

public class PreparationOperation extends BasePrefDao<SplashImageData.SplashImage> {
    private final static String CACHE_NAME = "cache_splash_info";

    public PreparationOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), SplashImageData.SplashImage.class);

    }
}
