/*
 * Registers a fragment under the router path that shows the fragment_shop_main layout; lazyLoad is
 * empty, so no data is loaded.
 */
package com.melvolio.shop_h5_module.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import com.melvolio.base_lib.base.BaseFragment
import com.melvolio.shop_h5_module.R

@Route(path = ShopH5RouterTable.PATH_FRAGMENT_SHOP_H5)
class ShopH5Fragment : BaseFragment() {
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_main
    }

}
