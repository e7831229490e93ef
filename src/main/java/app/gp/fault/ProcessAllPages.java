/*
 * Starts the fault-data fetch for a GPActivity. It sets the activity's connection state to
 * "FetchDDFData" and then launches two child coroutines in the same scope: LoadParamsTask for the
 * error list and LoadLabelsTask for the warning list. create copies the activity into a new
 * instance and stores the scope, which invokeSuspend uses as the parent of both launches. The body
 * does not wait for the children, and its result is the Job returned by the second launch.
 */
package app.gp.fault;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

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
        // The null-check helper throws on a null completion, so the throw that follows is never
        // reached.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        ProcessAllPages instance = new ProcessAllPages(this.activity, completion);
        // The scope has to be set here, before invokeSuspend runs, because both launches use it as
        // their parent.
        instance.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((ProcessAllPages) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = this.scope;
        // The state is set before either load starts, so it is already in place while they run.
        GPActivity.setConnectionState(this.activity, "FetchDDFData");
        // Errors and warnings are loaded in two parallel jobs
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadParamsTask(null));
        // EmptyCoroutineContext adds nothing, so each child inherits the scope's context.
        // CoroutineStart.DEFAULT schedules each child right away, so the two loads can overlap.
        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLabelsTask(null));
    }
}
