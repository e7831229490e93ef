/*
 * Hosts the user contact form through data binding. onCreateView inflates the binding, and
 * onActivityCreated then gets SettingsViewModel, fills the form from its selectedSetting, and
 * attaches ClickListener with action 0 to clear and 1 to submit. This order matters because
 * binding is lateinit and is only set in onCreateView.
 */
package com.renbevik.deltadrivetool.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renbevik.deltadrivetool.R
import app.trend.viewmodel.SettingsViewModel
import app.ui.binding.ContactFormBinding

class UserInfoFragment : Fragment() {
    /**
     * Left public so ClickListener can store the new User in the view model.
     */
    lateinit var userInfoViewModel: SettingsViewModel
    private lateinit var binding: ContactFormBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        userInfoViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        binding.form = userInfoViewModel.selectedSetting

        requireView().findViewById<Button>(R.id.clear).setOnClickListener(ClickListener(0, this))
        requireView().findViewById<Button>(R.id.submit).setOnClickListener(ClickListener(1, this))
    }

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposes the private binding to ClickListener. Calling it before onCreateView throws
         * UninitializedPropertyAccessException.
         */
        fun getBinding(fragment: UserInfoFragment): ContactFormBinding = fragment.binding
    }
}
