/*
 * Copies every warning the database repository returns into the shared
 * MainActivity.installedModules collection, as a Kotlin suspend lambda that FetchDdfDataCoroutine
 * launches. It has no suspension points, so one invokeSuspend call does all the work and returns
 * Unit. The launcher gets a new instance from create, which stores the scope in p$. invoke chains
 * create and invokeSuspend for direct calls.
 */
package app.pump.ui;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.language.AppGlobals;
import app.data.entity.WarningItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
    c = "com.renbevik.deltadrivetool.pumpapp.PumpActivity$processAllPages$2$2",
    f = "PumpActivity.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CollectItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The result is cast to ArrayList, so the repository must return one. Warnings are added
        // to whatever installedModules already holds, which is not cleared first.
        Iterator<WarningItem> iterator = ((ArrayList<WarningItem>) (ArrayList) AppGlobals.getDatabaseRepos().getWarnings()).iterator();

        while(iterator.hasNext()) {
            WarningItem item = iterator.next();
            MainActivity.installedModules.add(item);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        if (completion == null) {
            // A null completion makes checkNotNullParameter throw, so create never builds an
            // instance without one.
            Intrinsics.checkNotNullParameter(null, "completion");
        }

        // Each call returns a new instance, so one lambda object can be launched many times, each
        // run with its own scope.
        CollectItemsCoroutine cont = new CollectItemsCoroutine(completion);
        cont.p$ = (CoroutineScope)value;
        return (Continuation)cont;
    }

    @Override
    public final Object invoke(Object value, Object $completion) {
        return ((CollectItemsCoroutine)this.create(value, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    public CollectItemsCoroutine(Continuation completion) {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2, completion);
    }
}
