/*
 * Asks the device about one parameter of a ParamLayoutFragment. It builds an address from the
 * selected group's id and the fragment's parameter index, then runs either a write or a read task
 * on it. It takes the form of a two-argument suspend lambda: invoke makes a fresh instance bound
 * to the given CoroutineScope and runs the body once without suspending.
 */
package app.ui.parameters;

import com.renbevik.deltadrivetool.presentation.parameters.ParamLayoutFragment;

import app.download.HexConverter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import support.format.MessageBuilder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.ParamLayoutFragment$requestParameters$2", f = "ParamLayoutFragment.kt", l = {}, m = "invokeSuspend")
public final class RequestParametersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ParamLayoutFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed result; invoke passes Unit, so that path carries on.
        ResultKt.throwOnFailure(result);
        // Address is "0x" + two zero-padded hex bytes: selected group id, then parameter index
        byte[] address = HexConverter.parseAddress("0x" + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.paramViewModel.getSelectedGroup().groupId)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.getParamIndex())}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4));
        // For example, a group id of 2 and a parameter index of 31 give hex "2" and "1f", padded
        // to "02" and "1f", so the address string is "0x021f". Reading the selected group throws
        // first if the view model has none set.
        byte[] quantity = {0, 15};
        // Pump screens are recognised when the string form of fragment.getContext() contains "PumpActivity".
        // They get ParamWriteTask with quantity {0, 1}, and the {0, 15} above goes unused.
        if (StringsKt.contains(String.valueOf(this.fragment.getContext()), "PumpActivity", false)) {
            ParamLayoutFragment.ParamWriteTask task = this.fragment.new ParamWriteTask(address, new byte[]{0, 1});
            task.run();
        } else {
            // The check is case-sensitive. A null context turns into the string "null" and
            // therefore also ends up here. Both tasks are run inline on the coroutine's thread.
            ParamLayoutFragment.ParamReadTask task = this.fragment.new ParamReadTask(address, quantity);
            task.run();
        }
        return Unit.INSTANCE;
    }

    public RequestParametersCoroutine(ParamLayoutFragment paramLayoutFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = paramLayoutFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        RequestParametersCoroutine requestParametersCoroutine = new RequestParametersCoroutine(this.fragment, completion);
        requestParametersCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) requestParametersCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call makes a new instance through create, so runs do not share scope or state.
        return ((RequestParametersCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
