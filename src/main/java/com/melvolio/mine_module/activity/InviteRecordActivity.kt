/*
 * Invitation record screen: initData asks InvitePresenter for the data, and the presenter answers
 * through the shareFriend view callback. That callback puts invitationNum and totalIntegral into
 * two text views and gives the record list to a new InviteAdapter on rv_invite. The companion
 * startActivity opens the screen from any Context.
 */
package com.melvolio.mine_module.activity

import android.content.Context
import android.content.Intent

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.mine_module.R
import com.melvolio.mine_module.adapter.InviteAdapter
import com.melvolio.mine_module.bean.InviteBean
import com.melvolio.mine_module.bean.InviteRecord
import com.melvolio.mine_module.mvp.contract.InviteContract
import com.melvolio.mine_module.mvp.presenter.InvitePresenter
import kotlinx.android.synthetic.main.mine_activity_inviterecord.*

class InviteRecordActivity : BaseTitleMvpActivity<InviteContract.View, InvitePresenter>(), InviteContract.View {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, InviteRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): InvitePresenter {
        return InvitePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_inviterecord
    }

    override fun initData() {
        mPresenter?.shareFriend()
    }

    override fun setTitle(): String {
        return "邀请记录"
    }

    override fun shareFriend(responseBean: InviteBean) {
        tv_invitationNum.text = responseBean.invitationNum
        tv_totalIntegral.text = responseBean.totalIntegral
        // A new adapter replaces any earlier one each time the callback runs, and the records list
        // is cast to MutableList before it is handed over.
        val adapter = InviteAdapter(responseBean.records as MutableList<InviteRecord>)
        rv_invite.adapter = adapter
    }
}
