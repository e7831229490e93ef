package app.pump.protect;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.FrostFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the frost page's two addresses, 0x0248 then 0x0249, for fragment on the current thread.
 */
@e(c = "presentation.pump_function_page.protect_function_page.FrostFragment$requestData$2", f = "FrostFragment.kt", l = {}, m = "invokeSuspend")
public final class FrostRequestData extends h_2 implements p {
    public d0_2 p$;
    public final FrostFragment fragment;

    // fragment must be non-null; otherwise fragment.new in j throws NullPointerException.
    public FrostRequestData(FrostFragment FrostFragment, d completion) {
        super(2, completion);
        fragment = FrostFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion ends in an exception instead of a new instance.
        if (completion != null) {
            FrostRequestData requestData = new FrostRequestData(fragment, completion);
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((FrostRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Runs with the incoming value before either request.
        h.b.i.a.a.A0(value);
        byte[] addr01 = HexConverter.parseAddress("0x0248");
        byte[] registerCount = {0, 1};
        FrostFragment.WriteAndCheckRunnable addr01Task = fragment.new WriteAndCheckRunnable(addr01, registerCount);
        // If this run() throws, 0x0249 is never requested.
        addr01Task.run();
        byte[] addr02 = HexConverter.parseAddress("0x0249");
        FrostFragment.WriteAndCheckRunnable addr02Task = fragment.new WriteAndCheckRunnable(addr02, registerCount);
        addr02Task.run();


        return l.a;
    }
}
