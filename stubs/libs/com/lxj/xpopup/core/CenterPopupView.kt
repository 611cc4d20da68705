// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

/** The impl layout sits in the middle of the window. */
abstract class CenterPopupView(context: Context) : BasePopupView(context, Gravity.CENTER)
