/*
 * Coroutine body that asks for one group's detail by running the fragment's SendCommandTask with
 * the address text "0x31" followed by the hex of getGroupIndex(), and the payload {0, 10}. The
 * prefix and payload match those of FileCommandTask, where 10 is written as 0x0a. invoke makes a
 * fresh instance through create, storing the scope, then runs it with Unit on the caller's thread.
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

import support.format.MessageBuilder;

/* compiled from: GroupLayoutFragment.kt */
@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.GroupLayoutFragment$requestGroupDetail$2", f = "GroupLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class GroupLayoutDetailRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public GroupLayoutDetailRequest(GroupLayoutFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            GroupLayoutDetailRequest request = new GroupLayoutDetailRequest(this.fragment, completion);
            request.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) request;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((GroupLayoutDetailRequest) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // For group index 12, toHexString gives "c". That text goes to formatAndReplace with the
        // %2s pattern and the pair " " and "0", and "0x31" is put in front of the result.
        fragment.new SendCommandTask(HexConverter.parseAddress("0x31" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(fragment.getGroupIndex())}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4)), new byte[]{0, 10}).run();

        return Unit.INSTANCE;
    }

    public final GroupLayoutFragment fragment;
}
