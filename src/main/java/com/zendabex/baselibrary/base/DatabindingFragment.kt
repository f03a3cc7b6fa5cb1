/*
 * Gives fragments a one-shot hook: onResume sets a per-instance flag before calling lazyInit, so
 * later resumes skip it, while a new fragment instance runs it again.
 */
package com.zendabex.baselibrary.base

import androidx.fragment.app.Fragment

/**
 * Base of the data-binding fragments; each inflates its own binding in onCreateView.
 * [lazyInit] runs once, the first time the fragment is resumed, i.e. when it is first shown.
 */
abstract class DatabindingFragment : Fragment() {

    private var isLazyInitDone = false

    open fun lazyInit() {}

    override fun onResume() {
        super.onResume()
        if (!isLazyInitDone) {
            isLazyInitDone = true
            lazyInit()
        }
    }
}
