/*
 * Lets the user edit their profile: name, email, phone, birthday, gender and picture, plus links
 * for help, contact, legal, logout and account deletion. Text changes and taps are passed to
 * EditProfileViewModel, which publishes EditProfileViewState objects on an Rx stream observed on
 * the main thread. Each state goes through render: renderView first fills the fields and gender,
 * then a single action in the state triggers its one-off effect, such as a toast, a dialog result,
 * a link or finishing. The picture flow runs from the avatar tap through the picker and
 * onActivityResult to the view model's upload, whose outcome comes back as another state.
 */
package com.jalnolin.barnaby.ui.profile.edit

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import android.view.View

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.intro.IntroActivity
import com.jalnolin.barnaby.ui.profile.edit.EditProfileViewState.ProfileActions
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity
import com.jalnolin.barnaby.utils.birthday
import com.jalnolin.barnaby.utils.IntentBasics
import com.jalnolin.barnaby.utils.onTextChanged
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    companion object {
        /**
         * Request code passed to startActivityForResult in selectPicture and matched in
         * onActivityResult to recognise the picker's result.
         */
        private const val PICK_IMAGE = 101

        /**
         * The intent carries no extras, because the user to edit comes from the view model's state
         * rather than from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }

    @Inject lateinit var viewModelFactory: EditProfileViewModel.Factory
    private lateinit var viewModel: EditProfileViewModel
    // Decides what tapping the avatar does. When true, a dialog offers to replace or delete the
    // picture; when false, the picker opens at once. It is set by setProfile and cleared by
    // deletePictureOK.
    private var hasProfilePicture = false
    // Identity of the last User written into the fields, compared with !== in renderView.
    private var shownUser: User? = null
    private lateinit var datePicker: DatePickerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        initViewModel()
        initView()
        toolbar.activateBackButton()
        initState()
        createDatePicker()
        TrackerManager.trackEvent("edit_profile_page_views")
    }

    // Limits the birthday choice to people aged 15 to 70. maxDate is today minus 15 years, so
    // someone born 16 years ago can be chosen and someone born 14 years ago cannot. minDate is
    // built from a fresh Calendar because now has already been shifted.
    private fun createDatePicker() {
        val now = Calendar.getInstance()
        datePicker = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        now.add(Calendar.YEAR, -15) // only 15+ users
        datePicker.maxDate = now
        val newNow = Calendar.getInstance()
        newNow.add(Calendar.YEAR, -70) // only 70- users
        datePicker.minDate = newNow
    }

    private fun displayDatePicker() = datePicker.show(fragmentManager, "Datepickerdialog")

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // java.util.Date counts years from 1900 and months from zero, so a picked year of 1990 is
        // passed as 90. The month index is passed through unchanged. The same formatted string
        // goes to the view model and to the dob field.
        val date = Date(year - 1900, monthOfYear, dayOfMonth)
        viewModel.setBirthDay(date.birthday())
        dob.setText(date.birthday())
    }

    // Each field highlights its own container when it is typed in, tapped or focused. Text edits
    // are also sent to the view model, which keeps the form values and validates them.
    private fun initView() {
        phone.onTextChanged { selectedContainer(phoneNumberContainer); viewModel.onPhoneNumberUpdated(it) }
        firstName.onTextChanged { selectedContainer(firstNameContainer); viewModel.onFirstNameUpdated(it) }
        lastName.onTextChanged { selectedContainer(lastNameContainer); viewModel.onLastNameUpdated(it) }
        email.onTextChanged { selectedContainer(emailContainer); viewModel.onEmailUpdated(it) }
        firstNameContainer.setOnClickListener { selectedContainer(firstNameContainer) }
        lastNameContainer.setOnClickListener { selectedContainer(lastNameContainer) }
        emailContainer.setOnClickListener { selectedContainer(emailContainer) }
        phoneNumberContainer.setOnClickListener { selectedContainer(phoneNumberContainer) }
        firstName.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(firstNameContainer) }
        email.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(emailContainer) }
        lastName.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(lastNameContainer) }
        phone.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(phoneNumberContainer) }
        // The avatar action only runs when checkReadPermissions returns true; otherwise it is
        // replayed from onRequestPermissionsResult.
        rlHeader.setOnClickListener { if (checkReadPermissions()) onClickAvatar() }
        dobContainer.setOnClickListener { selectedContainer(dobContainer); displayDatePicker() }
        tvLogOut.setOnClickListener { viewModel.onClickLogout() }
        tvDeleteAccount.setOnClickListener { deleteAccountConfirmation() }
        tvHelp.setOnClickListener { viewModel.onClickHelp() }
        tvContactUs.setOnClickListener { viewModel.onClickContactUs() }
        tvLegal.setOnClickListener { viewModel.onClickLegal() }
        tvUpdatePassword.setOnClickListener { TrackerManager.trackEvent("edit_profile_update_pwd_btn"); UpdatePasswordActivity.start(this) }
        // Gives focus to the toolbar so that no input field is focused when the screen opens.
        toolbar.requestFocus()
        llFemale.setOnClickListener { viewModel.onFemaleClicked() }
        llMale.setOnClickListener { viewModel.onMaleClicked() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is passed to the view model, which decides whether to emit ACTION_GO_BACK, so
            // Up is consumed here rather than finishing at once.
            android.R.id.home -> { viewModel.onClosedClicked(); return true }
        }
        return super.onOptionsItemSelected(item)
    }

    // Must run before any listener fires, because those listeners use the lateinit viewModel. The
    // Rx subscription is added to disposables; stream errors are only printed, and rendering
    // continues with no further states.
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditProfileViewModel::class.java)
        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // Ties the image view to this lifecycle; the matching ivProfile.onDestroy call is in
        // onDestroy.
        ivProfile.registerLifecycle(this.lifecycle)
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }) { it.printStackTrace() })
    }

    private fun onClickAvatar() = if (hasProfilePicture) openOptions() else selectPicture()

    private fun selectPicture() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        TrackerManager.trackEvent("edit_profile_upd_profile_pic")
        startActivityForResult(Intent.createChooser(intent, getString(R.string.edit_profile_select_pic)), PICK_IMAGE)
    }

    private fun openOptions() {
        val items = arrayOf<CharSequence>(getString(R.string.add_picture), getString(R.string.delete))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_picture))
        // Index 0 is the first item, add picture, which opens the picker again. Any other index,
        // here only delete, asks the view model to remove the picture.
        builder.setItems(items) { _, which ->
            if (which == 0)
                selectPicture()
            else
                viewModel.deletePicture()
        }
        builder.show()
    }

    private fun render(viewState: EditProfileViewState) {
        renderView(viewState)
        // renderView has already filled the fields from a new user, so each branch handles only
        // the one-off effect of this state.
        when (viewState.actions) {
            // Besides clearing highlights and focus, this state shows the user's picture, or a
            // gender avatar when there is none.
            ProfileActions.ACTION_NONE -> {
                initState()
                viewState.user.run { setProfile(this.picture, this.isMale()) }
            }
            ProfileActions.ACTION_UPLOAD_IMAGE_FAILED -> {
                Toasty.warning(this, getString(R.string.edit_profile_picture_failed)).show()
            }
            ProfileActions.ACTION_UPLOAD_IMAGE_SUCCESS -> {
                Toasty.success(this, getString(R.string.edit_profile_picture_ok)).show()
            }
            ProfileActions.ACTION_INCORRECT_EMAIL -> {
                selectedContainer(emailContainer)
                incorrectEmail()
            }
            ProfileActions.ACTION_EMPTY_FIELD -> displayEmptyFieldMessage(viewState)
            ProfileActions.ACTION_SHOW_PROGRESS -> showProgress()
            ProfileActions.ACITION_UPDATE_SUCCESSFULL -> updateSuccessful()
            ProfileActions.ACTION_ERROR_UPDATE -> errorUpdate()
            // When ConfigurationManager.urls is null, an empty string is passed to the contact and
            // link helpers.
            ProfileActions.ACTION_CONTACT_US -> contactUs(ConfigurationManager.urls?.contact_mail ?: "")
            ProfileActions.ACTION_HELP_US -> openLink(ConfigurationManager.urls?.faq ?: "")
            // The view model decides when to emit this after the Up button, so the activity only
            // finishes here.
            ProfileActions.ACTION_GO_BACK -> finish()
            ProfileActions.ACTION_OPEN_LEGAL -> openLink(ConfigurationManager.urls?.cgu ?: "")
            ProfileActions.ACTION_LOGOUT -> logout()
            // Account deletion goes out as a message to the contact address, with the user's names
            // in the title.
            ProfileActions.ACTION_DELETE_ACCOUNT -> deleteAccount(ConfigurationManager.urls?.contact_mail ?: "", viewState.user.names)
            ProfileActions.ACTION_DELETE_IMAGE_SUCCESS -> deletePictureOK()
        }
    }

    private fun deletePictureOK() {
        // The next avatar tap goes straight to the picker instead of the options dialog.
        hasProfilePicture = false
        Toasty.success(this, getString(R.string.edit_profile_delete_picture_ok)).show()
    }

    private fun deleteAccount(email: String, fullName: String) {
        IntentBasics.contactUs(this, email, String.format(getString(R.string.email_title_delete_accont), fullName))
    }

    private fun logout() {
        // IntroActivity is started before this activity finishes, so the screen is replaced rather
        // than just closed.
        IntroActivity.startWithNoHistory(this)
        finish()
    }

    private fun updateSuccessful() {
        Toasty.success(this, getString(R.string.edit_profile_success_msg)).show()
        finish()
    }

    private fun deleteAccountConfirmation() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirmation_delete_account_title))
                .setMessage(getString(R.string.confirmation_delete_account_msg))
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    viewModel.acceptDeleteAccount()
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    private fun errorUpdate() {
        Toasty.error(this, getString(R.string.edit_profile_error_msg)).show()
    }

    // Only email, last name and first name are marked from their validity flags. Each valid one is
    // cleared, so errors from an earlier attempt disappear. The birthday and phone containers are
    // left untouched.
    private fun displayEmptyFieldMessage(s: EditProfileViewState) {
        if (!s.emailValid) emailContainer.displayErrorContainer() else emailContainer.displayNoContainer()
        if (!s.lastNameValid) lastNameContainer.displayErrorContainer() else lastNameContainer.displayNoContainer()
        if (!s.firstNameValid) firstNameContainer.displayErrorContainer() else firstNameContainer.displayNoContainer()
        getString(R.string.error_msg_form_required).displayErrorMsg()
    }

    private fun renderView(state: EditProfileViewState) {
        // The fields are filled once per user, so later states keep what the user typed.
        if (state.user !== shownUser) renderUser(state.user)
        // A null isMale leaves both checkboxes as they were.
        state.isMale?.let { renderGender(it) }
    }

    private fun renderUser(user: User) {
        shownUser = user
        firstName.setText(user.first_name)
        lastName.setText(user.last_name)
        email.setText(user.email)
        phone.setText(user.phone_number ?: "")
        dob.setText(user.birthday?.birthday() ?: "")
        // Users with isFromFb set cannot reach the update-password screen.
        if (user.isFromFb) tvUpdatePassword.visibility = View.GONE else tvUpdatePassword.visibility = View.VISIBLE
    }

    private fun renderGender(isMale: Boolean) {
        // The two images are always opposite, so exactly one gender shows as selected.
        checkboxFemale.setImageResource(if (isMale) R.drawable.checkbox_unselected else R.drawable.checkbox_selected)
        checkboxMale.setImageResource(if (isMale) R.drawable.checkbox_selected else R.drawable.checkbox_unselected)
    }

    private fun setProfile(photoUrl: String?, isMale: Boolean) {
        // A null or blank URL, or a finishing activity, shows the bundled avatar for the gender,
        // and hasProfilePicture is left unchanged. Only a remote load sets it to true.
        if (photoUrl.isNullOrBlank() || isFinishing) {
            displayAvatar(isMale)
        } else {
            ivProfile.loadURLWithCornerFromAmazon(photoUrl, true)
            hasProfilePicture = true
        }
    }

    private fun displayAvatar(isMale: Boolean) {
        if (isMale) ivProfile.setImageResource(R.drawable.pic_male) else ivProfile.setImageResource(R.drawable.pic_female)
    }

    // Clears every highlight and takes focus off the phone field.
    private fun initState() {
        selectedContainer()
        phone.clearFocus()
        phoneNumberContainer.displayNoContainer()
    }

    // Every container is reset first, so at most one is highlighted. Called with no argument, it
    // only clears them.
    private fun selectedContainer(view: View? = null) {
        firstNameContainer.displayNoContainer()
        lastNameContainer.displayNoContainer()
        emailContainer.displayNoContainer()
        dobContainer.displayNoContainer()
        phoneNumberContainer.displayNoContainer()
        view?.setBackgroundResource(R.drawable.btn_empty_accent)
        view?.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the picker's own successful result with data is handled, and nothing is handled
        // once the activity is finishing. The chosen file is shown locally first and then given to
        // the view model to upload. The outcome arrives as ACTION_UPLOAD_IMAGE_SUCCESS or
        // ACTION_UPLOAD_IMAGE_FAILED.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && !isFinishing) {
            val uri = data.data
            val path = getImagePath(uri)
            val fileToUpload = File(path)
            ivProfile.loadFileWithCorner(fileToUpload)
            viewModel.updateProfilePicture(fileToUpload)
        }
    }

    private fun contactUs(emailContactUs: String) {
        IntentBasics.contactUs(this, emailContactUs, getString(R.string.edit_profile_your_feedbacks))
    }

    private fun openLink(url: String) {
        IntentBasics.showActionView(this, url)
    }

    // Resolves the picked content URI in two queries. The first reads column 0 of the URI's first
    // row. The text after its last colon is used as a media id, so "image:42" yields "42", and a
    // value with no colon is used whole. The second query looks up that id among the external
    // images and reads the DATA column as the file path.
    private fun getImagePath(uri: Uri): String {
        val projection: Array<String>? = null
        val selection = null
        val selectionArgs: Array<String>? = null
        val sortOrder = null
        val cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        cursor.moveToFirst()
        val imageLocation = cursor.getString(0)
        cursor.close()
        var filePath: String
        val id = imageLocation.substring(imageLocation.lastIndexOf(":") + 1)
        val whereClause = MediaStore.Images.Media._ID + " = ? "
        val cursor2 = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, whereClause, arrayOf(id), null)
        // Returns an empty path when the lookup by id yields no row, as for a picture that is not
        // in the device's media.
        if (cursor2.moveToFirst()) {
            val columnIndex = cursor2.getColumnIndex(MediaStore.Images.Media.DATA)
            filePath = cursor2.getString(columnIndex)
        } else {
            filePath = ""
        }
        cursor2.close()

        return filePath
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Replays the avatar action only for READ_PERMISSION_REQUEST and only when the first
        // result is a grant. An empty result array, which can happen when the request is
        // interrupted, does nothing.
        if (requestCode == READ_PERMISSION_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) onClickAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, releasing the image view that was registered in
        // initViewModel.
        ivProfile.onDestroy()
    }
}
