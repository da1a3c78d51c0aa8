/*
 * Gets the presenter's view once and stops without querying if there is no view, or if the view
 * has no context. The album list is created here and handed to queryPhotos on the IO dispatcher.
 * Once withContext resumes, the album list and the returned photos go to showPhotos together.
 */
package com.pelvalix.mirroring.smart.view.tv.cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The photo load AllPhotoFragment launches in its presenter's scope: loading, the MediaStore query
 * off the main thread, then the lists filled on the main thread and content or empty.
 * The second argument is the launch form's completion slot; it is not used.
 */
class LoadPhotosBlock(private val presenter: AllPhotoPresenter, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val view = presenter.view ?: return
        view.showLoading()
        val context = view.context ?: return
        val albums = ArrayList<AlbumItem>()
        val photos = withContext(Dispatchers.IO) { presenter.queryPhotos(context, albums) }
        presenter.showPhotos(photos, albums)
    }
}
