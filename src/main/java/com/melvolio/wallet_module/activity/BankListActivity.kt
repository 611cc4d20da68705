/*
 * Lists the user's bank cards and deletes a card only after a payment password is entered.
 * onResume asks the presenter for the list every time the screen returns, so a card added in
 * AddBankActivity shows up. Tapping a row's delete icon opens a bottom sheet with a password pad.
 * A full password goes to the presenter with the row position and card id, and its deleteBank
 * callback closes the sheet and removes that row. The adapter must be created in initData before
 * initListener attaches to it, and the dialog in initView before onDestroy dismisses it.
 */
package com.melvolio.wallet_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.WalletRouterTable
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.keyboard_lib.PayPasswordView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.adapter.BankAdapter
import com.melvolio.wallet_module.bean.BankBean
import com.melvolio.wallet_module.mvp.contract.BankListContract
import com.melvolio.wallet_module.mvp.presenter.BankListPresenter

@Route(path = WalletRouterTable.Router_Bank_Main)
class BankListActivity:BaseTitleMvpActivity<BankListContract.View,BankListPresenter>(),
    BankListContract.View {

    private lateinit var adapter:BankAdapter
    lateinit var bottomdialog: BottomSheetDialog
    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_banklist
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on initView having set the lateinit dialog; otherwise this throws.
        bottomdialog.dismiss()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // One dialog is reused for every delete; showKeyBoard swaps in a new password view each
        // time.
        bottomdialog = BottomSheetDialog(this)
    }

    override fun initData() {
        adapter = BankAdapter()
        findViewById<RecyclerView>(R.id.rv_bank).adapter = adapter

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_add_bank).singleClick {
            AddBankActivity.startActivity(mActivity)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.img_delete->{
                    // The lambda's own adapter parameter hides the field, hence the qualified
                    // reference; the card id is read from that row when it is tapped.
                    showKeyBoard(position,this@BankListActivity.adapter.data[position].id)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.bankList()
    }

    private fun showKeyBoard(position:Int,id:String) {
        val contentView = PayPasswordView(this@BankListActivity)
        bottomdialog.setContentView(contentView)
        // Outside taps cannot cancel the sheet, so only the close key or a successful delete
        // dismisses it.
        bottomdialog.setCanceledOnTouchOutside(false)
        bottomdialog.show()

        contentView.getmPasswordEditText().setPasswordFullListener { content ->
            //密码输入完成
            mPresenter?.deleteBank(position,id,content)
        }

        contentView.getmFlclosekey().singleClick {
            bottomdialog.dismiss()
        }
    }

    override fun createPresenter(): BankListPresenter {
        return BankListPresenter()
    }

    override fun bankList(responseBean: List<BankBean>) {
        // An empty result only installs the empty view, while a non-empty one replaces the whole
        // list.
        if (responseBean.isEmpty()){
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }else{
            adapter.setList(responseBean)
        }
    }

    override fun deleteBank(position: Int) {
        bottomdialog.dismiss()

        // Removes by the position captured at tap time. For example, deleting the only card leaves
        // data empty, so the empty view appears without a reload.
        adapter.removeAt(position)
        if (adapter.data.isEmpty()){
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
    }


    override fun setTitle(): String {
        return "银行卡"
    }
}
