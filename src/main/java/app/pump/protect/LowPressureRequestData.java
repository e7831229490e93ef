/*
 * Sends requests for the three addresses 0x0C52 to 0x0C54 for a LowPressureFragment as a Kotlin
 * suspend lambda. invoke uses create to build a new instance holding the same fragment and the
 * given scope, then runs its invokeSuspend. Each address is parsed by HexConverter.parseAddress
 * and passed, with a shared count array, to an inner task of the fragment. That task's run returns
 * before the next address is parsed.
 */
package app.pump.protect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.LowPressureFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.protect_function_page.LowPressureFragment$requestData$2", f = "LowPressureFragment.kt", l = {}, m = "invokeSuspend")
public final class LowPressureRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create on the copy it returns; the body does not read it.
    public CoroutineScope p$;
    // create passes this to every copy, so all three tasks are built on the same fragment.
    public final LowPressureFragment fragment;

    public LowPressureRequestData(LowPressureFragment LowPressureFragment, Continuation completion) {
        // Arity 2 matches Function2.
        super(2, completion);
        fragment = LowPressureFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            LowPressureRequestData requestData = new LowPressureRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // With null given, this throws a NullPointerException naming completion.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Each call runs a fresh instance from create, with Unit as the result value.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LowPressureRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result is rethrown before the first request.
        ResultKt.throwOnFailure(value);
        byte[] addrStatus = HexConverter.parseAddress("0x0C52");
        // One array instance is shared by all three tasks.
        byte[] registerCount = {0, 1};
        // run is called directly, so 0x0C52 is handled fully before 0x0C53 is parsed.
        LowPressureFragment.QueryTask statusTask = fragment.new QueryTask(addrStatus, registerCount);
        statusTask.run();
            byte[] addrWaterStopState = HexConverter.parseAddress("0x0C53");
            LowPressureFragment.QueryTask waterStopStateTask = fragment.new QueryTask(addrWaterStopState, registerCount);
            waterStopStateTask.run();
                byte[] addrStopWorkState = HexConverter.parseAddress("0x0C54");
                // Only 0x0C54 goes through ReadTask; the two addresses before it use
                // QueryTask.
                LowPressureFragment.ReadTask stopWorkStateTask = fragment.new ReadTask(addrStopWorkState, registerCount);
                stopWorkStateTask.run();


        // Nothing suspends, so Unit is returned after the third run; an exception from any run
        // call skips the tasks after it.
        return Unit.INSTANCE;
    }
}
