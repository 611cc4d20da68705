/*
 * Configures and fills a banner pager inside a list item, then starts and stops its automatic
 * paging on lifecycle events. convert finds the BannerViewPager, sets its indicator and page
 * options, and hands it the entity's banners, keeping the view in a field. The two annotated
 * methods read that field when resume and pause events arrive, which needs this binder to observe
 * a lifecycle. Before any bind, the field is null and they do nothing.
 */
package com.melvolio.home_module.adapter

import android.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.home_module.R
import com.melvolio.home_module.bean.BannerBean
import com.melvolio.home_module.entity.BannerEntity
import com.melvolio.home_module.holder.HomeBannerHolder
import com.zhpan.bannerview.BannerViewPager

class BannerBinderAdapter : QuickItemBinder<BannerEntity>(), LifecycleObserver {
    /**
     * Only the view from the latest convert call is kept here, so lifecycle events reach just that
     * banner.
     */
    private var banner_home: BannerViewPager<BannerBean, HomeBannerHolder>? = null

    override fun getLayoutId(): Int = R.layout.home_layout_banner

    override fun convert(holder: BaseViewHolder, data: BannerEntity) {
        banner_home = holder.getView(R.id.banner_home)
        banner_home?.apply {
            setIndicatorSlideMode(0)
            setIndicatorStyle(4)
            setIndicatorColor(Color.parseColor("#99FFFFFF"), Color.parseColor("#FFFFFFFF"))
            setIndicatorWidth(this@BannerBinderAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_4), this@BannerBinderAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_10))
            setIndicatorGap(this@BannerBinderAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_4))
            setIndicatorGravity(0)
            setIndicatorHeight(this@BannerBinderAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_4))
            setHolderCreator { HomeBannerHolder() }
            setPageMargin(0)
        }?.create(data.banners)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun activityOnResume() {
        banner_home?.startLoop()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun activityOnStop() {
        banner_home?.stopLoop()
    }
}
