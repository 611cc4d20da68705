/*
 * Collects bank card details, checks that each field is non-empty, then asks for a payment
 * password on a bottom-sheet keypad before passing everything to AddBankPresenter. The sheet is
 * created once in initView and reused, and each successful save check puts a new PayPasswordView
 * into it. When the password field fills, the form and password go to the presenter, and its
 * addbank callback shows a toast and closes the screen.
 */
package com.melvolio.wallet_module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.example.keyboard_lib.PasswordEditText
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.mvp.contract.AddBankContract
import com.melvolio.wallet_module.mvp.presenter.AddBankPresenter
import kotlinx.android.synthetic.main.wallet_activity_addbank.*

class AddBankActivity : BaseTitleMvpActivity<AddBankContract.View, AddBankPresenter>(),
    AddBankContract.View {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AddBankActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var bottomdialog: BottomSheetDialog

    override fun setTitle() = "新增银行卡"

    override fun getLayoutId() = R.layout.wallet_activity_addbank

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Created here so that one sheet lasts for the activity's lifetime and onDestroy can
        // dismiss it.
        bottomdialog = BottomSheetDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the sheet when the activity is destroyed, in case the keypad is still open.
        bottomdialog.dismiss()
    }

    override fun initData() {

    }

    override fun initListener() {
        super.initListener()
        // Fields are checked in this order: card number, account name, bank, branch, phone; only
        // the first empty one is reported.
        tv_save.singleClick {
            if (TextUtils.isEmpty(et_bankNo.text.toString())) {
                ToastTool.showToast("请输入银行卡卡号")
            } else if (TextUtils.isEmpty(et_accountName.text.toString())) {
                ToastTool.showToast("请输入绑定银行卡的姓名")
            } else if (TextUtils.isEmpty(et_bankname.text.toString())) {
                ToastTool.showToast("请输入银行名称")
            } else if (TextUtils.isEmpty(et_zhbankname.text.toString())) {
                ToastTool.showToast("请输入支行银行名称")
            } else if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入银行卡预留号码")
            } else {
                showKeyBoard()
            }
        }
    }

    private fun showKeyBoard() {
        val keyboard = PayPasswordView(this)
        // Replaces the sheet's content with the new keypad, so repeated saves don't stack views.
        bottomdialog.setContentView(keyboard)
        bottomdialog.setCanceledOnTouchOutside(false)
        //参数为true代表关闭窗口点击外围是否可关闭，false代表窗口出来后不能进行其他操作除非关闭窗口
        bottomdialog.show()
        keyboard.getmPasswordEditText().setPasswordFullListener(object : PasswordEditText.PasswordFullListener {
            override fun passwordFull(s: String?) {
                // Reads the form text at the moment the password fills; the argument order is bank
                // name, card number, phone, branch, account name, password.
                mPresenter?.addbank(
                    et_bankname.text.toString(),
                    et_bankNo.text.toString(),
                    et_phone.text.toString(),
                    et_zhbankname.text.toString(),
                    et_accountName.text.toString(),
                    s!!
                );
            }
        })
        keyboard.getmFlclosekey().singleClick {
            //点击关闭按钮  消失
            bottomdialog.dismiss()
        }
    }


    override fun createPresenter(): AddBankPresenter {
        return AddBankPresenter()
    }

    override fun addbank() {
        ToastTool.showToast("新增成功")
        finish()
    }

}
