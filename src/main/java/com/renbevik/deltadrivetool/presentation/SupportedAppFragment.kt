/*
 * Lists the installed feature modules and lets the user add one, uninstall one, or open the
 * selected one, switching the app language first where needed. onCreateView wires two buttons: the
 * fab opens a module picker that hides modules already installed, and the OK button either
 * navigates at once or first shows a language dialog. The installed names live in appList, loaded
 * from the shared repository in onCreateView and passed to the InstalledAppAdapter built in
 * onStart. showUninstallDialog edits that same list, saves it and refreshes the adapter.
 * setAppLocale applies a language choice to the default locale, the preferences, the resources
 * configuration and the repository.
 */
package com.renbevik.deltadrivetool.presentation

import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.renbevik.deltadrivetool.R
import app.ui.adapter.InstalledAppAdapter
import app.language.AppGlobals
import app.language.LanguageActivity
import app.ui.home.DialogDismissListener
import app.ui.home.DialogShowListener
import app.ui.home.SupportedAppCheckListener
import app.callback.FileNameListener

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Locale

class SupportedAppFragment : Fragment(),
    FileNameListener {
    /**
     * Content view of the add-module dialog, inflated once per onCreateView and reused each time
     * the fab is tapped.
     */
    @JvmField
    var rootView: View? = null

    /**
     * Names of installed modules; replaced with the repository's list in onCreateView and mutated
     * in place on uninstall.
     */
    private var appList = ArrayList<String>()
    private var localeTag: String? = null
    /**
     * Set only by setAppLocale; reading it before that call throws.
     */
    private lateinit var appLocale: Locale

    /**
     * One of the three spinner labels, derived once in onCreateView; setAppLocale does not change
     * it.
     */
    private lateinit var currentLanguage: String

    /**
     * Created in onStart, so showUninstallDialog must not run before the first onStart.
     */
    private lateinit var moduleAdapter: InstalledAppAdapter

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Takes the fragment rather than a Context because it stores the chosen Locale in the
         * fragment's appLocale field. Any code other than the two Chinese ones, including "EN",
         * falls back to Locale.US.
         */
        fun setAppLocale(
            context:
            SupportedAppFragment,
            appLanguage:
            String
        ) {

            when (appLanguage) {
                "zh-rTW" -> context.appLocale = Locale.TAIWAN
                "zh-rCN" -> context.appLocale = Locale.CHINA
                "EN" -> context.appLocale = Locale.US
                else -> context.appLocale = Locale.US
            }

            val resources: Resources = context.requireContext().resources
            val config: Configuration = resources.configuration
            // Every later Locale.getDefault() call in the process sees the new choice.
            Locale.setDefault(context.appLocale)
            // Startup (MyApplication, LanguageActivity) reads the choice under this key
            android.preference.PreferenceManager.getDefaultSharedPreferences(context.requireContext()).edit().putString("Locale.Helper.Selected.Language", context.appLocale.toLanguageTag()).apply()
            // Writing the locale into the shared configuration and then calling
            // updateConfiguration makes resources loaded afterwards use the new language.
            config.locale = context.appLocale
            context.requireContext().resources.updateConfiguration(config, context.requireContext().resources.displayMetrics)
            AppGlobals.getSharedRepository().saveLanguage(config.locales.get(0).toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // The fragment's own layout; rootView below is a separate tree shown only inside the
        // picker dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_installedapp, null, false)
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_supported_apps, null, false)

        view.findViewById<View>(R.id.fab).setOnClickListener(View.OnClickListener {
            // The picker offers three modules, so a list of size 3 means nothing is left to add.
            // The list is read when the fab is tapped, after the assignment further down has run.
            if (appList.size != 3) {
                // The listener is set on every open, and each time it gets a new
                // SupportedAppCheckListener for this fragment.
                rootView!!.findViewById<RadioGroup>(R.id.supportedAppList).setOnCheckedChangeListener(
                    SupportedAppCheckListener(
                        this
                    )
                )
                // Installed modules are hidden from the picker. rootView is inflated once per
                // fragment view, so each option's visibility is set again whenever the dialog opens.
                rootView!!.findViewById<View>(R.id.pump).visibility =
                    if (appList.contains(resources.getString(R.string.module_pump))) View.GONE else View.VISIBLE
                rootView!!.findViewById<View>(R.id.elevator).visibility =
                    if (appList.contains(resources.getString(R.string.module_elevator))) View.GONE else View.VISIBLE
                rootView!!.findViewById<View>(R.id.gp_app).visibility =
                    if (appList.contains(resources.getString(R.string.module_gp))) View.GONE else View.VISIBLE

                // the same view is reused, so detach it from a previously shown dialog
                (rootView!!.parent as? ViewGroup)?.removeView(rootView)

                // Builds a fresh dialog for each tap, around the reused rootView.
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                builder.setView(rootView)
                builder.setMessage(R.string.SELECT_APP_MESSAGE)
                // Both buttons get null listeners here. The fragment and the dialog are handed to
                // DialogShowListener, which runs once the dialog is shown.
                builder.setPositiveButton(R.string.ok, null).setNegativeButton("Cancel", null)

                val dialog: AlertDialog = builder.create()
                // With both flags off, neither back nor a tap outside closes the picker; only its
                // buttons can.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)

                dialog.setOnShowListener(DialogShowListener(this, dialog))

                dialog.show()
            } else
                Toast.makeText(context, "All modules are installed", Toast.LENGTH_SHORT).show()
        })

        // Assigned after the click listeners are set, but they read appList only when clicked.
        appList = AppGlobals.getSharedRepository().installedApps


        val resources: Resources = requireContext().resources
        val config: Configuration = resources.configuration
        // Locale.toString uses an underscore, e.g. Locale.TAIWAN gives "zh_TW" and maps to
        // "Traditional Chinese". Any other tag, such as "fr_FR", maps to "English".
        localeTag = config.locales.get(0).toString()
        when (localeTag) {
            "zh_CN" -> currentLanguage = "Simplified Chinese"
            "zh_TW" -> currentLanguage = "Traditional Chinese"
            "English" -> currentLanguage = "English"
            else -> currentLanguage = "English"
        }


        view.findViewById<View>(R.id.okButton).setOnClickListener(View.OnClickListener {
            // In English the module opens at once. Otherwise the user is first offered a language
            // change.
            if (currentLanguage == "English") {
                AppGlobals.lastMessage = AppGlobals.getSharedRepository().selectedFeature
                navigateToModule()
            } else {
                AppGlobals.lastMessage = AppGlobals.getSharedRepository().selectedFeature
                val languageDialog: AlertDialog

                // For the elevator module only a yes/no switch to English is offered. Every other
                // feature gets the full language spinner.
                if (AppGlobals.lastMessage.toString() == "elevator") {

                    languageDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
                    val title: String = getString(R.string.LANGUAGE_SETTING_TITLE)
                    languageDialog.setTitle(title)
                    val message: String = getString(R.string.APP_ENGLISH)
                    languageDialog.setMessage(message)
                    languageDialog.setCancelable(true)
                    languageDialog.setCanceledOnTouchOutside(false)

                    // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                    // BUTTON_NEGATIVE.
                    languageDialog.setButton(-1, resources.getString(R.string.yes), DialogInterface.OnClickListener { dialog, id ->
                        dialog.dismiss()
                        // The locale is switched before navigating, so the module's screen is
                        // built from English resources.
                        setAppLocale(this@SupportedAppFragment, "EN")

                            languageDialog.dismiss()
                            AppGlobals.lastMessage = AppGlobals.getSharedRepository().selectedFeature
                            navigateToModule()

                    })
                    // Answering no only closes the dialog; the module is not opened.
                    languageDialog.setButton(-2, resources.getString(R.string.no), LanguageDismissListener)
                }
                else {

                    val viewInflated: View = LayoutInflater.from(activity)
                        .inflate(R.layout.fragment_language_setting, null)
                    val spinner: Spinner = viewInflated.findViewById(R.id.spinner)
                    // The order matters: the positions 0, 1 and 2 are mapped to "EN", "zh-rCN" and
                    // "zh-rTW" in the selection listener below.
                    val items = ArrayList<String>()
                    items.add("English")
                    items.add("Simplified Chinese")
                    items.add("Traditional Chinese")
                    val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, items)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = adapter


                    // currentLanguage always holds one of the three labels, so getPosition finds a
                    // valid index.
                    val position: Int = adapter.getPosition(currentLanguage)
                    // The selection is set before the listener is attached. The listener's first
                    // callback then reports this same position and is skipped.
                    spinner.setSelection(position)

                    // only a change away from the last position switches the language
                    var lastPosition = spinner.selectedItemPosition

                    // Example: the current language is Simplified Chinese, so lastPosition starts
                    // at 1. The initial callback with 1 changes nothing. Picking 2 calls
                    // setAppLocale with "zh-rTW" and sets lastPosition to 2.
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            av: AdapterView<*>,
                            v: View, position: Int,
                            id: Long
                        ) {
                            if (lastPosition != position) {
                                when (position) {
                                    0 -> {
                                        setAppLocale(
                                            this@SupportedAppFragment,
                                            "EN"
                                        )
                                    }
                                    1 -> {
                                        setAppLocale(
                                            this@SupportedAppFragment,
                                            "zh-rCN"
                                        )
                                    }
                                    2 -> {
                                        setAppLocale(
                                            this@SupportedAppFragment,
                                            "zh-rTW"
                                        )
                                    }
                                }
                            }
                            // Updated even when unchanged, so a later pick is always compared with
                            // the latest selection.
                            lastPosition = position
                        }

                        override fun onNothingSelected(av: AdapterView<*>) {}
                    }

                    val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                    builder.setView(viewInflated)

                    // Cancel keeps the default behaviour and just closes the dialog. OK is rewired
                    // after the dialog is shown.
                    builder.setPositiveButton(R.string.ok, null).setNegativeButton("Cancel", null)

                    val dialog: AlertDialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)

                    // Inside onShow the parameter named dialog hides this variable and is only a
                    // DialogInterface. This alias gives access to getButton.
                    val shownDialog: AlertDialog = dialog
                    dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                        override fun onShow(dialog: DialogInterface) {

                            // getButton returns the button only after the dialog is shown, which
                            // is why this is done in onShow.
                            val positiveButton: Button = shownDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            // Setting the button's own click listener replaces the dialog's
                            // default handler, so OK no longer closes the dialog by itself. What
                            // happens on OK is left to DialogDismissListener.
                            positiveButton.setOnClickListener(DialogDismissListener(this@SupportedAppFragment, shownDialog))
                        }
                    })

                    // Both branches assign languageDialog exactly once, so the val is definitely
                    // set before it is shown.
                    languageDialog = dialog
                }
                languageDialog.show()
            }
        })
        return view
    }

    /**
     * A blank lastMessage does nothing. Besides the elevator and gp names, any other value, such
     * as an unknown name, goes to the pump destination.
     */
    fun navigateToModule() {
        if (!AppGlobals.lastMessage.isBlank()) {
            when (AppGlobals.lastMessage) {
                resources.getString(R.string.module_elevator) -> NavHostFragment.findNavController(this).navigate(
                    R.id.from_support_fragment_to_elevator,
                    null,
                    null,
                    null
                )

                resources.getString(R.string.module_gp) ->
                    NavHostFragment.findNavController(this).navigate(
                        R.id.from_support_fragment_to_gp,
                        null,
                        null,
                        null
                    )
                else -> NavHostFragment.findNavController(this).navigate(
                    R.id.from_support_fragment_to_pump,
                    null,
                    null,
                    null
                )

            }
        }
    }

    fun showUninstallDialog(appName: String) {
        val dialogMessage = "Do you want to uninstall this module?"
        val uninstallDialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        val title: String = getString(R.string.UNINSTALL_MODULE)
        uninstallDialog.setTitle(title)
        uninstallDialog.setMessage(dialogMessage)
        uninstallDialog.setCancelable(true)
        uninstallDialog.setCanceledOnTouchOutside(false)

        uninstallDialog.setButton(-1, resources.getString(R.string.yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // Throws if the hosting activity is not a LanguageActivity.
                val splitActivity: LanguageActivity = activity as LanguageActivity
                splitActivity.splitManager.deferredUninstall(listOf(appName))
                Toast.makeText(context, "Uninstalling module...", Toast.LENGTH_SHORT).show()

                // A removed module must not remain the selected feature, or the OK button would
                // try to open it.
                if (AppGlobals.getSharedRepository().selectedFeature
                    == appName)
                    AppGlobals.getSharedRepository().saveSelectedFeature("")
                // Removes the name from the list the adapter was built with, then persists the
                // shortened list.
                appList.remove(appName)
                AppGlobals.getSharedRepository()
                    .saveInstalledApps(appList)


                // Goes through the adapter's fragment to reach the view, which must exist when the
                // yes button is clicked.
                val adapter = moduleAdapter
                val fragment = adapter.fragment
                // Uses the same empty/non-empty visibility rule as onStart, so removing the last
                // module shows the empty view and hides OK.
                if (appList.size > 0) {
                    fragment.requireView().findViewById<View>(R.id.no_fileView).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.grouplayout).visibility = View.VISIBLE
                    fragment.requireView().findViewById<View>(R.id.okButton).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<View>(R.id.no_fileView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<View>(R.id.grouplayout).visibility = View.GONE
                    fragment.requireView().findViewById<View>(R.id.okButton).visibility = View.GONE
                }
                // notifyDataSetChanged redraws every row, so the removed module disappears from
                // the list.
                adapter.installedApps = appList
                adapter.notifyDataSetChanged()
            }
        })
        // Answering no only closes the dialog, and the module stays installed.
        uninstallDialog.setButton(-2, resources.getString(R.string.no), UninstallDismissListener)
        uninstallDialog.show()

    }

    override fun onStart() {
        super.onStart()


        // Runs on every start, so the empty view and the list reflect appList whenever the
        // fragment returns to the foreground.
        if (appList.size > 0) {
            requireView().findViewById<View>(R.id.no_fileView).visibility = View.GONE
            requireView().findViewById<View>(R.id.grouplayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.okButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.no_fileView).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.grouplayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.okButton).visibility = View.GONE
        }
        // A new adapter is built on each start, and showUninstallDialog later uses this latest
        // one.
        moduleAdapter = InstalledAppAdapter(
            this,
            appList, this
        )
        requireView().findViewById<RecyclerView>(R.id.installedAppListView).adapter = moduleAdapter
        requireView().findViewById<RecyclerView>(R.id.installedAppListView).layoutManager = LinearLayoutManager(context)

    }



    /**
     * The stored name is what the OK button later copies into AppGlobals.lastMessage and
     * navigateToModule matches against.
     */
    override fun onFileNameChanged(appName: String) {
        AppGlobals.getSharedRepository().saveSelectedFeature(appName)
    }
}
