/*
 * Lets code that only knows the owner reach the bottom sheet through listener.
 */
package com.example.downloader.dialogs.bookmarks

/**
 * What BookmarkOpenListener needs from the screen that lists the bookmark rows: [listener] leads to
 * the sheet that posts the chosen link and is dismissed.
 */
interface BookmarkSheetOwner {
    val listener: BookmarkBottomSheet
}
