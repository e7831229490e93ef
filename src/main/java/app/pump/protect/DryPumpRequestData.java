package app.pump.protect;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.DryPumpFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the dry-pump page's addresses 0x0C41 to 0x0C48 for fragment, one after another on the
 * current thread.
 */
@e(c = "presentation.pump_function_page.protect_function_page.DryPumpFragment$requestData$2", f = "DryPumpFragment.kt", l = {}, m = "invokeSuspend")
public final class DryPumpRequestData extends h_2 implements p {
    public d0_2 p$;
    public final DryPumpFragment fragment;

    // fragment must be non-null; otherwise each fragment.new in j throws NullPointerException.
    public DryPumpRequestData(DryPumpFragment DryPumpFragment, d completion) {
        super(2, completion);
        fragment = DryPumpFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion ends in an exception, at the latest at throw null.
        if (completion != null) {
            DryPumpRequestData requestData = new DryPumpRequestData(fragment, completion);
            // Throws ClassCastException when value is not a d0_2.
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((DryPumpRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Called with the incoming value before any request; if it throws, nothing is sent.
        h.b.i.a.a.A0(value);
        byte[] addrProtectStart = HexConverter.parseAddress("0x0C41");
        // One array is shared by all eight tasks.
        byte[] registerCount = {0, 1};
        DryPumpFragment.QueryAndReadRunnable protectStartTask = fragment.new QueryAndReadRunnable(addrProtectStart, registerCount);
        // An exception from a run() skips every later address.
        protectStartTask.run();
            byte[] addrWorkStop = HexConverter.parseAddress("0x0C42");
            DryPumpFragment.QueryAndReadRunnable workStopTask = fragment.new QueryAndReadRunnable(addrWorkStop, registerCount);
            workStopTask.run();
                byte[] stringValue = HexConverter.parseAddress("0x0C43");
                DryPumpFragment.QueryAndReadRunnable stringValueTask = fragment.new QueryAndReadRunnable(stringValue, registerCount);
                stringValueTask.run();
                    byte[] parsedAddress3 = HexConverter.parseAddress("0x0C44");
                    DryPumpFragment.QueryAndReadRunnable parsedAddress3Task = fragment.new QueryAndReadRunnable(parsedAddress3, registerCount);
                    parsedAddress3Task.run();
                        byte[] addrCurrentType = HexConverter.parseAddress("0x0C45");
                        DryPumpFragment.QueryAndReadRunnable currentTypeTask = fragment.new QueryAndReadRunnable(addrCurrentType, registerCount);
                        currentTypeTask.run();
                            byte[] addrVoltageType = HexConverter.parseAddress("0x0C46");
                            DryPumpFragment.QueryAndReadRunnable voltageTypeTask = fragment.new QueryAndReadRunnable(addrVoltageType, registerCount);
                            voltageTypeTask.run();
                                byte[] addrDryRun = HexConverter.parseAddress("0x0C47");
                                DryPumpFragment.QueryAndReadRunnable dryRunTask = fragment.new QueryAndReadRunnable(addrDryRun, registerCount);
                                dryRunTask.run();
                                    byte[] addrOpenMount = HexConverter.parseAddress("0x0C48");
                                    // 0x0C48 goes through WriteAndCheckRunnable, while 0x0C41 to
                                    // 0x0C47 use QueryAndReadRunnable. Each address keeps its own
                                    // runnable type.
                                    DryPumpFragment.WriteAndCheckRunnable openMountTask = fragment.new WriteAndCheckRunnable(addrOpenMount, registerCount);
                                    openMountTask.run();


        return l.a;
    }
}
