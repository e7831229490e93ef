/*
 * Sends one command to the device for a GroupLayoutFragment. It builds an address from the
 * fragment's group count plus one and its group index, then runs a SendCommandTask with the byte
 * pair {0, 1}. It takes the form of a two-argument suspend lambda: invoke makes a fresh instance
 * bound to the given CoroutineScope and runs its body once without suspending.
 */
package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment;

import app.download.HexConverter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import support.format.MessageBuilder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment$requestParameterCount$2", f = "GroupLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class RequestParameterCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final GroupLayoutFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure; invoke always passes Unit, so that path
        // goes on to the send.
        ResultKt.throwOnFailure(result);
        // Address is "0x" + two zero-padded hex bytes: next group number, then group index
        GroupLayoutFragment.SendCommandTask task = this.fragment.new SendCommandTask(HexConverter.parseAddress("0x" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.getGroupCount() + 1)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.getGroupIndex())}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4)), new byte[]{0, 1});
        // For example, a group count of 3 and a group index of 10 give hex "4" and "a", padded to
        // "04" and "0a", so the task targets "0x040a". "%2s" sets only a minimum width, so a value
        // above 0xff gives three digits. run() is called directly, so the send finishes on the
        // coroutine's thread before Unit is returned.
        task.run();
        return Unit.INSTANCE;
    }

    public RequestParameterCountCoroutine(GroupLayoutFragment groupLayoutFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = groupLayoutFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        RequestParameterCountCoroutine requestParameterCountCoroutine = new RequestParameterCountCoroutine(this.fragment, completion);
        requestParameterCountCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) requestParameterCountCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call builds a new instance through create, so scope and state are not shared
        // between invocations.
        return ((RequestParameterCountCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
