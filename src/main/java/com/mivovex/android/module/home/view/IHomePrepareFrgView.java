/*
 * View contract for a home screen item that combines three callback pairs: tab data, paged course
 * lists and banners. Each pair has a matching failure call. The course list callbacks carry a page
 * number on both success and failure.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.home.BannerBean;
import com.mivovex.model.home.HomeTabData;

import java.util.List;

/**首页Item的View
 */

public interface IHomePrepareFrgView extends IBaseView {


    void onGetTabData(List<HomeTabData.HomeTabBean> homeTabBeanList);

    void onGetTabFailure();

    void onProductList(List<CourseItem> list, int pageNum);

    void onProductListFail(int pageNum );

    void onPageBanner(List<BannerBean> data);

    void onPageBannerFailure();
}
