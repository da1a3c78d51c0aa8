/*
 * A suspend block run in the presenter's coroutine scope. It shows the loading state, queries the
 * songs on Dispatchers.IO with the application context, and hands the list to showSongs.
 */
package com.pelvalix.mirroring.smart.view.tv.cast

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The music load MusicListActivity launches in its presenter's scope: loading, the MediaStore
 * query off the main thread, then the playlist or the empty state.
 * The second argument is the launch form's completion slot; it is not used.
 */
class LoadMusicListBlock(private val presenter: MusicListPresenter, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the view is already gone, the block ends before any work; the scope argument is not
        // used.
        val view = presenter.view ?: return
        view.showLoadingState()
        // The view is cast to Context, so only views that are Contexts can run this. The
        // application context is used so the IO query holds no reference to the screen.
        val context = (view as Context).applicationContext
        val songs = withContext(Dispatchers.IO) { presenter.querySongs(context) }
        // withContext switches back, so showSongs runs on the dispatcher the block was launched
        // on, not on IO.
        presenter.showSongs(songs)
    }
}
