package app.nav.dialog;

import c0.l;
import c0.p.d;
import c0.p.j.a.e;
import c0.p.j.a.h_2;
import c0.s.b.p;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.MultiPumpMasterFragment;

import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the multi-pump master page's addresses for fragment one after another. Each run()
 * returns before the next task is built.
 */
@e(c = "presentation.pump_function_page.control_function_page.MultiPumpMasterFragment$requestData$2", f = "MultiPumpMasterFragment.kt", l = {}, m = "invokeSuspend")
public final class MultiPumpMasterRequestData extends h_2 implements p {
    public d0_2 p$;

    public final MultiPumpMasterFragment fragment;

    // fragment must be non-null, since every fragment.new in j throws NullPointerException
    // otherwise.
    public MultiPumpMasterRequestData(MultiPumpMasterFragment multiPumpMasterFragment, d completion) {
        super(2, completion);
        fragment = multiPumpMasterFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final d<l> i(Object value, d<?> completion) {
        // Without a completion no instance is built; the call ends in an exception, at the latest
        // at throw null.
        if (completion != null) {
            MultiPumpMasterRequestData requestData = new MultiPumpMasterRequestData(fragment, completion);
            // A value other than a d0_2 makes this cast throw ClassCastException.
            requestData.p$ = (d0_2) value;
            return (d<l>) (d) requestData;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object g(Object value, Object completion) {
        // Only the copy built by i runs its body, and p$ is set on that copy, not on this
        // instance.
        return ((MultiPumpMasterRequestData) (Object) i(value, (d) completion)).j(l.a);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object j(Object value) {
        // Called with the incoming value before the first request, so an exception here sends
        // nothing.
        h.b.i.a.a.A0(value);
        byte[] TDCE_slave_work_state_real = HexConverter.parseAddress("0x091F");
        // Shared by all tasks in this method rather than rebuilt for each address.
        byte[] registerCount = {0, 1};

        MultiPumpMasterFragment.WriteAndCheckRunnable slaveWorkStateRealTask = fragment.new WriteAndCheckRunnable(TDCE_slave_work_state_real, registerCount);
        // A throwing run() aborts the rest, and later addresses are then not requested.
        slaveWorkStateRealTask.run();
        byte[] TDCE_relay_sign = HexConverter.parseAddress("0x0C0E");
        MultiPumpMasterFragment.WriteAndCheckRunnable relaySignTask = fragment.new WriteAndCheckRunnable(TDCE_relay_sign, registerCount);
        relaySignTask.run();
        byte[] addr01 = HexConverter.parseAddress("0x0C32");
        MultiPumpMasterFragment.WriteAndCheckRunnable addr01Task = fragment.new WriteAndCheckRunnable(addr01, registerCount);
        addr01Task.run();
            // 0x0C32 to 0x0C34 are adjacent but still requested one at a time, each with
            // registerCount.
            byte[] addr02 = HexConverter.parseAddress("0x0C33");
            MultiPumpMasterFragment.WriteAndCheckRunnable addr02Task = fragment.new WriteAndCheckRunnable(addr02, registerCount);
            addr02Task.run();
        byte[] addr03 = HexConverter.parseAddress("0x0C34");
            MultiPumpMasterFragment.WriteAndCheckRunnable addr03Task = fragment.new WriteAndCheckRunnable(addr03, registerCount);
            addr03Task.run();
        byte[] TD_pump_on_off_state = HexConverter.parseAddress("0x0C08");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpOnOffStateTask = fragment.new WriteAndCheckRunnable(TD_pump_on_off_state, registerCount);
            pumpOnOffStateTask.run();
        byte[] TD_pump_state_real_out_ordinal = HexConverter.parseAddress("0x0C09");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpStateRealOutOrdinalTask = fragment.new WriteAndCheckRunnable(TD_pump_state_real_out_ordinal, registerCount);
            pumpStateRealOutOrdinalTask.run();
        byte[] TD_pump_control_code = HexConverter.parseAddress("0x0C0A");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpControlCodeTask = fragment.new WriteAndCheckRunnable(TD_pump_control_code, registerCount);
            pumpControlCodeTask.run();
        byte[] TD_pump_control_code_send_select = HexConverter.parseAddress("0x0C0B");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpControlCodeSendSelectTask = fragment.new WriteAndCheckRunnable(TD_pump_control_code_send_select, registerCount);
            pumpControlCodeSendSelectTask.run();
        // The order jumps between ranges: 0x0C08..0x0C0B, then 0x0902..0x0903, then
        // 0x0C0C..0x0C0D. They are sent in this order.
        byte[] TD_pump_work_state = HexConverter.parseAddress("0x0902");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpWorkStateTask = fragment.new WriteAndCheckRunnable(TD_pump_work_state, registerCount);
            pumpWorkStateTask.run();
        byte[] TD_pump_work_state_count = HexConverter.parseAddress("0x0903");
            MultiPumpMasterFragment.WriteAndCheckRunnable pumpWorkStateCountTask = fragment.new WriteAndCheckRunnable(TD_pump_work_state_count, registerCount);
            pumpWorkStateCountTask.run();
        byte[] target_flow = HexConverter.parseAddress("0x0C0C");
            MultiPumpMasterFragment.WriteAndCheckRunnable targetFlowTask = fragment.new WriteAndCheckRunnable(target_flow, registerCount);
            targetFlowTask.run();
        byte[] target_pressure_pid = HexConverter.parseAddress("0x0C0D");
            MultiPumpMasterFragment.WriteAndCheckRunnable targetPressurePidTask = fragment.new WriteAndCheckRunnable(target_pressure_pid, registerCount);
            targetPressurePidTask.run();


        return l.a;
    }
}
