/*
 * Base fragment that inflates its layout by data binding in onCreateView and drops the binding in
 * onDestroyView, so the fragment does not keep the view tree after its view is destroyed. The
 * binding property is valid only between those two calls, and reading it outside them throws.
 */
package com.zendabex.student.ai.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<T : ViewDataBinding>(private val contentLayoutId: Int) :
    Fragment() {

    private var _binding: T? = null

    protected val binding: T
        get() = _binding!!

    /**
     * This component is passed to inflate, so a subclass that replaces it must do so before
     * onCreateView runs.
     */
    protected var bindingComponent: DataBindingComponent? = DataBindingUtil.getDefaultComponent()

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate<T>(
            inflater, contentLayoutId, container, false, bindingComponent
        )
        return binding.root
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    protected fun binding(block: T.() -> Unit): T = binding.apply(block)

}
