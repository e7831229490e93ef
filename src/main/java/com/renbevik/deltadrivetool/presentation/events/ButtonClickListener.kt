/*
 * Handles clicks on the events screen. Each control gets its own listener, and the mode passed at
 * construction picks the action. Mode 0 refreshes the event list through
 * EventsFragment.requestEvents when AppGlobals.busyState reports a connection. Mode 5 reads the
 * frequency box, checks the value and scales it. Modes 1 to 4 parse an address and touch the
 * fragment's view model.
 */
package com.renbevik.deltadrivetool.presentation.events

import android.view.View
import android.widget.Toast
import app.common.util.text.StringArrayConverter
import app.language.AppGlobals
import app.download.HexConverter
import com.renbevik.deltadrivetool.R
import app.callback.ScreenController
import kotlin.math.roundToInt

class ButtonClickListener(private val mode : Int, private val fragment : EventsFragment) : View.OnClickListener{

    override fun onClick(v: View?) {
        when(mode){
            0 ->{
                // busyState is read with !!, so it must already hold a value. True is the
                // connected state, as in EventsFragment.onStart.
                if (AppGlobals.busyState.value!!) {
                    (fragment.activity as ScreenController)
                        .showMessage(fragment.getString(R.string.UPDATING_EVENTS), null)
                    // An empty actionName keeps populateList from expanding the active group,
                    // which it only does for "Detail".
                    fragment.actionName = ""
                    // initialized must be true before requestEvents, because the send tasks and
                    // handleResponse do nothing while it is false.
                    AppGlobals.initialized = true
                    fragment.requestEvents(fragment)
                }
                else{
                    Toast.makeText(fragment.context, fragment.getString(R.string.CONNECT_DRIVE_FOR_EVENTS), Toast.LENGTH_SHORT).show()
                }
            }
            1 ->{ //run
                val valToSend = HexConverter.parseAddress("")
                // the parsed value is not used; only the view model is touched
                fragment.eventsViewModel
            }
            2 ->{ //fwd
                val valToSend = HexConverter.parseAddress("")
                fragment.eventsViewModel
            }
            3 ->{ //rev
                val valToSend = HexConverter.parseAddress("")
                fragment.eventsViewModel
            }
            4 ->{ //stop
                val valToSend =  HexConverter.parseAddress("")
                fragment.eventsViewModel
            }
            5->{
                if(fragment.getFrqStatusEditText().getText() != null &&
                    fragment.getFrqStatusEditText().getText().isNotEmpty()) {
                    val inputValue = fragment.getFrqStatusEditText()
                        .getText().toString().toDouble()
                    // Only values strictly between 0 and 60 pass; 0, 60 and negatives show the
                    // toast.
                    if (inputValue > 0 && inputValue < 60) {
                        // Scales to an integer in hundredths. For example, 12.5 becomes 1250,
                        // which is hex "4e2" before it is fitted to four characters.
                        val data = (inputValue * 100).roundToInt()
                        var outputValue =
                            String.format("", StringArrayConverter.fitToLength(Integer.toHexString(data), 4).trim())
                        HexConverter.parseAddress("" + outputValue.replace(" ", "0"))
                        HexConverter.parseAddress("")
                        fragment.eventsViewModel
                    } else {
                        Toast.makeText(
                            fragment.context,
                            "Not an acceptable value",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    }
}
