/*
 * Coroutine body that reads the error items from the database repository and appends each one, in
 * list order, to the static MainActivity.pendingDownloads collection, then completes with Unit.
 */
package app.elevator;

import app.language.AppGlobals;
import app.data.entity.ErrorItem;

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

// Copies the stored error items into MainActivity's shared list.
@DebugMetadata(c = "com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity$processAllPages$2$1", f = "ElevatorActivity.kt", l = {}, m = "invokeSuspend")
public final class LoadPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receiver scope set by create(); the body never reads it.
    public CoroutineScope scope;

    public LoadPagesCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Fresh instance per run, carrying the scope; the instance handed to launch acts only as a
        // template.
        LoadPagesCoroutine coroutine = new LoadPagesCoroutine(completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((LoadPagesCoroutine) (Object) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failed Result; on a normal start it is Unit and
        // passes.
        ResultKt.throwOnFailure(obj);
        // The cast requires getErrors() to return an ArrayList; any other list type throws
        // ClassCastException.
        Iterator<ErrorItem> it = ((ArrayList<ErrorItem>) (ArrayList) AppGlobals.getDatabaseRepos().getErrors()).iterator();
        // An empty errors list adds nothing, and entries already in pendingDownloads stay, since
        // nothing clears the collection first.
        while (it.hasNext()) {
            ErrorItem errorItem = (ErrorItem) it.next();
            MainActivity.pendingDownloads.add(errorItem);
        }
        return Unit.INSTANCE;
    }
}
