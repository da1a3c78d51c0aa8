/*
 * The view doubles as the Context, so it must be an Android Context or the cast throws.
 * queryVideos gets the application context, not the screen, on the IO dispatcher. After
 * withContext returns, showVideos gets the list in the launching scope.
 */
package com.pelvalix.mirroring.smart.view.tv.cast

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The video load VideoListActivity launches in its presenter's scope: loading, the MediaStore
 * query off the main thread, then the list or the empty state.
 * The second argument is the launch form's completion slot; it is not used.
 */
class LoadVideoCoroutine(private val presenter: VideoListPresenter, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No view means no load and no loading state.
        val view = presenter.view ?: return
        view.showLoading()
        val context = (view as Context).applicationContext
        val videos = withContext(Dispatchers.IO) { presenter.queryVideos(context) }
        presenter.showVideos(videos)
    }
}
