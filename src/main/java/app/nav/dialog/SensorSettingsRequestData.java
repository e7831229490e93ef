/*
 * Issues requests for five fixed register addresses for a SensorSettingsFragment inside a Kotlin
 * suspend lambda. invoke asks create for a new instance holding the same fragment and the given
 * scope, then runs that instance's invokeSuspend. The body parses each address with
 * HexConverter.parseAddress, wraps it and a shared count array in a SendTask of the fragment, and
 * runs each task before parsing the next address.
 */
package app.nav.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.download.HexConverter;
import presentation.pump_function_page.control_function_page.SensorSettingsFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "presentation.pump_function_page.control_function_page.SensorSettingsFragment$requestData$2", f = "SensorSettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class SensorSettingsRequestData extends SuspendLambda implements Function2<Object, Object, Object> {
    // create sets this on the copy it returns; invokeSuspend does not read it.
    public CoroutineScope p$;

    // create copies this reference into each new instance, so every task targets the same
    // fragment.
    public final SensorSettingsFragment fragment;

    public SensorSettingsRequestData(SensorSettingsFragment SensorSettingsFragment, Continuation completion) {
        // The arity of 2 matches Function2.
        super(2, completion);
        fragment = SensorSettingsFragment;
    }

    // Creates a fresh instance of this coroutine bound to the given scope and completion.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            SensorSettingsRequestData requestData = new SensorSettingsRequestData(fragment, completion);
            // The cast throws ClassCastException when value is not a CoroutineScope.
            requestData.p$ = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) requestData;
        }
        // Given null, this throws a NullPointerException naming completion, so create never
        // returns without an instance.
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    // Every call runs a new instance made by create, passing Unit as the result value.
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SensorSettingsRequestData) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Coroutine body: reads each register of the page one after another on the current thread.
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed Result is rethrown before any request starts.
        ResultKt.throwOnFailure(value);
        byte[] addr01 = HexConverter.parseAddress("0x0300");
        // One array object is shared by all five tasks.
        byte[] registerCount = {0, 1};

        SensorSettingsFragment.SendTask addr01Task = fragment.new SendTask(addr01, registerCount);
        addr01Task.run();

        byte[] sickSystem = HexConverter.parseAddress("0x031C");
            SensorSettingsFragment.SendTask sickSystemTask = fragment.new SendTask(sickSystem, registerCount);
            sickSystemTask.run();

        byte[] parsedAddress = HexConverter.parseAddress("0x0800");
            SensorSettingsFragment.SendTask parsedAddressTask = fragment.new SendTask(parsedAddress, registerCount);
            parsedAddressTask.run();

        // 0x0019 and 0x001A, the lowest addresses, are requested last, after 0x0300, 0x031C and
        // 0x0800.
        byte[] parsedAddress2 = HexConverter.parseAddress("0x0019");
            SensorSettingsFragment.SendTask parsedAddress2Task = fragment.new SendTask(parsedAddress2, registerCount);
            parsedAddress2Task.run();

        byte[] parsedAddress3 = HexConverter.parseAddress("0x001A");
            SensorSettingsFragment.SendTask parsedAddress3Task = fragment.new SendTask(parsedAddress3, registerCount);
            parsedAddress3Task.run();


        // The body has no suspension point, so it returns Unit right away; an exception from any
        // run call stops the remaining requests.
        return Unit.INSTANCE;
    }
}
