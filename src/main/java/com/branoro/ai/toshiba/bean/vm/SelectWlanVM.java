/*
 * Holds a guide image, a network SSID and a password for data binding. Each setter stores its
 * value and calls notifyPropertyChanged with a fixed id so bound views refresh. The getters return
 * the stored values, which are null until set.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;

import javax.inject.Inject;

public class SelectWlanVM extends BaseVM {

    @Bindable
    private Drawable guideImage;
    @Bindable
    private String ssid;
    @Bindable
    private String wifiPassword;

    @Inject
    public SelectWlanVM() {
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
