/*
 * Holds a PrivatiseListener, given through setCallback, for the fragments that extend this class.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise.fragments

import android.support.v4.app.Fragment

open class BasePrivatiseFragment : Fragment() {

    private var privatiseListener: PrivatiseListener?=null

    fun setCallback(view: PrivatiseListener){
        privatiseListener=view
    }

    fun refreshParentView(){
    }
}
