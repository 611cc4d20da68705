// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

/** The impl layout sits at the bottom of the window, full width. */
abstract class BottomPopupView(context: Context) : BasePopupView(context, Gravity.BOTTOM)
