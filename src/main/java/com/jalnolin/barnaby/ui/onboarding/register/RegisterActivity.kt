/*
 * Registration screen: it collects first name, last name, email and password, and also offers
 * Facebook sign-up, a login link and continuing without an account. Form input goes to
 * RegisterViewModel through register, and Facebook input through setFBData. The view model answers
 * with RegisterViewState objects, which render turns into navigation, progress, toasts and field
 * highlighting. The four field containers share one highlight state, and selectedContainer resets
 * all of them before accenting one. onCreate must build viewModel before any listener can fire,
 * and Facebook results only arrive because onActivityResult forwards them to the manager
 * registered in initFb.
 */
package com.jalnolin.barnaby.ui.onboarding.register

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity
import com.jalnolin.barnaby.utils.KeyboardManager
import com.jalnolin.barnaby.utils.KeyboardStatus
import com.jalnolin.barnaby.utils.onTextChanged
import com.jalnolin.barnaby.utils.value
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_register.*
import javax.inject.Inject

class RegisterActivity : BaseActivity() {
    /// FB
    private  lateinit var callbackManager: CallbackManager
    /**
     * Must be populated before onCreate calls initViewModel, or the lateinit access throws.
     */
    @Inject
    lateinit var  viewModelFactory: RegisterViewModel.Factory

    /**
     * Assigned in initViewModel; every click, editor and view-state handler reads it, so it must
     * be set before those can run.
     */
    private lateinit var viewModel : RegisterViewModel

    // LIFE CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initViewModel()
        initListeners()
        activateBackButton(toolbar)
        initFb()
        // With no argument, this only clears the highlight from all four containers.
        selectedContainer()
        // Moving focus off firstName and onto the toolbar means no field starts focused, so no
        // focus listener highlights a container on launch.
        firstName.clearFocus()
        toolbar.requestFocus()
        controlKeyboardCallbacks()
    }

    private fun initFb() {
        // Also used by onActivityResult, which forwards the Facebook login result into it.
        callbackManager = CallbackManager.Factory.create()
        // On the LoginManager singleton, success fetches the profile, cancel does nothing, and an
        // error is only printed.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    fillFacebookInfos()
                }

                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                    exception.printStackTrace()
                }
            })
    }

    private fun controlKeyboardCallbacks() {
        val decorView = window.decorView
        val kbManager = KeyboardManager(decorView)
        // Added to disposables so the subscription is released with the activity. An OPEN status
        // hides the button row, and any other status shows it.
        disposables.add(kbManager.status().subscribe { keyboardStatus -> toggleVisibilityButtons(KeyboardStatus.OPEN == keyboardStatus) })
    }

    private fun toggleVisibilityButtons(isOpen: Boolean) {
        if(isOpen) {
            llBtnContent.visibility = View.GONE
        } else {
            llBtnContent.visibility = View.VISIBLE
        }
    }

    /**
     * The Graph request for "me" names fields, but the callback never reads them. Any non-null
     * response just passes the token's user id and token string to the view model.
     */
    private fun fillFacebookInfos() {
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id,email,name,birthday,cover,picture.type(large)")
        // Read once and captured by the callback, so the values sent are those current when the
        // request was built.
        val accessToken = AccessToken.getCurrentAccessToken()
        GraphRequest(
            accessToken,
            "me",
            parameters,
            HttpMethod.GET,
            GraphRequest.Callback { response ->
                response?.let {
                    viewModel.setFBData(accessToken.userId, accessToken.token)
                }

            }).executeAsync()
    }

    // INIT
    private fun initListeners() {
        tvConnectWithoutLogin.setOnClickListener {
            // goLoginPage also tracks "login_in_button", so one tap records two events.
            TrackerManager.trackEvent("log_in_button")
            goLoginPage()
        }

        tvStartFB.setOnClickListener {
            TrackerManager.trackEvent("sign_up_with_facebook")
            // The result comes back through onActivityResult, then callbackManager, then onSuccess
            // in initFb.
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this,
                    listOf(
                        "public_profile",
                        "email",
                        "user_birthday"
                    )
                )
        }

        tvGoHome.setOnClickListener {
            viewModel.onClickNoRegistered()

        }

            // Sends the current text of all four fields. The outcome (empty field, bad email or
            // password, success) comes back as a view state to render.
            tvStart.setOnClickListener {
            viewModel.register(
                firstName.value(),
                lastName.value(),
                email.value(),
                password.value())
        }

        firstNameContainer.setOnClickListener {
            selectedContainer(firstNameContainer)
        }

        lastNameContainer.setOnClickListener {
            selectedContainer(lastNameContainer)
        }


        emailContainer.setOnClickListener {
            selectedContainer(emailContainer)
        }


        passwordContainer.setOnClickListener {
            selectedContainer(passwordContainer)
        }

        // Each field's text change restyles only its own container.
        firstName.onTextChanged {
            displaySelectedContainer(firstNameContainer)
        }

        lastName.onTextChanged {
            displaySelectedContainer(lastNameContainer)
        }

        password.onTextChanged {
            displaySelectedContainer(passwordContainer)
        }

        email.onTextChanged {
            displaySelectedContainer(emailContainer)
        }

        // Only gaining focus highlights a container, and the check reads the view's state instead
        // of the callback's boolean.
        firstName.setOnFocusChangeListener { v, _ ->
            if(v.hasFocus()) {
                selectedContainer(firstNameContainer)
            }
        }
        lastName.setOnFocusChangeListener { v, _ ->
            if(v.hasFocus()) {
                selectedContainer(lastNameContainer)
            }
        }

        password.setOnFocusChangeListener{ v, _ ->
            if(v.hasFocus()) {
                selectedContainer(passwordContainer)
            }
        }

        email.setOnFocusChangeListener { v, _ ->
            if(v.hasFocus()) {
                selectedContainer(emailContainer)
            }
        }

        // The keyboard Done action on password submits the same way as tvStart.
        password.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.register(
                        firstName.value(),
                        lastName.value(),
                        email.value(),
                        password.value())
                    // Returning false in both branches leaves the action unconsumed, so the
                    // editor's default handling still runs.
                    false
                }
                else -> false
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this activity through the factory, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel::class.java)
        // render runs on the main thread. An error is only printed, and under Rx it also ends the
        // subscription, so later states would not be shown.
        disposables.add(viewModel.getViewStateObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this@RegisterActivity.render(it) },
                { throwable -> throwable.printStackTrace() }
            ))
    }

    /**
     * Each state carries one action, and this dispatches on it. Several branches hide progress
     * themselves because showProgress may still be active.
     */
    private fun render(viewState: RegisterViewState) {
        when (viewState.actions) {
            RegisterViewState.RegisterActions.ACTION_GO_HOMEPAGE -> HomeActivity.startFirstSession(this)
            RegisterViewState.RegisterActions.ACTION_SHOW_PROGRESS -> showProgress()
            RegisterViewState.RegisterActions.ACTION_HIDE_PROGRESS -> hideProgress()
            RegisterViewState.RegisterActions.ACTION_EMPTY_FIELD -> displayEmptyFieldMessage(viewState)
            RegisterViewState.RegisterActions.ACTION_INCORRECT_EMAIL -> {
                selectedContainer(emailContainer)
                incorrectEmail()
            }
            RegisterViewState.RegisterActions.ACTION_INCORRECT_PASSWORD -> {
                selectedContainer(passwordContainer)
                incorrectPassword()
            }
            // ACTION_NONE only makes the button row visible again.
            RegisterViewState.RegisterActions.ACTION_NONE -> init()
            RegisterViewState.RegisterActions.ACTION_ERROR_UPDATE -> {
                this.hideProgress()
                Toasty.error(this@RegisterActivity,  getString(R.string.error_generic_msg)).show()
            }
            RegisterViewState.RegisterActions.ACTION_GO_TO_DOB -> DateOfBirthActivity.start(this)
            RegisterViewState.RegisterActions.EMAIL_ALREADY_USED -> {
                this.hideProgress()
                Toasty.error(this@RegisterActivity,  getString(R.string.register_email_already_exist)).show()
            }
        }
    }

    /**
     * Each field is marked error or cleared by its own flag, then one shared message is shown. For
     * example, emailValid false with the rest true marks only emailContainer.
     */
    private fun displayEmptyFieldMessage(s: RegisterViewState) {
        if(!s.emailValid) {
            displayErrorContainer(emailContainer)
        } else {
            displayNoContainer(emailContainer)
        }

        if(!s.passwordValid) {
            displayErrorContainer(passwordContainer)
        } else {
            displayNoContainer(passwordContainer)
        }

        if(!s.lastNameValid) {
            displayErrorContainer(lastNameContainer)
        } else {
            displayNoContainer(lastNameContainer)
        }

        if(!s.firstNameValid) {
            displayErrorContainer(firstNameContainer)
        } else {
            displayNoContainer(firstNameContainer)
        }

        displayErrorMsg(getString(R.string.error_msg_form_required))
    }

    // UI
    private fun init() {
        llBtnContent.visibility = View.VISIBLE
    }

    private fun goLoginPage() {
        // Fires in addition to the event tracked by the tvConnectWithoutLogin click.
        TrackerManager.trackEvent("login_in_button")
        LoginActivity.start(this)
    }

    /**
     * Resets all four containers first, so at most one is accented at a time. A null view leaves
     * them all reset without moving focus.
     */
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(firstNameContainer)
        displayNoContainer(lastNameContainer)
        displayNoContainer(emailContainer)
        displayNoContainer(passwordContainer)
        view?.let {
            it.setBackgroundResource(R.drawable.btn_empty_accent)
            it.requestFocus()
        }

    }

    // FACEBOOK CALLBACK IN HERE
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the Facebook SDK never invokes the callback registered in
        // initFb.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }

        fun startWithNoHistory(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops the existing task, so Back from this screen cannot
            // return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
