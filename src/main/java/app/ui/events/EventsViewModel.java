/*
 * Holds the events screen's state across configuration changes: the application, a tag taken from
 * the EventsFragment class's simple name, and two lists, one of event rows and one of request
 * data, which start empty.
 */
package app.ui.events;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.model.EventRequestData;
import app.model.EventsModel;

import com.renbevik.deltadrivetool.presentation.events.EventsFragment;

import java.util.ArrayList;

public final class EventsViewModel extends AndroidViewModel {
    public final Application mApplication;

    public ArrayList<EventsModel> eventEntries = new ArrayList<>();
    public ArrayList<EventRequestData> eventDetails = new ArrayList<>();

    public final String tag;

    public EventsViewModel(Application application) {
        super(application);

        Intrinsics.checkParameterIsNotNull(application, "application");
        this.mApplication = application;

        this.tag = EventsFragment.class.getSimpleName();

    }
}
