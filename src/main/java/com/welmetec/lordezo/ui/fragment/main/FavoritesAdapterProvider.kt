/*
 * Supplies a new favorites adapter backed by an empty mutable list each time it is invoked.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.ui.adapter.ServersFavoritesAdapter

internal object FavoritesAdapterProvider : () -> ServersFavoritesAdapter {
    override fun invoke(): ServersFavoritesAdapter = ServersFavoritesAdapter(mutableListOf())
}
