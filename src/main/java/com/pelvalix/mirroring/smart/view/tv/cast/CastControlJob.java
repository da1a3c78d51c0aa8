/*
 * A coroutine body whose invoke calls syncPlayState once and returns Unit without ever suspending.
 * The TV's answer arrives later through the listener that syncPlayState registers.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Started once when the control screen opens: asks the TV what it is doing now, so the screen
 * (and the bars beneath it) start from the TV's real play state rather than the last one seen.
 */
public final class CastControlJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // the completion of a coroutine block; this block runs to its end at once
    public CastControlJob(Continuation<?> completion) {
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Only sends the request, so the coroutine finishes before the TV replies; with no TV
        // connected, it returns at once.
        CastControlPresenter.syncPlayState();
        return Unit.INSTANCE;
    }
}
