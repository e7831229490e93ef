package app.pump.protect;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.HighPressureFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the high-pressure page's addresses 0x0C4F to 0x0C51 for fragment, in order on the
 * current thread.
 */
@e(c = "presentation.pump_function_page.protect_function_page.HighPressureFragment$requestData$2", f = "HighPressureFragment.kt", l = {}, m = "invokeSuspend")
public final class HighPressureRequestData extends h_2 implements p {
    public d0_2 p$;
    public final HighPressureFragment fragment;

    // fragment must be non-null; otherwise fragment.new in j throws NullPointerException.
    public HighPressureRequestData(HighPressureFragment HighPressureFragment, d completion) {
        super(2, completion);
        fragment = HighPressureFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion ends in an exception, at the latest at throw null.
        if (completion != null) {
            HighPressureRequestData requestData = new HighPressureRequestData(fragment, completion);
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((HighPressureRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Gets the incoming value before any request.
        h.b.i.a.a.A0(value);
        byte[] addrStatus = HexConverter.parseAddress("0x0C4F");
        byte[] registerCount = {0, 1};
        HighPressureFragment.QueryAndReadRunnable statusTask = fragment.new QueryAndReadRunnable(addrStatus, registerCount);
        // A throwing run() leaves the later addresses unrequested.
        statusTask.run();
            byte[] addrWaterStopState = HexConverter.parseAddress("0x0C50");
            HighPressureFragment.QueryAndReadRunnable waterStopStateTask = fragment.new QueryAndReadRunnable(addrWaterStopState, registerCount);
            waterStopStateTask.run();
                byte[] addrStopWorkState = HexConverter.parseAddress("0x0C51");
                // Only 0x0C51 goes through WriteAndCheckRunnable; the two addresses before it use
                // QueryAndReadRunnable.
                HighPressureFragment.WriteAndCheckRunnable stopWorkStateTask = fragment.new WriteAndCheckRunnable(addrStopWorkState, registerCount);
                stopWorkStateTask.run();


        return l.a;
    }
}
