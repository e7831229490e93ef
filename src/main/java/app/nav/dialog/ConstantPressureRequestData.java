/*
 * Issues requests for thirteen fixed register addresses on behalf of a ConstantPressureFragment,
 * packaged as a Kotlin suspend lambda. invoke calls create to build a fresh copy that carries the
 * same fragment and the given scope, then runs that copy's invokeSuspend at once. The body parses
 * each address string with HexConverter.parseAddress and hands the bytes, with one shared count
 * array, to a new SendTask of the fragment. Each task's run returns before the next address is
 * parsed. The body never suspends, so one call runs the whole list and returns Unit.
 */
package app.nav.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.ConstantPressureFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.control_function_page.ConstantPressureFragment$requestData$2", f = "ConstantPressureFragment.kt", l = {}, m = "invokeSuspend")
public final class ConstantPressureRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the scope given to create; it is set on the new copy that create returns, not on the
    // instance create is called on.
    public CoroutineScope p$;

    // create passes this reference into every copy it builds, so all copies build their SendTask
    // instances on the same fragment.
    public final ConstantPressureFragment fragment;

    public ConstantPressureRequestData(ConstantPressureFragment constantPressureFragment, Continuation completion) {
        // Arity 2 matches the two arguments of Function2.invoke; the SuspendLambda base keeps
        // completion.
        super(2, completion);
        fragment = constantPressureFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion skips to the check below, which throws, so create never returns null.
        if (completion != null) {
            ConstantPressureRequestData requestData = new ConstantPressureRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // Given null, this call throws a NullPointerException that names the completion parameter,
        // so the method ends in an exception instead of a value.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Every call builds a new instance through create and runs its body with Unit as the result
    // value, so the receiver itself never runs and separate calls never share a p$ value.
    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast through Object is needed because create is declared to return
        // Continuation<Unit>, not this class.
        return ((ConstantPressureRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows only when value holds a failed Result; the Unit passed by invoke goes straight
        // through.
        ResultKt.throwOnFailure(value);
        byte[] BY_speed_ordinal = HexConverter.parseAddress("0x0C00");
        // This one array instance, not a copy, is passed to all thirteen tasks below.
        byte[] registerCount = {0, 1};

        // fragment.new ties the task to this fragment as its enclosing instance; calling run
        // directly keeps the requests in exactly the order of these lines.
        ConstantPressureFragment.SendTask speedOrdinalTask = fragment.new SendTask(BY_speed_ordinal, registerCount);
        speedOrdinalTask.run();
        byte[] PD_accel_sub_ordinal = HexConverter.parseAddress("0x0C01");
        ConstantPressureFragment.SendTask accelSubOrdinalTask = fragment.new SendTask(PD_accel_sub_ordinal, registerCount);
        accelSubOrdinalTask.run();
        // 0x0801 to 0x0803 follow 0x0C01, so the requests do not go out in numeric address order.
        byte[] addrStop1 = HexConverter.parseAddress("0x0801");
        ConstantPressureFragment.SendTask stop1Task = fragment.new SendTask(addrStop1, registerCount);
        stop1Task.run();
            byte[] addrStop2 = HexConverter.parseAddress("0x0802");
            ConstantPressureFragment.SendTask stop2Task = fragment.new SendTask(addrStop2, registerCount);
            stop2Task.run();
            byte[] addrStop3 = HexConverter.parseAddress("0x0803");
            ConstantPressureFragment.SendTask stop3Task = fragment.new SendTask(addrStop3, registerCount);
            stop3Task.run();
            byte[] addrDirection = HexConverter.parseAddress("0x010C");
            ConstantPressureFragment.SendTask directionTask = fragment.new SendTask(addrDirection, registerCount);
            directionTask.run();
            byte[] addrResetCode = HexConverter.parseAddress("0x010D");
            ConstantPressureFragment.SendTask resetCodeTask = fragment.new SendTask(addrResetCode, registerCount);
            resetCodeTask.run();
            // 0x010E is not requested; the run jumps from 0x010D to 0x010F.
            byte[] addrRetry = HexConverter.parseAddress("0x010F");
            ConstantPressureFragment.SendTask retryTask = fragment.new SendTask(addrRetry, registerCount);
            retryTask.run();
            byte[] addrHighLevelOpen = HexConverter.parseAddress("0x0C4A");
            ConstantPressureFragment.SendTask highLevelOpenTask = fragment.new SendTask(addrHighLevelOpen, registerCount);
            highLevelOpenTask.run();
            byte[] addrHighLevelClosed = HexConverter.parseAddress("0x0C4B");
            ConstantPressureFragment.SendTask highLevelClosedTask = fragment.new SendTask(addrHighLevelClosed, registerCount);
            highLevelClosedTask.run();
            // 0x0C02 to 0x0C04 come last, after the higher addresses 0x0C4A and 0x0C4B.
            byte[] addrPumpSizeInputMinute = HexConverter.parseAddress("0x0C02");
            ConstantPressureFragment.SendTask pumpSizeInputMinuteTask = fragment.new SendTask(addrPumpSizeInputMinute, registerCount);
            pumpSizeInputMinuteTask.run();
            byte[] addrElectricity = HexConverter.parseAddress("0x0C03");
            ConstantPressureFragment.SendTask electricityTask = fragment.new SendTask(addrElectricity, registerCount);
            electricityTask.run();
            byte[] addrTargetTime = HexConverter.parseAddress("0x0C04");
            ConstantPressureFragment.SendTask targetTimeTask = fragment.new SendTask(addrTargetTime, registerCount);
            targetTimeTask.run();


        // Nothing catches exceptions here, so an exception from any run call leaves invokeSuspend
        // and cancels the requests still to come.
        return Unit.INSTANCE;
    }
}
