// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

object XPopup {
    /** Collects the flags and hands them to the popup it builds. Popups here never animate. */
    class Builder(private val context: Context) {
        private var touchOutside = true
        private var backPressed = true
        private var requestFocus = true
        private var shadowBg = true

        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }
        fun dismissOnBackPressed(value: Boolean) = apply { backPressed = value }
        fun isRequestFocus(value: Boolean) = apply { requestFocus = value }
        fun hasShadowBg(value: Boolean) = apply { shadowBg = value }
        /**
         * The animation argument is dropped here, whereas the XPopup builder keeps it as the
         * popup's show animation.
         */
        fun popupAnimation(animation: PopupAnimation) = this

        fun <T : BasePopupView> asCustom(popup: T): T {
            popup.dismissOnTouchOutside = touchOutside
            popup.dismissOnBackPressed = backPressed
            popup.takeFocus = requestFocus
            popup.hasShadowBg = shadowBg
            return popup
        }

        fun asLoading(title: String): LoadingPopupView =
            asCustom(LoadingPopupView(context).setTitle(title))

        fun asBottomList(title: String, data: Array<String>, listener: OnSelectListener): BasePopupView =
            asCustom(BottomListPopupView(context, title, data, listener))
    }
}
