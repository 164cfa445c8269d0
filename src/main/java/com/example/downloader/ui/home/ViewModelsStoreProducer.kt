package com.example.downloader.ui.home

import androidx.lifecycle.ViewModelStoreOwner

/** Returns the owner producer's result as a ViewModelStoreOwner. */
class ViewModelsStoreProducer(
    private val producer: ViewModelsOwnerProducer
) : () -> ViewModelStoreOwner {
    /**
     * The cast succeeds because every Fragment is a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
