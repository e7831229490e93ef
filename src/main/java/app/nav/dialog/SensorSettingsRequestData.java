package app.nav.dialog;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.SensorSettingsFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the sensor-settings page's five addresses for fragment, in line order on the current
 * thread.
 */
@e(c = "presentation.pump_function_page.control_function_page.SensorSettingsFragment$requestData$2", f = "SensorSettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class SensorSettingsRequestData extends h_2 implements p {
    public d0_2 p$;

    public final SensorSettingsFragment fragment;

    // fragment must be non-null; otherwise each fragment.new in j throws NullPointerException.
    public SensorSettingsRequestData(SensorSettingsFragment SensorSettingsFragment, d completion) {
        super(2, completion);
        fragment = SensorSettingsFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion ends in an exception instead of an instance.
        if (completion != null) {
            SensorSettingsRequestData requestData = new SensorSettingsRequestData(fragment, completion);
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        // Builds a fresh instance through i and runs that instance's body.
        return ((SensorSettingsRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Receives the incoming value before any request; an exception here sends nothing.
        h.b.i.a.a.A0(value);
        byte[] addr01 = HexConverter.parseAddress("0x0300");
        byte[] registerCount = {0, 1};

        SensorSettingsFragment.WriteAndCheckRunnable addr01Task = fragment.new WriteAndCheckRunnable(addr01, registerCount);
        // If this or any later run() throws, the remaining addresses are not requested.
        addr01Task.run();

        byte[] sickSystem = HexConverter.parseAddress("0x031C");
            SensorSettingsFragment.WriteAndCheckRunnable sickSystemTask = fragment.new WriteAndCheckRunnable(sickSystem, registerCount);
            sickSystemTask.run();

        byte[] parsedAddress = HexConverter.parseAddress("0x0800");
            SensorSettingsFragment.WriteAndCheckRunnable parsedAddressTask = fragment.new WriteAndCheckRunnable(parsedAddress, registerCount);
            parsedAddressTask.run();

        byte[] parsedAddress2 = HexConverter.parseAddress("0x0019");
            SensorSettingsFragment.WriteAndCheckRunnable parsedAddress2Task = fragment.new WriteAndCheckRunnable(parsedAddress2, registerCount);
            parsedAddress2Task.run();

        byte[] parsedAddress3 = HexConverter.parseAddress("0x001A");
            SensorSettingsFragment.WriteAndCheckRunnable parsedAddress3Task = fragment.new WriteAndCheckRunnable(parsedAddress3, registerCount);
            parsedAddress3Task.run();


        return l.a;
    }
}
