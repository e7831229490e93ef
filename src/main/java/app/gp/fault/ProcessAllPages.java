package app.gp.fault;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that marks the activity as fetching and then starts the error and warning loads
 * from the caller's scope.
 */
@DebugMetadata(c = "com.renbevik.deltadrivetool.generalpurposeapp.GPActivity$processAllPages$2", f = "GPActivity.kt", l = {}, m = "invokeSuspend")
public final class ProcessAllPages extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final GPActivity activity;

    public ProcessAllPages(GPActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        // Every call gets a fresh instance bound to the same activity, so runs never share the
        // scope field.
        ProcessAllPages instance = new ProcessAllPages(this.activity, completion);
        instance.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((ProcessAllPages) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        h.b.i.a.a.A0(result);
        CoroutineScope coroutineScope = this.scope;
        // Set before either load starts, so the state is already visible while they run.
        GPActivity.setConnectionState(this.activity, "FetchDDFData");
        // Errors and warnings are loaded in two parallel jobs
        h.b.i.a.a.V(coroutineScope, null, 0, new LoadParamsTask(null), 3, null);
        // Only the second call's value is returned; the first one's value is dropped.
        return h.b.i.a.a.V(coroutineScope, null, 0, new LoadLabelsTask(null), 3, null);
    }
}
