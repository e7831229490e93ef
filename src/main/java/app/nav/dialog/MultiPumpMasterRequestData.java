/*
 * Sends thirteen fixed register requests for a MultiPumpMasterFragment from inside a Kotlin
 * suspend lambda. invoke uses create to make a new instance that holds the same fragment and the
 * scope it was given, and runs that instance's invokeSuspend straight away. For each address
 * string, the body calls HexConverter.parseAddress and builds a SendTask inner to the fragment
 * from the result and a shared count array. It calls run on that task before moving to the next
 * address. There is no suspension point, so the list is worked through in one pass and the result
 * is Unit.
 */
package app.nav.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.MultiPumpMasterFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.control_function_page.MultiPumpMasterFragment$requestData$2", f = "MultiPumpMasterFragment.kt", l = {}, m = "invokeSuspend")
public final class MultiPumpMasterRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // The scope given to create is written here on the new copy; invokeSuspend does not read it.
    public CoroutineScope p$;

    // Each copy made by create gets this same reference, so every SendTask below is built on one
    // fragment.
    public final MultiPumpMasterFragment fragment;

    public MultiPumpMasterRequestData(MultiPumpMasterFragment multiPumpMasterFragment, Continuation completion) {
        // The arity of 2 matches Function2; the SuspendLambda base stores completion.
        super(2, completion);
        fragment = multiPumpMasterFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Only a non-null completion produces an instance; the null path below throws.
        if (completion != null) {
            MultiPumpMasterRequestData requestData = new MultiPumpMasterRequestData(fragment, completion);
            // A value other than a CoroutineScope makes this cast throw ClassCastException.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // With null as its argument, this call throws a NullPointerException naming completion, so
        // create ends in an exception here.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Each call goes through create, so it runs a fresh instance with its own p$ and leaves this
    // one untouched; Unit.INSTANCE is the starting result value handed to invokeSuspend.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MultiPumpMasterRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result here is rethrown before any request is built; Unit passes through.
        ResultKt.throwOnFailure(value);
        byte[] TDCE_slave_work_state_real = HexConverter.parseAddress("0x091F");
        // All thirteen tasks receive this same array object rather than separate copies.
        byte[] registerCount = {0, 1};

        // 0x091F is requested first even though later requests include lower addresses such as
        // 0x0902.
        MultiPumpMasterFragment.SendTask slaveWorkStateRealTask = fragment.new SendTask(TDCE_slave_work_state_real, registerCount);
        slaveWorkStateRealTask.run();
        byte[] TDCE_relay_sign = HexConverter.parseAddress("0x0C0E");
        MultiPumpMasterFragment.SendTask relaySignTask = fragment.new SendTask(TDCE_relay_sign, registerCount);
        relaySignTask.run();
        // 0x0C32 to 0x0C34 come straight after 0x0C0E, ahead of 0x0C08 to 0x0C0B.
        byte[] addr01 = HexConverter.parseAddress("0x0C32");
        MultiPumpMasterFragment.SendTask addr01Task = fragment.new SendTask(addr01, registerCount);
        addr01Task.run();
            byte[] addr02 = HexConverter.parseAddress("0x0C33");
            MultiPumpMasterFragment.SendTask addr02Task = fragment.new SendTask(addr02, registerCount);
            addr02Task.run();
        byte[] addr03 = HexConverter.parseAddress("0x0C34");
            MultiPumpMasterFragment.SendTask addr03Task = fragment.new SendTask(addr03, registerCount);
            addr03Task.run();
        // 0x0C08 to 0x0C0B are requested in order, one task per address.
        byte[] TD_pump_on_off_state = HexConverter.parseAddress("0x0C08");
            MultiPumpMasterFragment.SendTask pumpOnOffStateTask = fragment.new SendTask(TD_pump_on_off_state, registerCount);
            pumpOnOffStateTask.run();
        byte[] TD_pump_state_real_out_ordinal = HexConverter.parseAddress("0x0C09");
            MultiPumpMasterFragment.SendTask pumpStateRealOutOrdinalTask = fragment.new SendTask(TD_pump_state_real_out_ordinal, registerCount);
            pumpStateRealOutOrdinalTask.run();
        byte[] TD_pump_control_code = HexConverter.parseAddress("0x0C0A");
            MultiPumpMasterFragment.SendTask pumpControlCodeTask = fragment.new SendTask(TD_pump_control_code, registerCount);
            pumpControlCodeTask.run();
        byte[] TD_pump_control_code_send_select = HexConverter.parseAddress("0x0C0B");
            MultiPumpMasterFragment.SendTask pumpControlCodeSendSelectTask = fragment.new SendTask(TD_pump_control_code_send_select, registerCount);
            pumpControlCodeSendSelectTask.run();
        // 0x0902 and 0x0903 sit between two runs of 0x0C addresses.
        byte[] TD_pump_work_state = HexConverter.parseAddress("0x0902");
            MultiPumpMasterFragment.SendTask pumpWorkStateTask = fragment.new SendTask(TD_pump_work_state, registerCount);
            pumpWorkStateTask.run();
        byte[] TD_pump_work_state_count = HexConverter.parseAddress("0x0903");
            MultiPumpMasterFragment.SendTask pumpWorkStateCountTask = fragment.new SendTask(TD_pump_work_state_count, registerCount);
            pumpWorkStateCountTask.run();
        // 0x0C0C and 0x0C0D close the list; 0x0C0E was already requested second.
        byte[] target_flow = HexConverter.parseAddress("0x0C0C");
            MultiPumpMasterFragment.SendTask targetFlowTask = fragment.new SendTask(target_flow, registerCount);
            targetFlowTask.run();
        byte[] target_pressure_pid = HexConverter.parseAddress("0x0C0D");
            MultiPumpMasterFragment.SendTask targetPressurePidTask = fragment.new SendTask(target_pressure_pid, registerCount);
            targetPressurePidTask.run();


        // No exception is caught in the body, so an exception thrown by run stops the requests
        // that remain and propagates to the caller of invoke.
        return Unit.INSTANCE;
    }
}
