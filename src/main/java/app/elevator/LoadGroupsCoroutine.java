/*
 * Coroutine body that reads the warning items from the database repository and appends each one,
 * in list order, to the static MainActivity.installedModules collection, then completes with Unit.
 */
package app.elevator;

import app.language.AppGlobals;
import app.data.entity.WarningItem;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Copies the stored warning items into MainActivity's shared list.
@DebugMetadata(c = "com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity$processAllPages$2$2", f = "ElevatorActivity.kt", l = {}, m = "invokeSuspend")
public final class LoadGroupsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receiver scope set by create(); the body never reads it.
    public CoroutineScope scope;

    public LoadGroupsCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Fresh instance per run, carrying the scope; the instance handed to launch acts only as a
        // template.
        LoadGroupsCoroutine coroutine = new LoadGroupsCoroutine(completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((LoadGroupsCoroutine) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failed Result; on a normal start it is Unit and
        // passes.
        ResultKt.throwOnFailure(obj);
        // The cast requires getWarnings() to return an ArrayList; any other list type throws
        // ClassCastException.
        Iterator<WarningItem> it = ((ArrayList<WarningItem>) (ArrayList) AppGlobals.getDatabaseRepos().getWarnings()).iterator();
        // An empty warnings list adds nothing, and entries already in installedModules stay, since
        // nothing clears the collection first.
        while (it.hasNext()) {
            WarningItem warningItem = (WarningItem) it.next();
            MainActivity.installedModules.add(warningItem);
        }
        return Unit.INSTANCE;
    }
}
