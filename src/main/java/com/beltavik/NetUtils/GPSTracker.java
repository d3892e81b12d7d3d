/*
 * Takes a one-time reading of the device position when constructed. It asks the location service
 * which providers are enabled, takes the network provider's last known fix and falls back to GPS,
 * then stores the coordinates in fields the getters return unchanged. canGetLocation reports only
 * that some provider was enabled, not that a fix was found. When no last known location exists,
 * latitude and longitude therefore stay 0.0. showSettingsAlert offers to open the system location
 * settings.
 */
package com.beltavik.NetUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known location from the enabled providers once, when created.
 */
public class GPSTracker {
    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The reading happens only here, so the getters never refresh it; a newer position needs a
        // new tracker.
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {
            return;
        }
        // Set before any fix is read, so it is true even when both providers return null or the
        // permission check throws.
        canGetLocation = true;
        try {
            Location location = null;
            // The network fix wins whenever it exists; GPS is read only when the network gives
            // null or is disabled.
            if (isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null && isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the coordinates then keep their 0.0
            // defaults.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system screen where location providers are switched on; this
                        // tracker does not re-read the position afterwards.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
