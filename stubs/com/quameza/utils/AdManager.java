/* Stand-in for the ad network's manager, which is not rebuilt: it shows no ad; after-ad code runs at once. */
package com.quameza.utils;

import android.content.Context;
import android.view.ViewGroup;

import java.util.concurrent.Callable;

public class AdManager {

    public AdManager(String screen, Context context) {
    }

    public void loadAd(int index, String placement) {
    }

    public void showBanner(int index, int size, ViewGroup container, boolean large) {
    }

    public void showAd(Callable<Void> afterAd, boolean loadNext, boolean force) {

        try {
            afterAd.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
