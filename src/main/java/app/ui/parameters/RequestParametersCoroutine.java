package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.ParamLayoutFragment;

import app.download.HexConverter;
import runtime.util.StringArrayConverter;
import support.text.MessageBuilder;
import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one blocking request for the selected group's parameters; nothing in the body suspends.
 */
@c0.p.j.a.e(c = "com.renbevik.deltadrivetool.presentation.parameters.ParamLayoutFragment$requestParameters$2", f = "ParamLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class RequestParametersCoroutine extends c0.p.j.a.h_2 implements c0.s.b.p {
    public d0_2 scope;
    public final ParamLayoutFragment fragment;

    @Override
    public final Object j(Object result) {
        StringArrayConverter.throwOnFailure(result);
        // Address is "0x" + two zero-padded hex bytes: selected group id, then parameter index
        byte[] address = HexConverter.parseAddress("0x" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(ParamLayoutFragment.getViewModel(this.fragment).getSelectedGroup().groupId)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.paramIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4));
        // Example: groupId 3 and paramIndex 16 give "03" and "10", so the address is "0x0310". %2s
        // only pads, so either value above 255 gives three digits.
        byte[] quantity = {0, 15};
        // Pump screens are recognised when the string form of fragment.w() matches "PumpActivity".
        // They get PumpRequestTask with quantity {0, 1}, and the {0, 15} above goes unused.
        if (c0.x.g.a(String.valueOf(this.fragment.w()), "PumpActivity", false)) {
            ParamLayoutFragment.PumpRequestTask task = this.fragment.new PumpRequestTask(address, new byte[]{0, 1});
            task.run();
        } else {
            ParamLayoutFragment.RequestTask task = this.fragment.new RequestTask(address, quantity);
            task.run();
        }
        return c0.l.a;
    }

    public RequestParametersCoroutine(ParamLayoutFragment paramLayoutFragment, c0.p.d continuation) {
        super(2, continuation);
        this.fragment = paramLayoutFragment;
    }

    @Override
    public final c0.p.d<c0.l> i(Object value, c0.p.d<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        // Each start gets a fresh instance with its own scope.
        RequestParametersCoroutine requestParametersCoroutine = new RequestParametersCoroutine(this.fragment, completion);
        requestParametersCoroutine.scope = (d0_2) value;
        return (c0.p.d<c0.l>) (c0.p.d) requestParametersCoroutine;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((RequestParametersCoroutine) (Object) i(value, (c0.p.d) completion)).j(c0.l.a);
    }
}
