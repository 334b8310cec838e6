package com.jalnolin.barnaby.ui

import com.jalnolin.barnaby.base.BaseActivity

/**
 * An empty activity kept for trying things out; BaseActivity injects it through its key in the
 * activity map.
 */
class TestActivity : BaseActivity()
