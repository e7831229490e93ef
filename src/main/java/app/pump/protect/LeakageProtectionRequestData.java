/*
 * Issues requests for the four addresses 0x0C49 to 0x0C4C for a LeakageProtectionFragment from a
 * Kotlin suspend lambda. invoke asks create for a fresh instance carrying the same fragment and
 * the given scope, then runs its invokeSuspend. Each address string is turned into bytes by
 * HexConverter.parseAddress and passed with a shared count array to an inner task of the fragment,
 * and that task's run returns before the next address is handled.
 */
package app.pump.protect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.LeakageProtectionFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.protect_function_page.LeakageProtectionFragment$requestData$2", f = "LeakageProtectionFragment.kt", l = {}, m = "invokeSuspend")
public final class LeakageProtectionRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // create writes the scope here on the copy it returns; invokeSuspend does not read it.
    public CoroutineScope p$;
    // Handed to each copy by create, so all four tasks are inner objects of this fragment.
    public final LeakageProtectionFragment fragment;

    public LeakageProtectionRequestData(LeakageProtectionFragment LeakageProtectionFragment, Continuation completion) {
        // Arity 2 matches Function2.
        super(2, completion);
        fragment = LeakageProtectionFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            LeakageProtectionRequestData requestData = new LeakageProtectionRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // Given null, this throws a NullPointerException naming completion, so create ends in an
        // exception here.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Runs a new instance made by create, passing Unit as the result value.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LeakageProtectionRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result is rethrown before any request.
        ResultKt.throwOnFailure(value);
        byte[] addrProtectionState = HexConverter.parseAddress("0x0C49");
        // The same array object is passed to all four tasks.
        byte[] registerCount = {0, 1};
        LeakageProtectionFragment.ReadStatusTask protectionStateTask = fragment.new ReadStatusTask(addrProtectionState, registerCount);
        protectionStateTask.run();
            // The address strings 0x0C4A and 0x0C4B are also requested by
            // ConstantPressureRequestData, through that page's own fragment.
            byte[] addrWaterStopState = HexConverter.parseAddress("0x0C4A");
            LeakageProtectionFragment.ReadStatusTask waterStopStateTask = fragment.new ReadStatusTask(addrWaterStopState, registerCount);
            waterStopStateTask.run();
                byte[] addrMachineStopState = HexConverter.parseAddress("0x0C4B");
                LeakageProtectionFragment.ReadStatusTask machineStopStateTask = fragment.new ReadStatusTask(addrMachineStopState, registerCount);
                machineStopStateTask.run();
                    byte[] addrRecordLeakCurrent = HexConverter.parseAddress("0x0C4C");
                    // Only 0x0C4C goes through ReadRequestTask; the three addresses before
                    // it use ReadStatusTask.
                    LeakageProtectionFragment.ReadRequestTask recordLeakCurrentTask = fragment.new ReadRequestTask(addrRecordLeakCurrent, registerCount);
                    recordLeakCurrentTask.run();


        // The body has no suspension point and catches nothing, so an exception from any run call
        // stops the requests after it.
        return Unit.INSTANCE;
    }
}
