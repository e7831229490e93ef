/*
 * Coroutine body that requests one parameter, addressed by the fragment's groupIndex and
 * paramIndex. Each index is turned into hex and passed through MessageBuilder.formatAndReplace
 * with the %2s pattern and the pair " " and "0". Depending on the hosting activity, it runs either
 * a ParamReadTask with payload {0, 1} or a ParamWriteTask with payload {0, 15}, synchronously on
 * the coroutine's thread. create and invoke work as in the other request bodies: each call gets a
 * fresh instance with the scope stored.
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
import kotlin.text.StringsKt;

import app.download.HexConverter;

import support.format.MessageBuilder;

/* compiled from: EditedParameterFragment.kt */
@DebugMetadata(c = "com.renbevik.deltadrivetool.presentation.parameters.EditedParameterFragment$requestParameters$2", f = "EditedParameterFragment.kt", l = {}, m = "invokeSuspend")
public final class EditedParameterRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public EditedParameterRequest(EditedParameterFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            EditedParameterRequest request = new EditedParameterRequest(this.fragment, completion);
            request.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) request;
        }
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((EditedParameterRequest) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // This payload is used on the write path below.
        byte[] bArr = new byte[2];
        bArr[0] = 0;
        bArr[1] = 15;

        // For groupIndex 2 and paramIndex 17, the hex parts are "2" and "11". The two formatted
        // parts are joined directly, with no "0x" put in front.
        String str = MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.groupIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.paramIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4);
        // The pump activity uses a different request with a length of 1
        if (StringsKt.contains((CharSequence) String.valueOf(this.fragment.getActivity()), (CharSequence) "PumpActivity", false)) {
            // The match is case-sensitive and runs on the activity's toString text, which by
            // default holds its class name. A null activity gives "null" and takes the write path.
            // The address text is rebuilt here from the same inputs as str.
            EditedParameterFragment.ParamReadTask task = this.fragment.new ParamReadTask(HexConverter.parseAddress(MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.groupIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4) + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(this.fragment.paramIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4)), new byte[]{0, 1});
            task.run();
        } else {
            this.fragment.new ParamWriteTask(HexConverter.parseAddress(str), bArr).run();
        }

        return Unit.INSTANCE;
    }

    public final EditedParameterFragment fragment;
}
