package com.jalnolin.barnaby.ui.venue.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebViewClient

import com.jalnolin.barnaby.R

import kotlinx.android.synthetic.main.activity_webview.*

/**
 * Shows one URL (a menu, a video or a booking page) in a WebView. It has no injector, so it is a
 * plain AppCompatActivity.
 */
class WebviewActivity : AppCompatActivity() {

    companion object {
        private const val URL = "url"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebviewActivity::class.java).apply {
                putExtra(URL, url)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links stay inside this screen instead of opening a browser.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra(URL)?.let { webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
