/*
 * Shows the device's contacts in a RecyclerView and mixes in native ads for users whose stored
 * is_premium flag is false. onCreate reads that flag, builds an interstitial AdLoader for
 * non-premium users, gets the ContactsViewModel and asks for READ_CONTACTS. Once the permission is
 * granted, loadContacts runs. It either uses the list cached in AppConfig or starts
 * LoadContactsTask and waits on the view model's isLoading LiveData. Both paths end in
 * populateContacts, which copies the contacts into a List<Object>, inserts ads and installs a new
 * ContactsAdapter.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ContactsLoadedCallback;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.tasks.ContactsLoadTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodels.ContactsViewModel;
import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodels.LoadContactsTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.adapters.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityPhoneContacts extends AppCompatActivity {
    /**
     * Obtained in onCreate through ViewModelProvider, so it is scoped to this activity and handed
     * back when the activity is recreated; loadContacts must only run after it is set.
     */
    public ContactsViewModel viewModel;
    public RecyclerView recyclerView;
    public ContactsAdapter adapter;
    /**
     * Loading indicator: loadContacts shows it while isLoading is false, and populateContacts
     * hides it.
     */
    public RelativeLayout loadingLayout;
    public ImageView backButton;
    /**
     * Read once in onCreate from the is_premium preference; when true, no ads are built, shown or
     * inserted into the list.
     */
    public boolean isPremium;
    /**
     * Built only for non-premium users, so these stay null when isPremium is true and every use of
     * adLoader sits behind an isPremium check.
     */
    public AdLoader.AdListener adListener;
    public AdLoader adLoader;

    /**
     * Returns a uniformly random int from i to i2 with both ends included, because nextInt(n)
     * yields 0 to n-1: randomBetween(0, 4) calls nextInt(5) and gives 0 to 4. i2 must be at least
     * i, or the bound is zero or negative and nextInt throws IllegalArgumentException. A new
     * Random is made on each call.
     */
    public final int randomBetween(int i, int i2) {
        return new Random().nextInt((i2 - i) + 1) + i;
    }

    /**
     * Fills the list straight from the AppConfig cache when it is flagged and present; otherwise
     * it makes sure the view model is loading and waits for isLoading to change.
     */
    public void loadContacts() {
        if (AppConfig.getInstance().contactsCached && AppConfig.getInstance().cachedContacts != null) {
            populateContacts(true);
            return;
        }
        ContactsViewModel contactsViewModel = this.viewModel;
        // start loading only when no contact source is present yet
        if (contactsViewModel.contactsSource == null) {
            contactsViewModel.isLoading.setValue(false);
            contactsViewModel.database = ContactDatabase.getInstance();
            new LoadContactsTask(contactsViewModel).execute(new Void[0]);
        }
        // The observer is tied to this activity's lifecycle. A true value hides the loading layout
        // and builds the list from viewModel.contactsSource, so that source must be set before
        // true is posted; a false value shows the loading layout. If the LiveData already holds a
        // value, as when the view model outlives a recreated activity, the observer receives it
        // once the activity is active.
        this.viewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingLayout.setVisibility(View.GONE);
                    populateContacts(false);
                    return;
                }
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both notifier services are stopped, if running, before the screen closes through the
        // system back path.
        boolean isServiceRunning = PhoneNumberLocatorApplication.isServiceRunning(ActivityPhoneContacts.this, AfterCallNotifierService.class);
        boolean isServiceRunning2 = PhoneNumberLocatorApplication.isServiceRunning(ActivityPhoneContacts.this, CallNotifierService.class);
        if (isServiceRunning) {
            stopService(new Intent(ActivityPhoneContacts.this, AfterCallNotifierService.class));
        }
        if (isServiceRunning2) {
            stopService(new Intent(ActivityPhoneContacts.this, CallNotifierService.class));
        }

        // Non-premium users get the interstitial before the back event is passed on; adLoader
        // exists only for them.
        if (!isPremium) {
            adLoader.showAd();
        }
        // Handing the event to the dispatcher lets the default handling close the activity, for
        // premium and non-premium users alike.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_phone_contacts);

        SharedPreferences sharedPreferences = PreferenceStore.getInstance(this).prefs;
        isPremium = sharedPreferences.getBoolean("is_premium",false);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // launchCount in the shared AppConfig rises by one on each creation of this activity,
        // including recreation after a configuration change.
        int counter = AppConfig.getInstance().launchCount;
        AppConfig.getInstance().launchCount = counter + 1;
        if (AppConfig.getInstance() == null) {
            throw null;
        }
        if (AppConfig.getInstance() == null) {
            throw null;
        }
        AppConfig config = AppConfig.getInstance();
        SystemClock.elapsedRealtime();
        if (config == null) {
            throw null;
        }

        // The ad listener and loader are created only here and only for non-premium users; every
        // later ad call checks isPremium first.
        if (!isPremium) {
            adListener = new AdHelper(this);
            adLoader = new AdLoader(this, adListener, AdType.MM_INTER_AM);
        }
        this.loadingLayout = findViewById(R.id.layoutLoading);
        this.recyclerView = findViewById(R.id.rvContacts);
        this.backButton = findViewById(R.id.imgBack);
        // The toolbar's back image shows the interstitial to non-premium users and then finishes
        // the activity; unlike onBackPressed, it leaves the notifier services running.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPremium) {
                    adLoader.showAd();
                }
                finish();
            }
        });

        // This must come before loadContacts, which dereferences viewModel whenever the AppConfig
        // cache is not usable.
        this.viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        Log.d("------------------->", "getPermissions: getPermissions() Called");

        String[] strArr = {"android.permission.READ_CONTACTS"};
        // 0 is PackageManager.PERMISSION_GRANTED. Without the grant, request code 1007 routes the
        // system's answer to onRequestPermissionsResult, which calls loadContacts only when every
        // result is a grant.
        if (ContextCompat.checkSelfPermission(this, strArr[0]) == 0) {
            Log.d("------------------->", "getPermissions: permissions already granted");

            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, strArr, 1007);
            Log.d("------------------->", "getPermissions: permissions failed");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] grantResults) {
        // Results for any other request code are ignored.
        if (i != 1007) {
            return;
        }
        // The loop returns at the first denied result, so contacts load only when every result is
        // a grant; an empty result, as after a cancelled dialog, loads nothing.
        if (grantResults.length > 0) {
            for (int i2 = 0; i2 < grantResults.length; i2++) {
                if (grantResults[i2] != 0) {
                    return;
                }
            }
            loadContacts();
        }
    }

    /**
     * Builds the adapter list from the AppConfig cache when isCached is true, or from
     * viewModel.contactsSource otherwise, and attaches a new adapter to the RecyclerView. For
     * non-premium users the list holds Contact objects plus entries taken from AppConfig
     * nativeAds.
     */
    public void populateContacts(boolean isCached) {
        ArrayList arrayList;
        if (isCached) {
            this.loadingLayout.setVisibility(View.GONE);
            final ArrayList cached2 = AppConfig.getInstance().cachedContacts;
            int i = 0;
            int i2 = 0;
            if (cached2 != null) {
                // The contacts are copied into a new list so that inserting ads leaves the cached
                // list unchanged.
                ArrayList arrayList2 = new ArrayList();
                for (Contact contact : (ArrayList<Contact>) cached2) {
                    arrayList2.add(contact);
                }
                // a native ad goes in after every ten contacts
                if (!isPremium) {
                    // i counts list positions, ads included, as the list grows. At each multiple
                    // of ten, i2 rises by 10. The first ad goes to index 10, right after ten
                    // contacts, and later ones go to i2 + 1 while that index stays inside the
                    // list. With 25 contacts: i = 10 puts an ad at 10 (size 26), i = 20 puts one
                    // at 21 (size 27), and the loop stops at i = 27.
                    while (i < arrayList2.size()) {
                        i++;
                        if (i % 10 == 0) {
                            i2 += 10;
                            // Picks one of up to five ads. An index past the end of nativeAds
                            // falls back to 0, so with two ads, indices 2 to 4 all give ad 0. With
                            // no ads, nothing is inserted.
                            int adIndex = randomBetween(0, 4);
                            if (AppConfig.getInstance().nativeAds.size() <= 0) {
                                continue;
                            } else {
                                if (adIndex >= AppConfig.getInstance().nativeAds.size()) {
                                    adIndex = 0;
                                }
                                if (i2 == 10) {
                                    // A failed insertion is only logged, and the loop carries on
                                    // without that ad.
                                    try {
                                        arrayList2.add(i2, AppConfig.getInstance().nativeAds.get(adIndex));
                                    } catch (IndexOutOfBoundsException e) {
                                        Log.e("list_ad", "insertion", e);
                                    }
                                } else if (i2 <= arrayList2.size() - 1) {
                                    try {
                                        arrayList2.add(i2 + 1, AppConfig.getInstance().nativeAds.get(adIndex));
                                    } catch (IndexOutOfBoundsException e) {
                                        Log.e("list_ad", "insertion", e);
                                    }
                                }
                            }
                        }
                    }
                }
                this.adapter = new ContactsAdapter((Context) this, (List<Object>) arrayList2, false);
            } else if (cached2.size() > 0) {
                this.adapter = new ContactsAdapter(this, cached2, false);
            } else {
                new ContactsLoadTask(this, new ContactsLoadedCallback() {
                    @Override
                    public void onContactsLoaded() {
                        ArrayList<Object> arrayList = new ArrayList<>();
                        for (Contact contact : (ArrayList<Contact>) cached2) {
                            arrayList.add(contact);
                        }
                        if (!isPremium) {
                            int length = 0;
                            int i = 0;
                            while (length < arrayList.size()) {
                                length++;
                                if (length % 10 == 0) {
                                    i += 10;
                                    int random1 = randomBetween(0, 4);
                                    if (AppConfig.getInstance().nativeAds.size() <= 0) {
                                        continue;
                                    } else {
                                        if (random1 >= AppConfig.getInstance().nativeAds.size()) {
                                            random1 = 0;
                                        }
                                        if (i == 10) {
                                            arrayList.add(i, AppConfig.getInstance().nativeAds.get(random1));
                                        } else if (i <= arrayList.size() - 1) {
                                            arrayList.add(i + 1, AppConfig.getInstance().nativeAds.get(random1));
                                        }
                                    }
                                }
                            }
                        }
                        adapter = new ContactsAdapter(ActivityPhoneContacts.this, cached2, false);
                    }
                }).execute(new Void[0]);
            }
        } else {
            int i3 = 0;
            int i4 = 0;
            arrayList = new ArrayList();
            // Same copy and ad insertion as the cached branch, applied here to the contacts the
            // view model loaded.
            for (Contact contact : this.viewModel.contactsSource.getContacts()) {
                arrayList.add(contact);
            }
            if (!isPremium) {
                while (i3 < arrayList.size()) {
                    i3++;
                    if (i3 % 10 == 0) {
                        i4 += 10;
                        int adIndex = randomBetween(0, 4);
                        if (AppConfig.getInstance().nativeAds.size() <= 0) {
                            continue;
                        } else {
                            if (adIndex >= AppConfig.getInstance().nativeAds.size()) {
                                adIndex = 0;
                            }
                            if (i4 == 10) {
                                try {
                                    arrayList.add(i4, AppConfig.getInstance().nativeAds.get(adIndex));
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e("list_ad a", "insertion", e);
                                }
                            } else if (i4 <= arrayList.size() - 1) {
                                try {
                                    arrayList.add(i4 + 1, AppConfig.getInstance().nativeAds.get(adIndex));
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e("list_ad", "insertion", e);
                                }
                            }
                        }
                    }
                }
            }
            this.adapter = new ContactsAdapter((Context) this, (List<Object>) arrayList, false);
        }

        // Orientation 1 is RecyclerView.VERTICAL and false keeps the normal order, so rows run top
        // to bottom.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
