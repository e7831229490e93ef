/*
 * Wraps one run of the fragment's inner ReadRequestTask as a two-argument suspend lambda that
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
import presentation.oblebex_page.Motor_MultiFuncSettingFragment;

/**
 * Coroutine body that runs the fragment's read task once with bytes; each launch gets its
 * own instance built by create.
 */
@DebugMetadata(c = "presentation.oblebex_page.Motor_MultiFuncSettingFragment$requestDataFromDrive$2", f = "Motor_MultiFuncSettingFragment.kt", l = {}, m = "invokeSuspend")
public final class MotorMultiFuncSettingRequest extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope scope;

  public final Motor_MultiFuncSettingFragment fragment;
  public final byte[] bytes;

  @Override
  public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
    // checkNotNullParameter throws on this null, so the throw null after it is never reached.
    if (completion == null) {
      Intrinsics.checkNotNullParameter(null, "completion");
      throw null;
    }
    MotorMultiFuncSettingRequest request =
        new MotorMultiFuncSettingRequest(fragment, bytes, completion);
    request.scope = (CoroutineScope) scope;
    return (Continuation<Unit>) (Continuation) request;
  }

  public MotorMultiFuncSettingRequest(
      Motor_MultiFuncSettingFragment fragment, byte[] bytes, Continuation completion) {
    super(2, completion);
    this.fragment = fragment;
    this.bytes = bytes;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Each call builds a fresh instance through create and runs that one, so two calls never share
    // a scope field.
    return ((MotorMultiFuncSettingRequest) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // A new two-byte array {0, 1} is built on every run and passed after bytes, while the fragment
    // and bytes stay the same across copies.
    fragment.new ReadRequestTask(bytes, new byte[] { (byte) 0, (byte) 1 }).run();
    return Unit.INSTANCE;
  }
}
