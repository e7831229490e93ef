/*
 * One listener class serves both buttons of the user-info form, and action picks the behaviour: 0
 * clears the form, and 1 validates and saves it. Both paths build a new User, hand it to the host
 * activity's bindParam and to the fragment's view model as the selected setting, and then show a
 * toast. The binding is read through UserInfoFragment.getBinding on each click, so clicks must
 * only come after the fragment has created its view and set userInfoViewModel in
 * onActivityCreated.
 */
package com.renbevik.deltadrivetool.presentation.settings

import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.renbevik.deltadrivetool.R
import app.callback.ScreenController
import app.model.User

class ClickListener constructor (
  private val action: Int,
  private val fragment: UserInfoFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        var binding = UserInfoFragment.getBinding(fragment)
        when (action) {
            0 -> {
                // A fresh, empty User replaces the bound form, which blanks every field.
                val formData = User()
                binding.form = formData

                (fragment.activity as ScreenController).bindParam(formData)
                fragment.userInfoViewModel.setSelectedSetting(formData)

                Toast.makeText(fragment.context, fragment.getString(R.string.USER_INFO_CLEARD), Toast.LENGTH_LONG).show()
            }
            1 -> {
                // Trimming makes a field holding only spaces count as empty in the checks below.
                val nameStr = binding.fullName.text.toString().trim()
                val emailStr = binding.email.text.toString().trim()
                val phoneStr = binding.phone.text.toString().trim()
                val companyStr = binding.company.text.toString().trim()

                // Saving needs all four fields to be non-empty and the email to match the Android
                // EMAIL_ADDRESS pattern.
                if (!TextUtils.isEmpty(emailStr) && !TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(companyStr) && Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
                    val formData = User()

                    formData.fullName = nameStr
                    formData.company = companyStr
                    formData.email = emailStr
                    formData.phone = phoneStr

                    (fragment.activity as ScreenController).bindParam(formData)
                    fragment.userInfoViewModel.setSelectedSetting(formData)

                    Toast.makeText(fragment.context, fragment.getString(R.string.USER_INFO_UPDATED_SUCCESSFULLY), Toast.LENGTH_LONG).show()

                } else {
                    // The email gets at most one error, and emptiness wins. An empty email shows
                    // the mandatory message, not the format message.
                    when {
                        TextUtils.isEmpty(emailStr) -> binding.email.error = fragment.getString(R.string.EMAIL_FIELD_MANDATORY)
                        !Patterns.EMAIL_ADDRESS.matcher(emailStr).matches() -> binding.email.error = fragment.getString(R.string.INCORRECT_EMAIL_FORMAT)
                    }

                    // Each remaining empty field is flagged on its own, so several errors can show
                    // at once.
                    if (TextUtils.isEmpty(nameStr))
                        binding.fullName.error = fragment.getString(R.string.NAME_MANDATORY)
                    if (TextUtils.isEmpty(companyStr))
                        binding.company.error = fragment.getString(R.string.COMPANY_FIELD_MANDATORY)
                    if (TextUtils.isEmpty(phoneStr))
                        binding.phone.error = fragment.getString(R.string.CONTACT_FIELDS_MANDATORY)

                }
            }
            else -> throw NullPointerException()
        }
    }
}
