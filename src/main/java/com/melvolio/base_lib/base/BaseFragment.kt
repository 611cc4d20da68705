/*
 * Base for fragments that load data lazily. The layout from getLayoutId is inflated once and
 * returned wrapped in a StateLayout. lazyLoad and initListener run only after the view exists and
 * the fragment is marked visible to the user. Both onViewCreated and setUserVisibleHint call
 * lazyLoadDataPrepared, so whichever comes last triggers the load, and hasLoadData limits it to
 * once per instance.
 */
package com.melvolio.base_lib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.example.statelayout_lib.StateLayout
import com.lxj.xpopup.impl.LoadingPopupView

abstract class BaseFragment : Fragment() {
    //根布局
    private var fragmentView: View? = null

    // 判断view 是否加载完
    private var isViewPrepare = false
    //懒加载是否进行数据加载标记
    private var hasLoadData = false


    //状态布局
    var stateLayout: StateLayout? = null

    private var xloading: LoadingPopupView? = null

    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only on the first call; later calls return the same wrapped stateLayout instead
        // of inflating again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(getLayoutId(), container, false)
            stateLayout = StateLayout(requireContext()).wrap(fragmentView)
        }
        return stateLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView(view, savedInstanceState)
        lazyLoadDataPrepared()
    }

    /** 可见时执行逻辑 */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataPrepared()
        }
    }

    /**
     * Example: in a pager, setUserVisibleHint(true) may arrive before onViewCreated. isViewPrepare
     * is still false, so nothing loads until onViewCreated calls here again. hasLoadData is never
     * reset, so lazyLoad and initListener run at most once.
     */
    private fun lazyLoadDataPrepared() {
        // 进行数据加载监听 若是 view界面没有初始化完成不去加载数据
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
            initListener()
        }
    }


    open fun initView(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * 加载布局文件
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 将数据加载放这，用于懒加载，当界面初始化加载完成且对用户可见时，才选择去加载数据
     */
    abstract fun lazyLoad()

    open fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
