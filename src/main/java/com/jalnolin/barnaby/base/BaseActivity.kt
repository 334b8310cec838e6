/*
 * Base for the injected AppCompat screens. onCreate injects the activity through Dagger before the
 * superclass creates it, and onDestroy clears the shared disposables. The helpers include a
 * progress overlay that is built once and reused, background outlines for form fields, Toasty
 * error toasts, the soft keyboard and the storage read permission. Several helpers also have
 * Kotlin extension forms with their own JVM names, so Java callers see no clash with the plain
 * versions.
 */
package com.jalnolin.barnaby.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.utils.hideKeyboard
import com.jalnolin.barnaby.utils.replaceFragment

import dagger.android.AndroidInjection

import es.dmoral.toasty.Toasty

import io.reactivex.disposables.CompositeDisposable

/**
 * Injects the activity before it is created and offers the helpers shared by the screens: back
 * button, progress overlay, field outlines, error toasts, keyboard and the read permission.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val READ_PERMISSION_REQUEST = 202
    }

    /**
     * Subclasses add their subscriptions here. clear() in onDestroy disposes them and leaves the
     * container usable.
     */
    val disposables = CompositeDisposable()

    private var progressView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, because fragments restored during that call may
        // already need the activity's injected fields.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Shows the toolbar's Up arrow; Up finishes the activity unless onOptionsItemSelected handles it.
     */
    fun activateBackButton(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * On the JVM this extension and activateBackButton(Toolbar) would have the same signature, so
     * it gets a distinct name.
     */
    @JvmName("activateBackButtonOf")
    fun Toolbar.activateBackButton() = activateBackButton(this)

    /**
     * Up closes this activity instead of looking up a declared parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * A full-screen overlay with a spinner, laid over the content; it also swallows touches.
     */
    fun showProgress() {
        // The overlay is built and added to the content view only on the first call. Later calls
        // reuse it, so calling showProgress twice adds no second overlay.
        val view = progressView ?: FrameLayout(this).apply {
            // #66000000 is black with 0x66 alpha, which is 102 of 255, about 40% opaque.
            setBackgroundColor(Color.parseColor("#66000000"))
            isClickable = true
            addView(ProgressBar(this@BaseActivity).apply { isIndeterminate = true },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            this@BaseActivity.findViewById<ViewGroup>(android.R.id.content).addView(this,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        progressView = view
        // bringToFront keeps the overlay above any views added to the content since it was
        // created.
        view.bringToFront()
        view.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // Hides the overlay without removing it, so the next showProgress reuses it. Before any
        // showProgress call this does nothing.
        progressView?.visibility = View.GONE
    }

    fun displayErrorContainer(view: View) {
        view.setBackgroundResource(R.drawable.btn_empty_error)
    }

    fun displayNoContainer(view: View) {
        // Background resource 0 removes the outline set by either of the other two helpers.
        view.setBackgroundResource(0)
    }

    fun displaySelectedContainer(view: View) {
        view.setBackgroundResource(R.drawable.btn_empty_accent)
    }

    @JvmName("displayErrorContainerOf")
    fun View.displayErrorContainer() = displayErrorContainer(this)

    @JvmName("displayNoContainerOf")
    fun View.displayNoContainer() = displayNoContainer(this)

    fun displayErrorMsg(msg: String) {
        Toasty.error(this, msg).show()
    }

    @JvmName("displayErrorMsgOf")
    fun String.displayErrorMsg() = displayErrorMsg(this)

    fun incorrectEmail() = displayErrorMsg(getString(R.string.error_email_not_valid))

    fun incorrectPassword() = displayErrorMsg(getString(R.string.error_password_not_valid))

    fun emptyEmail() = displayErrorMsg(getString(R.string.error_email_empty))

    fun emptyPassword() = displayErrorMsg(getString(R.string.error_password_empty))

    fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

    fun hideKeyboard() {
        // A new View stands in when nothing has focus.
        hideKeyboard(currentFocus ?: View(this))
    }

    fun openKeyboard(editText: EditText) {
        editText.requestFocus()
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int) {
        activity.replaceFragment(fragment, frameId)
    }

    /**
     * True when external storage may be read; otherwise asks for it (request code 202) and returns
     * false.
     */
    fun checkReadPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        // The user's answer arrives later through onRequestPermissionsResult with this request
        // code, so a caller that gets false must carry on from there.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_PERMISSION_REQUEST)
        return false
    }
}
