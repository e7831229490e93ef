/*
 * Marks the activity as fetching DDF data, then starts two child coroutines in the same scope.
 * CollectPagesCoroutine fills MainActivity.pendingDownloads with the repository's errors, and
 * CollectItemsCoroutine fills MainActivity.installedModules with its warnings. Neither child is
 * awaited, so invokeSuspend returns while they may still be running, and the Job of the second
 * launch is its result. As in the children, create binds a new instance to the scope in p$, and
 * invoke runs create followed by invokeSuspend.
 */
package app.pump.ui;

import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(
    c = "com.renbevik.deltadrivetool.pumpapp.PumpActivity$processAllPages$2",
    f = "PumpActivity.kt",
    l = {},
    m = "invokeSuspend"
)
public final class FetchDdfDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final PumpActivity activity;

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        CoroutineScope $this$async = this.p$;
        // The state is set before either child starts, so it changes before any list is filled.
        PumpActivity.setConnectionState(activity, "FetchDDFData");
        // The children get a null completion in their constructor; launch passes the real one when
        // it calls their create.
        BuildersKt.launch($this$async, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectPagesCoroutine(null));
        return BuildersKt.launch($this$async, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectItemsCoroutine(null));
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
        }

        // Each run gets its own instance, which keeps p$ separate when the same lambda is launched
        // more than once.
        FetchDdfDataCoroutine cont = new FetchDdfDataCoroutine(activity, completion);
        cont.p$ = (CoroutineScope)value;
        return (Continuation)cont;
    }

    @Override
    public final Object invoke(Object value, Object $result) {
        // Unit is passed as the result, so throwOnFailure never throws on this direct path.
        return ((FetchDdfDataCoroutine)this.create(value, (Continuation) $result)).invokeSuspend(Unit.INSTANCE);
    }

    public FetchDdfDataCoroutine(PumpActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }
}
