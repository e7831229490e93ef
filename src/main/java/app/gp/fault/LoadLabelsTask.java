/*
 * A coroutine body that copies every warning from the database repository into the shared
 * MainActivity.installedModules collection. ProcessAllPages launches it alongside LoadParamsTask,
 * which does the same for errors, so the two collections fill independently. create builds a fresh
 * task bound to the given scope. invoke calls create and then runs invokeSuspend at once.
 * invokeSuspend never suspends, so the task finishes in one pass.
 */
package app.gp.fault;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import app.data.entity.WarningItem;

import app.language.AppGlobals;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.renbevik.deltadrivetool.generalpurposeapp.GPActivity$processAllPages$2$2", f = "GPActivity.kt", l = {}, m = "invokeSuspend")
public final class LoadLabelsTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;

    public LoadLabelsTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion goes to the Kotlin null-check helper, which throws, so the throw after
        // it is never reached.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        LoadLabelsTask task = new LoadLabelsTask(completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((LoadLabelsTask) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows before any warning is copied.
        ResultKt.throwOnFailure(result);
        for (WarningItem warningItem : AppGlobals.getDatabaseRepos().getWarnings()) {
            MainActivity.ModuleHolder holder = MainActivity.moduleHolder;
            // Each warning is appended to the shared collection, and nothing here clears the
            // collection first.
            MainActivity.installedModules.add(warningItem);
        }
        return Unit.INSTANCE;
    }
}
