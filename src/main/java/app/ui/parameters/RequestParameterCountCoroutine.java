package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment;

import app.download.HexConverter;
import runtime.util.StringArrayConverter;
import support.text.MessageBuilder;
import u.a.d0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one blocking request and returns at once; nothing in the body suspends.
 */
@c0.p.j.a.e(c = "com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment$requestParameterCount$2", f = "GroupLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class RequestParameterCountCoroutine extends c0.p.j.a.h_2 implements c0.s.b.p {
    public d0_2 scope;
    public final GroupLayoutFragment fragment;

    @Override
    public final Object j(Object result) {
        StringArrayConverter.throwOnFailure(result);
        // Address is "0x" + two zero-padded hex bytes: next group number, then group index
        GroupLayoutFragment.RequestTask task = this.fragment.new RequestTask(HexConverter.parseAddress("0x" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.groupCount + 1)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.groupIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4)), new byte[]{0, 1});
        // For groupCount 4 and groupIndex 10 the parts are "05" and "0a", giving "0x050a", with
        // quantity bytes {0, 1}. %2s only pads, so a value above 255 gives three digits.
        task.run();
        return c0.l.a;
    }

    public RequestParameterCountCoroutine(GroupLayoutFragment groupLayoutFragment, c0.p.d continuation) {
        super(2, continuation);
        this.fragment = groupLayoutFragment;
    }

    @Override
    public final c0.p.d<c0.l> i(Object value, c0.p.d<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        // Each start gets a fresh instance holding the given scope, so fields are not shared
        // between runs.
        RequestParameterCountCoroutine requestParameterCountCoroutine = new RequestParameterCountCoroutine(this.fragment, completion);
        requestParameterCountCoroutine.scope = (d0_2) value;
        return (c0.p.d<c0.l>) (c0.p.d) requestParameterCountCoroutine;
    }

    @Override
    public final Object g(Object value, Object completion) {
        return ((RequestParameterCountCoroutine) (Object) i(value, (c0.p.d) completion)).j(c0.l.a);
    }
}
