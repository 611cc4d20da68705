/*
 * Home screen that fills one RecyclerView with rows of mixed types. lazyLoad registers one binder
 * per entity class, attaches the adapter and asks HomePresenter.home() for data. The presenter
 * then calls back home(), which wraps each result list in its entity and pushes the assembled list
 * to the adapter. Row order follows the order entries are added in home(), not the order binders
 * are registered.
 */
package com.melvolio.home_module.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.HomeRouterTable
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseBinderAdapter
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.home_module.R
import com.melvolio.home_module.adapter.BannerBinderAdapter
import com.melvolio.home_module.adapter.GroupBinderAdapter
import com.melvolio.home_module.adapter.NoticeBinderAdapter
import com.melvolio.home_module.adapter.RuleBinderAdapter
import com.melvolio.home_module.adapter.ShopBinderAdapter
import com.melvolio.home_module.bean.BannerBean
import com.melvolio.home_module.bean.HomeGroupBean
import com.melvolio.home_module.bean.MailBean
import com.melvolio.home_module.entity.BannerEntity
import com.melvolio.home_module.entity.GroupEntity
import com.melvolio.home_module.entity.NoticeEntity
import com.melvolio.home_module.entity.RuleEntity
import com.melvolio.home_module.entity.ShopEntity
import com.melvolio.home_module.mvp.contract.HomeContract
import com.melvolio.home_module.mvp.presenter.HomePresenter

@Route(path = HomeRouterTable.PATH_FRAGMENT_HOME)
class HomeFragment : BaseMvpFragment<HomeContract.View, HomePresenter>(), HomeContract.View {
    /**
     * Picks each row's binder by the runtime class of the item, so an item of an unregistered
     * class has no binder to draw it.
     */
    private val adapter = BaseBinderAdapter()
    /**
     * Row items of several entity types, in display order, filled by home().
     */
    private val list = mutableListOf<Any>()
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_main
    }


    override fun lazyLoad() {
        adapter.run {
            // The banner binder is added as an observer of this fragment's lifecycle, so it
            // receives the fragment's lifecycle events.
            addItemBinder(BannerEntity::class.java, BannerBinderAdapter().also {
                lifecycle.addObserver(it)
            })
            addItemBinder(NoticeEntity::class.java, NoticeBinderAdapter())
            addItemBinder(RuleEntity::class.java, RuleBinderAdapter())
            addItemBinder(GroupEntity::class.java, GroupBinderAdapter())
            addItemBinder(ShopEntity::class.java, ShopBinderAdapter())
        }
        // The adapter is attached before the request starts, so home() only has to call setList.
        requireView().findViewById<RecyclerView>(R.id.rv_home).run {
            adapter = this@HomeFragment.adapter
        }
        // Nothing is shown until the presenter answers; if mPresenter is null, no request is made.
        mPresenter?.home()

    }

    /**
     * 获取首页信息
     */
    override fun index(responseBean: MutableList<BannerBean>) {
        // Chains the groupon-and-mall request, whose answer arrives in GetGrouponAndMall below.
        mPresenter?.GetGrouponAndMall()
    }

    //获取团购信息
    override fun GetGrouponAndMall(group: MutableList<HomeGroupBean>, mail: MutableList<MailBean>) {

    }

    /**
     * A null list drops its row, while the notice and rule rows are always added. Example: 2
     * banners, 4 groupon records and 3 mall items give banner, notice, rule and shop rows.
     */
    override fun home(
        group: MutableList<HomeGroupBean>?,
        mail: MutableList<MailBean>?,
        banner: MutableList<BannerBean>?
    ) {
        banner?.let {
            list.add(BannerEntity(it))
        }
        list.add(NoticeEntity())
        list.add(RuleEntity())
        group?.let {
            // Only a list of exactly five records makes a group row; 3 or 6 records leave it out.
            if (it.size == 5) {
                list.add(GroupEntity(it))
            }
        }
        mail?.let {
            list.add(ShopEntity(it))
        }
        // Replaces the adapter's data with the whole list, so rows appear in the order added
        // above.
        adapter.setList(list)

    }

    /**
     * Becoming visible while already resumed reruns onResume, and becoming hidden runs onPause
     * whatever the resume state, so code in those callbacks follows page visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            onResume()
        } else if (!isVisibleToUser) {
            onPause()
        }
    }

    /**
     * Returns a new HomePresenter on each call.
     */
    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }


}
