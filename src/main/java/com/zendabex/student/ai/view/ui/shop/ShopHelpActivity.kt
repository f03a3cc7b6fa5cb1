/*
 * Shows the static shop help layout, resetting ImmersionBar's status bar styling to its defaults
 * before applying it.
 */
package com.zendabex.student.ai.view.ui.shop

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.student.ai.R
import com.zendabex.student.ai.view.base.BaseActivity

class ShopHelpActivity: BaseActivity() {

    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .reset()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_help)
    }

}
