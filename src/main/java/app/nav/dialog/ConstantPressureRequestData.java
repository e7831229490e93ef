package app.nav.dialog;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.ConstantPressureFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends one request per address of the constant-pressure page to fragment, in line order. Because
 * run() is called directly on the current thread, each step finishes before the next starts.
 */
@e(c = "presentation.pump_function_page.control_function_page.ConstantPressureFragment$requestData$2", f = "ConstantPressureFragment.kt", l = {}, m = "invokeSuspend")
public final class ConstantPressureRequestData extends h_2 implements p {
    public d0_2 p$;

    public final ConstantPressureFragment fragment;

    // fragment must be non-null; otherwise every fragment.new in j throws NullPointerException.
    public ConstantPressureRequestData(ConstantPressureFragment constantPressureFragment, d completion) {
        super(2, completion);
        fragment = constantPressureFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // A null completion never returns an instance: it ends in an exception, at the latest at
        // throw null.
        if (completion != null) {
            ConstantPressureRequestData requestData = new ConstantPressureRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a d0_2.
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        // Runs the body of the fresh instance built by i, never this one.
        return ((ConstantPressureRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Gets the incoming value before any request; if it throws, nothing is sent.
        h.b.i.a.a.A0(value);
        byte[] BY_speed_ordinal = HexConverter.parseAddress("0x0C00");
        // The same two-byte array goes to every task below.
        byte[] registerCount = {0, 1};

        ConstantPressureFragment.WriteAndCheckRunnable speedOrdinalTask = fragment.new WriteAndCheckRunnable(BY_speed_ordinal, registerCount);
        // An exception from any run() stops the sequence, so later addresses are not requested.
        speedOrdinalTask.run();
        byte[] PD_accel_sub_ordinal = HexConverter.parseAddress("0x0C01");
        ConstantPressureFragment.WriteAndCheckRunnable accelSubOrdinalTask = fragment.new WriteAndCheckRunnable(PD_accel_sub_ordinal, registerCount);
        accelSubOrdinalTask.run();
        byte[] addrStop1 = HexConverter.parseAddress("0x0801");
        ConstantPressureFragment.WriteAndCheckRunnable stop1Task = fragment.new WriteAndCheckRunnable(addrStop1, registerCount);
        stop1Task.run();
            byte[] addrStop2 = HexConverter.parseAddress("0x0802");
            ConstantPressureFragment.WriteAndCheckRunnable stop2Task = fragment.new WriteAndCheckRunnable(addrStop2, registerCount);
            stop2Task.run();
            byte[] addrStop3 = HexConverter.parseAddress("0x0803");
            ConstantPressureFragment.WriteAndCheckRunnable stop3Task = fragment.new WriteAndCheckRunnable(addrStop3, registerCount);
            stop3Task.run();
            byte[] addrDirection = HexConverter.parseAddress("0x010C");
            ConstantPressureFragment.WriteAndCheckRunnable directionTask = fragment.new WriteAndCheckRunnable(addrDirection, registerCount);
            directionTask.run();
            byte[] addrResetCode = HexConverter.parseAddress("0x010D");
            ConstantPressureFragment.WriteAndCheckRunnable resetCodeTask = fragment.new WriteAndCheckRunnable(addrResetCode, registerCount);
            resetCodeTask.run();
            // 0x010E is skipped, so this is not one continuous range from 0x010C.
            byte[] addrRetry = HexConverter.parseAddress("0x010F");
            ConstantPressureFragment.WriteAndCheckRunnable retryTask = fragment.new WriteAndCheckRunnable(addrRetry, registerCount);
            retryTask.run();
            // Send order follows the lines, not the addresses: 0x0C4A and 0x0C4B go before 0x0C02.
            byte[] addrHighLevelOpen = HexConverter.parseAddress("0x0C4A");
            ConstantPressureFragment.WriteAndCheckRunnable highLevelOpenTask = fragment.new WriteAndCheckRunnable(addrHighLevelOpen, registerCount);
            highLevelOpenTask.run();
            byte[] addrHighLevelClosed = HexConverter.parseAddress("0x0C4B");
            ConstantPressureFragment.WriteAndCheckRunnable highLevelClosedTask = fragment.new WriteAndCheckRunnable(addrHighLevelClosed, registerCount);
            highLevelClosedTask.run();
            byte[] addrPumpSizeInputMinute = HexConverter.parseAddress("0x0C02");
            ConstantPressureFragment.WriteAndCheckRunnable pumpSizeInputMinuteTask = fragment.new WriteAndCheckRunnable(addrPumpSizeInputMinute, registerCount);
            pumpSizeInputMinuteTask.run();
            byte[] addrElectricity = HexConverter.parseAddress("0x0C03");
            ConstantPressureFragment.WriteAndCheckRunnable electricityTask = fragment.new WriteAndCheckRunnable(addrElectricity, registerCount);
            electricityTask.run();
            byte[] addrTargetTime = HexConverter.parseAddress("0x0C04");
            ConstantPressureFragment.WriteAndCheckRunnable targetTimeTask = fragment.new WriteAndCheckRunnable(addrTargetTime, registerCount);
            targetTimeTask.run();


        return l.a;
    }
}
