/*
 * Shows an explanation screen for the feedback reward, with the image and texts chosen by an
 * integer extra. startActivity stores the position under the key "postion", and initData reads it
 * back under that same key, defaulting to 0. It then fills the image and two texts from one of
 * three fixed sets. GroupMainActivity forwards its own "postion" extra here, so both screens show
 * the same tier.
 */
package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.group_module.R

class FeedbackActivity : BaseTitleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.group_activty_feedback
    }

    override fun setTitle(): String {
        return  "回馈介绍"
    }

    override fun initData() {
        // Positions other than 0, 1 or 2 match no branch, so the three views keep whatever the
        // layout gives them.
        when (intent.getIntExtra("postion", 0)) {
            0 -> {
                findViewById<ImageView>(R.id.img_title).setImageResource(R.mipmap.group_fb_20)
                findViewById<TextView>(R.id.tv_title).text="每位用户当日参团中奖≥5次，返188积分 。"
                findViewById<TextView>(R.id.tv_content).text="在此拼团区当日中奖≥5次，即可联系客服申请回馈大礼包。次日重新开始计算。"
            }
            1 -> {
                findViewById<ImageView>(R.id.img_title).setImageResource(R.mipmap.group_fd_50)
                findViewById<TextView>(R.id.tv_title).text="每位用户当日参团中奖≥5次，返388积分 。"
                findViewById<TextView>(R.id.tv_content).text="在此拼团区当日中奖≥5次，即可联系客服申请回馈大礼包。次日重新开始计算。"
            }
            2 -> {
                findViewById<ImageView>(R.id.img_title).setImageResource(R.mipmap.group_fd_100)
                findViewById<TextView>(R.id.tv_title).text="每位用户当日参团中奖≥5次，返688积分 。"
                findViewById<TextView>(R.id.tv_content).text="在此拼团区当日中奖≥5次，即可联系客服申请回馈大礼包。次日重新开始计算。"

            }
        }
    }



    companion object{
        fun startActivity(context: Context ,  position : Int){
            val intent = Intent(context, FeedbackActivity::class.java)
            // This key must match the one read in initData exactly, spelling included, or every
            // launch falls back to position 0.
            intent.putExtra("postion",position)
            context.startActivity(intent)
        }
    }

}
