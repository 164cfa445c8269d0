/*
 * Starts the app by updating the ad consent information and showing the consent form when one is
 * required. ConsentResultHandler receives the outcome, either from the form or from a failed
 * update. startCountdown, given one of the two delays, runs a timer that opens MainActivity and
 * finishes the splash. Destroying the activity cancels a running timer, so MainActivity is not
 * opened after the splash is gone.
 */
package com.example.downloader.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import app.extensions.ConsentResultHandler;
import app.extensions.DatabaseHolder;
import app.ui.SplashHolder;

import com.evdevio.location.mobile.call.locator.callerid.databinding.DownloaderSplashBinding;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The launcher: asks for the user's consent to ads, counts down and opens MainActivity.
 */
public final class SplashActivity extends AppCompatActivity {
    /** The countdown after consent was refused or could not be asked for. */
    public final long permissionDelayMs = 3000L;
    /** The countdown after consent was gathered, while the first ads load. */
    public final long readyDelayMs = 2000L;
    public CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DownloaderSplashBinding.inflate(getLayoutInflater()).getRoot());
        DatabaseHolder holder = DatabaseHolder.getInstance(this);
        ConsentResultHandler handler = new ConsentResultHandler(holder, new SplashHolder(this));
        // The first lambda runs once the update succeeds and shows the form only if required;
        // success and failure both end in onConsentResult.
        holder.dataStore.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, handler::onConsentResult),
                handler::onConsentResult);
    }

    public final void startCountdown(long delayMs) {
        // A second call restarts the countdown instead of running two timers, which would each
        // open MainActivity.
        if (countdown != null) {
            countdown.cancel();
        }
        // Ticks every second but does nothing on a tick; only onFinish acts.
        countdown = new CountDownTimer(delayMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }
}
