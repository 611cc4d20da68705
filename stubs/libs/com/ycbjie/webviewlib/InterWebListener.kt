// Stand-in for the web view library (com.ycbjie.webviewlib): only the members this app calls.
package com.ycbjie.webviewlib

/** What a page load reports to its screen. */
interface InterWebListener {
    fun hindProgressBar()

    fun showErrorView(type: Int)

    fun showTitle(title: String?)

    fun startProgress(newProgress: Int)
}
