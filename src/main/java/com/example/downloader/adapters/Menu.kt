/*
 * Pairs a menu entry's title and icon as integer values.
 */
package com.example.downloader.adapters

import androidx.annotation.Keep

@Keep
data class Menu(val title:Int, val icon: Int)
