/*
 * Runs the withdrawal screen: each time it resumes it asks the presenter for the user's bank
 * cards. It shows them in a list where one card can be selected, and checks the typed amount and
 * the selected card. It then asks for a payment password in a bottom sheet and sends the request.
 * The presenter answers through bankList, addWithdrawal and dismissKeyBoard. The click listeners
 * and bankList all use the adapter built in initData. The chosen card is kept as the isSelect flag
 * on each BankBean and read back through adapter.selectBank.
 */
package com.melvolio.wallet_module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.adapter.BankAdapter
import com.melvolio.wallet_module.bean.BankBean
import com.melvolio.wallet_module.common.BillType
import com.melvolio.wallet_module.mvp.contract.WithDrawContract
import com.melvolio.wallet_module.mvp.presenter.WithDrawPresenter
import kotlinx.android.synthetic.main.wallet_activity_withdraw.*

class WithdrawActivity : BaseTitleMvpActivity<WithDrawContract.View, WithDrawPresenter>(),
    WithDrawContract.View {
    // Built in initData and shared by the item click listener, the withdraw button and bankList;
    // each non-empty reload replaces its list.
    private lateinit var adapter: BankAdapter
    private lateinit var bottomdialog: BottomSheetDialog
    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_withdraw
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }

    override fun setTitle(): String {
        return "提现"
    }

    override fun onResume() {
        super.onResume()
        // The list is requested on every resume, so a card added in AddBankActivity appears when
        // the user comes back.
        mPresenter?.bankList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // One dialog is kept for the activity; each showKeyBoard call gives it a fresh
        // PayPasswordView as content.
        bottomdialog = BottomSheetDialog(this@WithdrawActivity)

    }

    override fun onDestroy() {
        // A successful withdrawal finishes the screen while the password sheet is still showing.
        bottomdialog.dismiss()
        super.onDestroy()
    }

    override fun initData() {
        adapter = BankAdapter(true)
        rv_bank_list.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // only one bank card can be selected at a time
                for (data in this@WithdrawActivity.adapter.data) {
                    data.isSelect = false
                }
                this@WithdrawActivity.adapter.data[position].isSelect = true
                this@WithdrawActivity.adapter.notifyDataSetChanged()
            }

        })
        tv_add_bank.singleClick(1000L) {
            AddBankActivity.startActivity(mActivity)
        }

        tv_withdraw.singleClick(1000L) {
            // The amount is passed on exactly as typed; this step rejects only an empty field.
            if (TextUtils.isEmpty(et_money.text.toString())) {
                ToastTool.showToast("请输入提现金额")
                return@singleClick
            }
            // An empty card list gets its own message, ahead of the no-selection message.
            if (::adapter.isInitialized && adapter.data.isEmpty()) {
                ToastTool.showToast("请选择银行卡")
                return@singleClick
            }

            // This null check is what makes the non-null assertion below hold.
            if (adapter.selectBank == null) {
                ToastTool.showToast("未选择银行卡")
                return@singleClick
            }
            showKeyBoard(adapter.selectBank!!.id, et_money.text.toString())
        }
    }

    // Each call gives the one shared dialog a new PayPasswordView, so new password and close
    // listeners are attached each time. Touching outside the sheet does not close it. Only the
    // close key, dismissKeyBoard or onDestroy does.
    fun showKeyBoard(bankId: String, worth: String) {
        val view = PayPasswordView(this)
        bottomdialog.setContentView(view)
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        view.getmPasswordEditText().setPasswordFullListener(object :
            PasswordEditText.PasswordFullListener {
            override fun passwordFull(s: String) {
                // Called once the password field is full. The sheet stays open until the presenter
                // calls dismissKeyBoard or addWithdrawal finishes the activity.
                mPresenter?.addWithdrawal(bankId, s, BillType.BANK_WITHDRAW.toString(), worth)
            }

        })
        view.getmFlclosekey().singleClick(1000L) {
            bottomdialog.dismiss()
        }
    }

    override fun createPresenter(): WithDrawPresenter {
        return WithDrawPresenter()
    }

    // selectBank is read before setList, so it still describes the old list. For example, if card
    // b2 was chosen and the reload returns b1 and b2, then b2 stays selected; if b2 is missing, b1
    // is selected.
    override fun bankList(responseBean: MutableList<BankBean>) {
        if (responseBean.isNotEmpty()) {
            // The card chosen before the reload stays selected, else the first card is preselected
            // so a withdrawal can go ahead without a tap; an empty response leaves the adapter's
            // current list as it is.
            val chosen = adapter.selectBank?.id
            (responseBean.firstOrNull { it.id == chosen } ?: responseBean[0]).isSelect = true
            adapter.setList(responseBean)
        }
    }

    override fun addWithdrawal() {
        ToastTool.showToast("提现申请成功")
        finish()
    }

    override fun dismissKeyBoard() {
        bottomdialog.dismiss()
    }

    // Required by WithDrawContract.View; this screen does nothing for it.
    override fun redEnvelopeToBalance() {

    }

    override fun integralToBalance() {

    }

}
