// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.interfaces

interface OnSelectListener {
    fun onSelect(position: Int, text: String?)
}
