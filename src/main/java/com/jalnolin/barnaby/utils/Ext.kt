/*
 * Kotlin extensions for reading trimmed text, listening for text changes, swapping fragments,
 * formatting dates, hiding the soft keyboard and threading RxJava Singles.
 */
package com.jalnolin.barnaby.utils

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun TextView.value() = text.toString().trim()

fun EditText.onTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Only non-blank text is passed on, so clearing a field or typing only spaces never
            // calls the callback.
            if (!s.isNullOrBlank()) {
                afterTextChanged.invoke(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * Throws ClassCastException if the layout's context is not an AppCompatActivity.
 */
fun LinearLayout.replaceFragment(fragment: Fragment, frameId: Int) {
    (this.context as AppCompatActivity).replaceFragment(fragment, frameId)
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction { replace(frameId, fragment) }
}

/**
 * For 5 March 2001 this gives "05/03/2001", using the device's default locale.
 */
fun Date.birthday(): String {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return dateFormat.format(this)
}

fun Activity.hideKeyboard() {
    // With nothing focused, a new View is used in place of the focused one.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun <T> Single<T>.io(): Single<T> {
    // subscribeOn moves the upstream work to the io pool wherever it sits in the chain, while
    // observeOn sends results to the main thread.
    return observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
}
