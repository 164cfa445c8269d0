/*
 * Tracks the phone's call state across broadcasts with two static fields: the last state seen and
 * the contact for the current call. An outgoing-call or ringing broadcast turns the number into a
 * Contact and, if its setting is on, starts CallNotifierService with it. The move back to idle
 * closes that banner, may start AfterCallNotifierService with the same contact, then clears it.
 * Both fields are static, so they last only as long as the process between broadcasts.
 */
package com.evdevio.location.mobile.call.locator.callerid.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdevio.location.mobile.call.locator.callerid.common.Constants;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.tasks.SearchTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;

/**
 * Follows the call state: shows the caller banner on an incoming (or outgoing) call when that
 * setting is on, and when the call ends dismisses it and shows the after-call details if that
 * setting is on.
 */
public class CallReceiver extends BroadcastReceiver {
    /**
     * Starts at idle, so an idle broadcast with no call before it does nothing.
     */
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Set when a call rings or goes out and cleared when it ends; startWithContact reads it.
     */
    private static Contact callContact;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh store for each broadcast; its reads still see the shared preferences file.
        PreferenceStore prefs = new PreferenceStore(context);
        // Outgoing-call broadcasts carry no call state here, so they return before lastState is
        // touched.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            callContact = contactFor(context, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            if (prefs.getBoolean("SETTINGS_OUTGOING_CALL")) {
                startWithContact(context, CallNotifierService.class);
            }
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // A repeated ringing broadcast without a number is skipped, so the banner is not
            // started twice. One that carries the number replaces the contact even if ringing was
            // already seen.
            if (number != null || !TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                callContact = contactFor(context, number);
                if (prefs.getBoolean("SETTINGS_INCOMING_CALL")) {
                    startWithContact(context, CallNotifierService.class);
                }
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && !TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
            // On the move to idle, any open banner is told to close by local broadcast, and its
            // service is also stopped.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.ACTION_DISMISS_CALL_NOTIFIER));
            context.stopService(new Intent(context, CallNotifierService.class));
            // If no contact was resolved when the call started, the idle broadcast's own number is
            // tried.
            if (callContact == null && number != null) {
                callContact = contactFor(context, number);
            }
            if (callContact != null && prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS")) {
                startWithContact(context, AfterCallNotifierService.class);
            }
            // Cleared after every call so the next call's after-call screen never shows this
            // caller.
            callContact = null;
        }
        // Offhook is recorded too, so an idle that follows offhook counts as the end of a call.
        lastState = state;
    }

    /**
     * Does nothing when the caller could not be resolved, for example because the number was null
     * or empty.
     */
    private static void startWithContact(Context context, Class<?> service) {
        if (callContact == null) {
            return;
        }
        Intent intent = new Intent(context, service);
        // The contact travels in the intent as a Serializable extra under this key.
        intent.putExtra("INCOMING_CALL_CONTACT_VALUE", callContact);
        context.startService(intent);
    }

    /**
     * The caller as the phone book or the saved numbers know it (an unknown number gets "Unknown"),
     * with the country and carrier the number lookup finds for it; a number without "+" is taken as
     * one of the home country, as the lookup screen does.
     */
    private static Contact contactFor(Context context, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        // Saved numbers are matched on the number with formatting stripped, e.g. "+44 20-123" is
        // looked up as "+4420123".
        Contact contact = ContactDatabase.getInstance().getContactByNumber(new Contact(null, number).getNormalizedNumber());
        if (contact == null) {
            contact = new Contact("Unknown", number);
            // Not a saved number: the phone book's PhoneLookup filter is queried for a display
            // name, and the first row's name is used.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            try (Cursor c = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    contact.name = c.getString(0);
                }
            } catch (RuntimeException e) {
                // no contacts provider or no permission: the number stays unnamed
            }
        }
        Country home = new PreferenceStore(context).get("KEY_HOME_COUNTRY", Country.class);
        // Example: with a home dial code of "+44", "0201" becomes "+44201". A number already
        // starting with "+", or any number when no home country is stored, is passed on as it is.
        String full = number.startsWith("+") || home == null ? number : home.getDialCode() + number.replaceFirst("^0", "");
        // search() runs here on the broadcast's thread, not on a worker, and only carrier and
        // country are taken from its result, so the name found above is kept.
        Contact found = new SearchTask(context, full, null).search();
        if (found != null) {
            contact.carrier = found.carrier;
            contact.country = found.country;
        }
        return contact;
    }
}
