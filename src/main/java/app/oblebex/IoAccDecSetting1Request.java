/*
 * Wraps one run of the fragment's inner ReadRegisterTask as a two-argument suspend lambda that
 * holds a fragment and a byte array. Nothing in the body suspends, so invokeSuspend runs the task
 * to its end on the calling thread and returns Unit in a single step.
 */
package app.oblebex;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import presentation.oblebex_page.IO_AccDecSetting1Fragment;

/**
 * Coroutine body that runs the fragment's read task once with bytes; each launch gets its
 * own instance built by create.
 */
@DebugMetadata(c = "presentation.oblebex_page.IO_AccDecSetting1Fragment$requestDataFromDrive$2", f = "IO_AccDecSetting1Fragment.kt", l = {}, m = "invokeSuspend")
public final class IoAccDecSetting1Request extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope scope;

  public final IO_AccDecSetting1Fragment fragment;
  public final byte[] bytes;

  @Override
  public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
    // checkNotNullParameter throws on this null, so the throw null after it is never reached.
    if (completion == null) {
      Intrinsics.checkNotNullParameter(null, "completion");
      throw null;
    }
    IoAccDecSetting1Request request = new IoAccDecSetting1Request(fragment, bytes, completion);
    request.scope = (CoroutineScope) scope;
    return (Continuation<Unit>) (Continuation) request;
  }

  public IoAccDecSetting1Request(IO_AccDecSetting1Fragment fragment, byte[] bytes, Continuation completion) {
    super(2, completion);
    this.fragment = fragment;
    this.bytes = bytes;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Each call builds a fresh instance through create and runs that one, so two calls never share
    // a scope field.
    return ((IoAccDecSetting1Request) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // A new two-byte array {0, 1} is built on every run and passed after bytes.
    fragment.new ReadRegisterTask(bytes, new byte[] { (byte) 0, (byte) 1 }).run();
    return Unit.INSTANCE;
  }
}
