/*
 * Base for activities with a title bar. It places the subclass layout inside a shared title frame
 * and wraps that layout in a StateLayout. It also makes the back image call finish and fills the
 * title text from setTitle.
 */
package com.melvolio.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.example.statelayout_lib.StateLayout
import com.melvolio.base_lib.R

abstract class BaseTitleActivity : BaseActivity() {
    /**
     * BaseActivity.onCreate calls this with getLayoutId. The title frame becomes the content view,
     * and the subclass layout is added into its container.
     */
    override fun setContentView(layoutResID: Int) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.setContentView(R.layout.base_title_layout)


        val mInflater: LayoutInflater = LayoutInflater.from(this)
        val linearLayout: LinearLayout =
            findViewById(R.id.base_title_container)
        val root: View = mInflater.inflate(layoutResID, linearLayout, false)
        linearLayout.addView(root)

        stateLayout = StateLayout(this).config(strEmpty = "暂无数据", strLoading = "加载中..") { }
            .wrap(root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.base_title_img).setOnClickListener { finish() }
        // By this point super.onCreate has already run initView, initData and initListener, so the
        // title text is set last.
        val titleView: AppCompatTextView = findViewById(R.id.base_title_name)
        titleView.text = setTitle()
    }

    abstract fun setTitle(): String
}
