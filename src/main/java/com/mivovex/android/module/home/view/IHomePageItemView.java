/*
 * View contract for a home page item: paged course lists and banners each have a success callback
 * and a failure callback, and the course callbacks carry a page number.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.home.BannerBean;

import java.util.List;

public interface IHomePageItemView extends IBaseView {


    void onProductList(List<CourseItem> list, int pageNum);

    void onProductListFail(int pageNum );

    void onPageBanner(List<BannerBean> data);

    void onPageBannerFailure();
}
