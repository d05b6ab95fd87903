/*
 * Generic base activity that inflates a view binding in onCreate, shows its root, then runs the
 * subclass hooks in a fixed order.
 */
package com.calteren.watchface

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB

    abstract fun binding(): VB
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Assigned before every hook runs, since reading the lateinit field any earlier throws.
        binding = binding()
        setContentView(binding.root)

        getData()
        registerObserve()
        initView()
        initOnClickListener()
    }

    open fun registerObserve() {

    }

    open fun getData() {

    }

    open fun initOnClickListener() {

    }

}
