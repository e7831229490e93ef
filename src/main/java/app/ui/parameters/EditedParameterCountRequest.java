/*
 * Coroutine body that sends one write for the fragment's current group. The address is built from
 * "0x", the hex of groupCount + 1 and the hex of groupIndex, and the payload is {0, 1}. invoke
 * builds a fresh instance through create, which stores the scope, then runs invokeSuspend with
 * Unit. That body calls no suspend function and runs ParamWriteTask directly on the coroutine's
 * thread.
 */
package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.EditedParameterFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.download.HexConverter;

import support.format.MessageBuilder;

@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.EditedParameterFragment$requestParameterCount$2", f = "EditedParameterFragment.kt", l = {}, m = "invokeSuspend")
public final class EditedParameterCountRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public EditedParameterCountRequest(EditedParameterFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion is rejected by the parameter check, which throws before the throw null
        // below.
        if (completion != null) {
            EditedParameterCountRequest request = new EditedParameterCountRequest(this.fragment, completion);
            request.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) request;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((EditedParameterCountRequest) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure; invoke always passes Unit, so from there
        // the send goes ahead.
        ResultKt.throwOnFailure(result);

        // For example, groupCount 4 and groupIndex 10 pass "5" and "a" to formatAndReplace, each
        // with the %2s pattern and the pair " " and "0".
        fragment.new ParamWriteTask(HexConverter.parseAddress("0x" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(fragment.groupCount + 1)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(fragment.groupIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4)), new byte[]{0, 1}).run();

        return Unit.INSTANCE;
    }

    public final EditedParameterFragment fragment;
}
