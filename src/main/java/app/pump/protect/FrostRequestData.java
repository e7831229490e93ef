/*
 * Issues requests for the two register addresses 0x0248 and 0x0249 through a FrostFragment,
 * wrapped as a Kotlin suspend lambda whose invoke builds a fresh instance via create and runs its
 * body at once.
 */
package app.pump.protect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.protect_function_page.FrostFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.protect_function_page.FrostFragment$requestData$2", f = "FrostFragment.kt", l = {}, m = "invokeSuspend")
public final class FrostRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create on the copy it returns; not read by the body.
    public CoroutineScope p$;
    // create hands this reference to every copy, so both tasks are built on one fragment.
    public final FrostFragment fragment;

    public FrostRequestData(FrostFragment FrostFragment, Continuation completion) {
        // Arity 2 matches Function2.
        super(2, completion);
        fragment = FrostFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            FrostRequestData requestData = new FrostRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // Given null, this throws a NullPointerException naming completion.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Runs a new instance from create with Unit as the result value.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((FrostRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result is rethrown before either request.
        ResultKt.throwOnFailure(value);
        byte[] addr01 = HexConverter.parseAddress("0x0248");
        // Both tasks get this same array object.
        byte[] registerCount = {0, 1};
        FrostFragment.SendCommandTask addr01Task = fragment.new SendCommandTask(addr01, registerCount);
        addr01Task.run();
        // Built only after the 0x0248 task's run has returned, so the two requests keep this
        // order.
        byte[] addr02 = HexConverter.parseAddress("0x0249");
        FrostFragment.SendCommandTask addr02Task = fragment.new SendCommandTask(addr02, registerCount);
        addr02Task.run();


        // Nothing suspends, so Unit is returned once both run calls finish; an exception from the
        // first run skips the second.
        return Unit.INSTANCE;
    }
}
