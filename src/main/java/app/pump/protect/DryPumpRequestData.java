/*
 * Sends requests for the eight consecutive addresses 0x0C41 to 0x0C48 for a DryPumpFragment from a
 * Kotlin suspend lambda. invoke makes a new instance through create, carrying the same fragment
 * and the given scope, and runs its invokeSuspend immediately. Each address string goes through
 * HexConverter.parseAddress, then into an inner task of the fragment together with a shared count
 * array, and run is called before the next address. The body never suspends and returns Unit after
 * the eighth task.
 */
package app.pump.protect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.DryPumpFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.protect_function_page.DryPumpFragment$requestData$2", f = "DryPumpFragment.kt", l = {}, m = "invokeSuspend")
public final class DryPumpRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // The scope given to create is stored on the new copy; invokeSuspend does not read it.
    public CoroutineScope p$;
    // Shared by every copy create makes, so all eight tasks are inner objects of one fragment.
    public final DryPumpFragment fragment;

    public DryPumpRequestData(DryPumpFragment DryPumpFragment, Continuation completion) {
        // Arity 2 matches Function2; the SuspendLambda base keeps completion.
        super(2, completion);
        fragment = DryPumpFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion falls through to the check below, which throws.
        if (completion != null) {
            DryPumpRequestData requestData = new DryPumpRequestData(fragment, completion);
            // Throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // With null given, this call throws a NullPointerException that names completion.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Each call runs a fresh instance from create, so the receiver only serves as a template
    // holding the fragment.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DryPumpRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows a failed Result before any address is parsed.
        ResultKt.throwOnFailure(value);
        byte[] addrProtectStart = HexConverter.parseAddress("0x0C41");
        // The same array instance goes to all eight tasks.
        byte[] registerCount = {0, 1};
        // run is called directly, so each PollTask returns before the next address is parsed, and
        // the addresses go out in ascending order.
        DryPumpFragment.PollTask protectStartTask = fragment.new PollTask(addrProtectStart, registerCount);
        protectStartTask.run();
            byte[] addrWorkStop = HexConverter.parseAddress("0x0C42");
            DryPumpFragment.PollTask workStopTask = fragment.new PollTask(addrWorkStop, registerCount);
            workStopTask.run();
                byte[] stringValue = HexConverter.parseAddress("0x0C43");
                DryPumpFragment.PollTask stringValueTask = fragment.new PollTask(stringValue, registerCount);
                stringValueTask.run();
                    byte[] parsedAddress3 = HexConverter.parseAddress("0x0C44");
                    DryPumpFragment.PollTask parsedAddress3Task = fragment.new PollTask(parsedAddress3, registerCount);
                    parsedAddress3Task.run();
                        byte[] addrCurrentType = HexConverter.parseAddress("0x0C45");
                        DryPumpFragment.PollTask currentTypeTask = fragment.new PollTask(addrCurrentType, registerCount);
                        currentTypeTask.run();
                            byte[] addrVoltageType = HexConverter.parseAddress("0x0C46");
                            DryPumpFragment.PollTask voltageTypeTask = fragment.new PollTask(addrVoltageType, registerCount);
                            voltageTypeTask.run();
                                byte[] addrDryRun = HexConverter.parseAddress("0x0C47");
                                DryPumpFragment.PollTask dryRunTask = fragment.new PollTask(addrDryRun, registerCount);
                                dryRunTask.run();
                                    byte[] addrOpenMount = HexConverter.parseAddress("0x0C48");
                                    // 0x0C48 goes through ReadTask, while 0x0C41 to
                                    // 0x0C47 use PollTask. Each address keeps its own
                                    // runnable type.
                                    DryPumpFragment.ReadTask openMountTask = fragment.new ReadTask(addrOpenMount, registerCount);
                                    openMountTask.run();


        // No exception is caught, so an exception from any run call skips the tasks after it.
        return Unit.INSTANCE;
    }
}
