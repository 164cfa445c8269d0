/*
 * Bookmark data passed through a Parcel by hand-written Parcelable code, where writer and reader
 * must keep the same order: id flag, optional id, title, url, logoUrl.
 */
package com.example.downloader.dialogs.bookmarks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Bookmark(var id: Int? = null, var title: String = "", var url: String = "", var logoUrl: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether an id follows
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(logoUrl)
    }

    companion object CREATOR: Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            // An id of 5 is written as 1 then 5; a null id is written as a single 0 and read back
            // as null.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            // These assertions hold for parcels made by writeToParcel, which always writes three
            // non-null strings.
            return Bookmark(id, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }
}
