/*
 * Holds a guide image, a network SSID and a Wi-Fi password for data binding. Each setter stores
 * its value and calls notifyPropertyChanged with a fixed id, the same ids SelectWlanVM uses for
 * these three properties. The getters return the stored values, which are null until set.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;

import javax.inject.Inject;

public class WPSConfigStep1VM extends BaseVM {

    @Bindable
    private Drawable guideImage;
    @Bindable
    private String ssid;
    @Bindable
    private String wifiPassword;

    @Inject
    public WPSConfigStep1VM() {
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        notifyPropertyChanged(47);
    }

    public Drawable getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(Drawable guideImage) {
        this.guideImage = guideImage;
        notifyPropertyChanged(18);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
        notifyPropertyChanged(38);
    }
}
