/*
 * Sends requests for the three addresses 0x0C4F to 0x0C51 for a HighPressureFragment inside a
 * Kotlin suspend lambda. invoke builds a new instance through create, holding the same fragment
 * and the given scope, and runs its invokeSuspend. Each address is parsed with
 * HexConverter.parseAddress and given with a shared count array to an inner task of the fragment,
 * whose run returns before the next address is parsed.
 */
package app.pump.protect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.HighPressureFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.protect_function_page.HighPressureFragment$requestData$2", f = "HighPressureFragment.kt", l = {}, m = "invokeSuspend")
public final class HighPressureRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // create stores the scope here on the new copy; the body does not read it.
    public CoroutineScope p$;
    // Passed into every copy create makes, so all three tasks belong to the same fragment.
    public final HighPressureFragment fragment;

    public HighPressureRequestData(HighPressureFragment HighPressureFragment, Continuation completion) {
        // Arity 2 matches Function2.
        super(2, completion);
        fragment = HighPressureFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            HighPressureRequestData requestData = new HighPressureRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // With null given, this throws a NullPointerException that names completion.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Every call runs a fresh instance from create, with Unit as the starting result.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((HighPressureRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result is rethrown before the first request.
        ResultKt.throwOnFailure(value);
        byte[] addrStatus = HexConverter.parseAddress("0x0C4F");
        // All three tasks receive this one array instance.
        byte[] registerCount = {0, 1};
        // run is called directly, so the requests go out in ascending order, 0x0C4F first.
        HighPressureFragment.ReadRequestTask statusTask = fragment.new ReadRequestTask(addrStatus, registerCount);
        statusTask.run();
            byte[] addrWaterStopState = HexConverter.parseAddress("0x0C50");
            HighPressureFragment.ReadRequestTask waterStopStateTask = fragment.new ReadRequestTask(addrWaterStopState, registerCount);
            waterStopStateTask.run();
                byte[] addrStopWorkState = HexConverter.parseAddress("0x0C51");
                // Only 0x0C51 goes through ReadPollTask; the two addresses before it use
                // ReadRequestTask.
                HighPressureFragment.ReadPollTask stopWorkStateTask = fragment.new ReadPollTask(addrStopWorkState, registerCount);
                stopWorkStateTask.run();


        // No step suspends, so Unit comes back once the third run returns; an exception from an
        // earlier run skips the later ones.
        return Unit.INSTANCE;
    }
}
