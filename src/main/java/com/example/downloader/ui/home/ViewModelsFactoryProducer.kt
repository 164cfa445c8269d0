/*
 * Supplies a ViewModelProvider.Factory for the lazily produced owner.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer(
    private val fragment: Fragment,
    private val producer: Lazy<ViewModelStoreOwner>
) :  () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: HasDefaultViewModelProviderFactory? = producer.value as? HasDefaultViewModelProviderFactory

        // If the owner has no default factory, the fragment's own default factory is used instead.
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
