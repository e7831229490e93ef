/*
 * A coroutine body that copies every error from the database repository into the shared
 * MainActivity.pendingDownloads collection. It is the error counterpart of LoadLabelsTask, and
 * ProcessAllPages launches both side by side. create makes a new instance holding the scope, and
 * invoke goes through create before calling invokeSuspend. The body has no suspension points and
 * returns Unit once the loop ends.
 */
package app.gp.fault;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import app.data.entity.ErrorItem;

import app.language.AppGlobals;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.renbevik.deltadrivetool.generalpurposeapp.GPActivity$processAllPages$2$1", f = "GPActivity.kt", l = {}, m = "invokeSuspend")
public final class LoadParamsTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;

    public LoadParamsTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion is rejected by the null-check helper throwing; the following throw is
        // unreachable.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        LoadParamsTask task = new LoadParamsTask(completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((LoadParamsTask) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so no errors are copied in that case.
        ResultKt.throwOnFailure(result);
        for (ErrorItem errorItem : AppGlobals.getDatabaseRepos().getErrors()) {
            MainActivity.ModuleHolder holder = MainActivity.moduleHolder;
            // Errors are added one by one in repository order, and this task never empties
            // pendingDownloads beforehand.
            MainActivity.pendingDownloads.add(errorItem);
        }
        return Unit.INSTANCE;
    }
}
