package app.pump.protect;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.LeakageProtectionFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the leakage-protection page's addresses 0x0C49 to 0x0C4C for fragment, in order on the
 * current thread.
 */
@e(c = "presentation.pump_function_page.protect_function_page.LeakageProtectionFragment$requestData$2", f = "LeakageProtectionFragment.kt", l = {}, m = "invokeSuspend")
public final class LeakageProtectionRequestData extends h_2 implements p {
    public d0_2 p$;
    public final LeakageProtectionFragment fragment;

    // fragment must be non-null; otherwise fragment.new in j throws NullPointerException.
    public LeakageProtectionRequestData(LeakageProtectionFragment LeakageProtectionFragment, d completion) {
        super(2, completion);
        fragment = LeakageProtectionFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion ends in an exception instead of a new instance.
        if (completion != null) {
            LeakageProtectionRequestData requestData = new LeakageProtectionRequestData(fragment, completion);
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((LeakageProtectionRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Receives the incoming value before any request is sent.
        h.b.i.a.a.A0(value);
        byte[] addrProtectionState = HexConverter.parseAddress("0x0C49");
        byte[] registerCount = {0, 1};
        LeakageProtectionFragment.QueryAndReadRunnable protectionStateTask = fragment.new QueryAndReadRunnable(addrProtectionState, registerCount);
        // A throwing run() stops the sequence, so later addresses are not requested.
        protectionStateTask.run();
            // 0x0C4A and 0x0C4B are also requested by the constant-pressure page.
            byte[] addrWaterStopState = HexConverter.parseAddress("0x0C4A");
            LeakageProtectionFragment.QueryAndReadRunnable waterStopStateTask = fragment.new QueryAndReadRunnable(addrWaterStopState, registerCount);
            waterStopStateTask.run();
                byte[] addrMachineStopState = HexConverter.parseAddress("0x0C4B");
                LeakageProtectionFragment.QueryAndReadRunnable machineStopStateTask = fragment.new QueryAndReadRunnable(addrMachineStopState, registerCount);
                machineStopStateTask.run();
                    byte[] addrRecordLeakCurrent = HexConverter.parseAddress("0x0C4C");
                    // Only 0x0C4C goes through WriteAndCheckRunnable; the three addresses before
                    // it use QueryAndReadRunnable.
                    LeakageProtectionFragment.WriteAndCheckRunnable recordLeakCurrentTask = fragment.new WriteAndCheckRunnable(addrRecordLeakCurrent, registerCount);
                    recordLeakCurrentTask.run();


        return l.a;
    }
}
