/*
 * Returns the ViewModelStore of the lazily produced owner. The owner is created on the first
 * invoke.
 */
package com.example.downloader.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreOfOwner(private val producer: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return producer.value.viewModelStore
    }
}
