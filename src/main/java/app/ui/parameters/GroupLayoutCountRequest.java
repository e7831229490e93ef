/*
 * Coroutine body that runs the GroupLayoutFragment's SendCommandTask once, on the current thread,
 * with the fixed address text "0x2111" and the payload {0, 1}. This is the same pair the
 * edited-parameter group count sends through ParamWriteTask. invoke creates a fresh instance
 * through create, which stores the scope, and runs it with Unit.
 */
package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.download.HexConverter;

/* compiled from: GroupLayoutFragment.kt */
@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment$requestGroupCount$2", f = "GroupLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class GroupLayoutCountRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GroupLayoutCountRequest(GroupLayoutFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            GroupLayoutCountRequest request = new GroupLayoutCountRequest(this.fragment, completion);
            request.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) request;
        }
        // A null completion makes this check throw, so the throw null is not reached.
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((GroupLayoutCountRequest) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, and no command goes out.
        ResultKt.throwOnFailure(result);

        fragment.new SendCommandTask(HexConverter.parseAddress("0x2111"), new byte[]{0, 1}).run();

        return Unit.INSTANCE;
    }

    // The fragment whose SendCommandTask is run; every instance that create makes shares it.
    public final GroupLayoutFragment fragment;
}
