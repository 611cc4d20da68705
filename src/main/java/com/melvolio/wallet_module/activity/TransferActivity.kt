/*
 * Moves red-envelope or points balance into the main balance once a payment password has been
 * entered. The type passed at launch chooses both the remaining-amount label and the presenter
 * call that the password sheet makes. The transfer button opens a bottom sheet holding a
 * PayPasswordView. When the password is full, the amount and password go to the presenter, and
 * either success callback closes this screen and WalletMainActivity. dismissKeyBoard closes the
 * sheet whenever the view contract calls it.
 */
package com.melvolio.wallet_module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.text.TextUtils
import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.arouter.WalletRouterTable
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.BankBean
import com.melvolio.wallet_module.mvp.contract.WithDrawContract
import com.melvolio.wallet_module.mvp.presenter.WithDrawPresenter
import kotlinx.android.synthetic.main.wallet_activity_transfer.*

class TransferActivity : BaseTitleMvpActivity<WithDrawContract.View, WithDrawPresenter>(),
    WithDrawContract.View {

    companion object {
        /**
         * The "moeny" and "type" keys must match the reads in initData and showKeyBoard. Type 1
         * and 2 pick the label and the presenter call; any other type shows no label and submits
         * nothing.
         */
        fun startActivity(context: Context, money: String, type: Int) {
            val intent = Intent(context, TransferActivity::class.java)
            intent.putExtra("moeny", money)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Created in initView, so initView must run before onDestroy or dismissKeyBoard touches it.
    private lateinit var bottomdialog: BottomSheetDialog

    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_transfer
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // One dialog is reused; each showKeyBoard call replaces its content with a new
        // PayPasswordView.
        bottomdialog = BottomSheetDialog(this)
    }

    override fun onDestroy() {
        // A successful transfer finishes the screen while the password sheet is still showing.
        bottomdialog.dismiss()
        super.onDestroy()
    }

    override fun initData() {
        // Defaults to 0 when no type extra was passed. In that case neither branch matches and
        // tv_remain keeps its layout text.
        when (intent.getIntExtra("type", 0)) {
            WalletRouterTable.RED -> {
                tv_remain.text = "剩余红包:" + intent.getStringExtra("moeny")
            }
            WalletRouterTable.INTEGRAL -> {
                tv_remain.text = "剩余积分:" + intent.getStringExtra("moeny")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        tv_transfer.singleClick {
            if (TextUtils.isEmpty(et_money.text.toString())) {
                ToastTool.showToast("请输入转出金额")
            } else {
                showKeyBoard(et_money.text.toString())
            }
        }
    }

    // amount is captured when the sheet opens, so editing et_money while the sheet is up does not
    // change what is submitted.
    internal fun showKeyBoard(amount: String) {
        val root = PayPasswordView(this)
        bottomdialog.setContentView(root)
        // Outside taps cannot dismiss the sheet; the close key inside PayPasswordView dismisses it
        // explicitly.
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()
        root.getmPasswordEditText().setPasswordFullListener(object :
            PasswordEditText.PasswordFullListener {
            override fun passwordFull(password: String?) {
                // The type is read from the intent again, so the same branch as in initData
                // decides which conversion is requested.
                when (intent.getIntExtra("type", 0)) {
                    WalletRouterTable.RED -> {
                        mPresenter?.redEnvelopeToBalance(amount, password!!)
                    }
                    WalletRouterTable.INTEGRAL -> {
                        mPresenter?.integralToBalance(amount, password!!)
                    }
                }
            }

        })
        root.getmFlclosekey().singleClick {
            bottomdialog.dismiss()
        }
    }

    override fun setTitle(): String {
        return "转出到余额"
    }

    override fun createPresenter(): WithDrawPresenter {
        return WithDrawPresenter()
    }


    // WithDrawContract.View requires this callback and bankList, but this screen takes no action
    // on withdrawal or bank-list results.
    override fun addWithdrawal() {

    }

    override fun bankList(responseBean: MutableList<BankBean>) {

    }

    override fun dismissKeyBoard() {
        bottomdialog.dismiss()
    }

    // Both success callbacks end the same way: a toast, finish, and removal of WalletMainActivity
    // from the activity manager.
    override fun redEnvelopeToBalance() {
        ToastTool.showToast("提交成功")
        finish()
        MyActivityManager.getInstance().removeActivity(WalletMainActivity::class.java)
    }

    override fun integralToBalance() {
        ToastTool.showToast("提交成功")
        finish()
        MyActivityManager.getInstance().removeActivity(WalletMainActivity::class.java)
    }
}
