package com.melvolio.shop_h5_module.fragment

import com.melvolio.base_lib.base.BaseFragment
import com.melvolio.shop_h5_module.R

class ShopH5Fragment : BaseFragment() {
    /**
     * Left empty, so this screen loads no data of its own.
     */
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_main
    }

}
