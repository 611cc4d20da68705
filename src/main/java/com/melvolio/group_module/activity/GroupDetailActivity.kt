/*
 * Shows the details of one group-buy item that arrives as a serializable GroupItemBean.
 * startGroupDetailActivity puts the bean under "bean", and initData casts it back. initData then
 * fills three sections: the basic information with the join button, the rule lines, and an HTML
 * description in the web view. userOrderList fills the participant count and the team list
 * whenever it is called with results, while lastActivityList does nothing.
 */
package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.common_lib.util.HtmlUtil
import com.melvolio.group_module.R
import com.melvolio.group_module.adapter.GroupDetailTeamAdapter
import com.melvolio.group_module.bean.GroupItemBean
import com.melvolio.group_module.bean.GroupTeamBean
import com.melvolio.group_module.bean.LastRecordBean
import com.melvolio.group_module.mvp.contract.GroupDetailContract
import com.melvolio.group_module.mvp.presenter.GroupDetailPresenter

import kotlinx.android.synthetic.main.group_activity_group_detail.*

/**
 * @desc: 拼团详情
 */
class GroupDetailActivity : BaseTitleMvpActivity<GroupDetailContract.View , GroupDetailPresenter>()
        , GroupDetailContract.View {

    override fun setTitle(): String {
        return "商品详情"
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_group_detail
    }

    // Assigned in initData, so reading it before then throws UninitializedPropertyAccessException.
    private lateinit var bean : GroupItemBean

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The screen width as the image height makes the picture a square as wide as the screen.
        val screenWidth = resources.displayMetrics.widthPixels
        // The layout params must be reassigned after the height is changed so the view takes on
        // the new size.
        val imgParams = img_pic.layoutParams
        imgParams.height = screenWidth
        img_pic.layoutParams = imgParams
    }


    override fun initData() {
        // The cast needs the extra to be present and of this type, which startGroupDetailActivity
        // provides. A launch without it fails here.
        bean = intent.getSerializableExtra("bean") as GroupItemBean
        initInfo(bean)
        initRule(bean)
        initWebView(bean.detail)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initListener() {
        super.initListener()
    }

    private fun initInfo(bean: GroupItemBean) {
        //塞入基本信息
        tv_name.text = bean.goodsName
        tv_group_discount.text = getString(R.string.group_rmb, bean.discount.toString())
        tv_group_price.text = getString(R.string.group_rmb, bean.price)
        // Strikes through the original price so it reads as the pre-discount figure beside the
        // discount price.
        tv_group_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        GlideImageLoader.displayImage(mActivity, bean.picUrl, img_pic)
        // The remaining places are discountMember minus payMember, with toInt dropping any
        // fraction. For example, 10 minus 3 shows "可拼团人数:7".
        tv_group_num.text = "可拼团人数:${(bean.discountMember - bean.payMember).toInt()}"
        tv_group_number.text = "拼团人数:${bean.discountMember.toInt()}"
        // Users who have already joined get a grey label and no click listener. Only users who
        // have not joined can open SubmitGroupOrderActivity from this button.
        if (bean.isJoin) {
            // 已参团
            tv_go_group.text = "已参团"
            tv_go_group.setBackgroundColor(Color.parseColor("#969696"))
        } else {
            // 未参团
            tv_go_group.text = "去参团"
            tv_go_group.setOnClickListener {
                SubmitGroupOrderActivity.startActivity(mActivity, bean)
            }
        }

    }

    private fun initRule(bean: GroupItemBean) {
        // The member count is truncated to a whole number before formatting, the same way as on
        // the info section.
        tv_rule_num.text = getString(R.string.group_rule_people_num, bean.discountMember.toInt().toString())
        tv_unwinIntegral.text = bean.unwinIntegral
        tv_rule_create_time.text = bean.startTime
        tv_rule_expire_time.text = bean.expireTime
    }

    /**
     * webView详情
     */
    private fun initWebView(str: String) {
        // The detail string is wrapped by HtmlUtil.getHtmlData and loaded as UTF-8 HTML with no
        // base URL and no history URL.
        wv_x5.loadDataWithBaseURL(null, HtmlUtil.getHtmlData(str), "text/html", "utf-8", null)
    }

    override fun createPresenter(): GroupDetailPresenter {
        return GroupDetailPresenter()
    }

    @Deprecated("废弃")
    override fun lastActivityList(responseBean: List<LastRecordBean>) {

    }

    /**
     * 参与人数
     */
    @Deprecated("废弃")
    override fun userOrderList(responseBean: List<GroupTeamBean>) {
        // The number shown is the length of the returned list, so each entry counts as one
        // participant.
        tv_has_participation_num.text = getString(R.string.group_participation_num, responseBean.size.toString())
        val adapter = GroupDetailTeamAdapter(responseBean as MutableList<GroupTeamBean>)
        rv_group_team.adapter = adapter
    }

    companion object {

        fun startGroupDetailActivity(context: Context , bean: GroupItemBean){
            val intent = Intent(context , GroupDetailActivity::class.java)
            intent.putExtra("bean" , bean)
            context.startActivity(intent)
        }


    }

}
