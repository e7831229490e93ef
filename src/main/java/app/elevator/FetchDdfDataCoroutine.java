/*
 * Coroutine body that sets the activity's loading stage to "FetchDDFData" and starts two child
 * jobs in its own scope. One job fills MainActivity.pendingDownloads from the stored errors, and
 * the other fills installedModules from the stored warnings.
 */
package app.elevator;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Coroutine for processAllPages function
@DebugMetadata(c = "com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity$processAllPages$2", f = "ElevatorActivity.kt", l = {}, m = "invokeSuspend")
public final class FetchDdfDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receiver scope, set by create(); both child jobs are launched into it.
    public CoroutineScope scope;
    public final ElevatorActivity activity;

    public FetchDdfDataCoroutine(ElevatorActivity elevatorActivity, Continuation completion) {
        super(2, completion);
        this.activity = elevatorActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The instance built by the constructor only acts as a template; each run gets a fresh
        // copy that carries the scope and the completion.
        FetchDdfDataCoroutine coroutine = new FetchDdfDataCoroutine(activity, completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((FetchDdfDataCoroutine) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failed Result; on a normal start it is Unit and
        // passes.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = this.scope;
        ElevatorActivity.setLoadingStage(activity, "FetchDDFData");
        // launch returns at once, so the two loads can overlap; neither waits for the other, and
        // nothing here fixes their order.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPagesCoroutine(null));
        // The groups Job becomes the body's result; the pages Job is not returned, but as a child
        // of the same scope it still keeps that scope from completing until it is done.
        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGroupsCoroutine(null));
    }
}
