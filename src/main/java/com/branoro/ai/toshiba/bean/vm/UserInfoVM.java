/*
 * Presents a user's profile to data-bound views and turns missing values into a localized "not
 * set" string at read time. init copies every field at once from a UserInfo, while each setter
 * updates one field and notifies listeners with a fixed id. getSex maps the stored enum to a
 * localized label, and getHideEmail builds a masked form of the email for display.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.UserInfo;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.util.TextUtil;

public class UserInfoVM extends BaseVM implements Cloneable {

    @Bindable
    private String id;
    @Bindable
    private Constants.SexType sex;
    @Bindable
    private String profilePicUrl;
    @Bindable
    private String birthYear;
    @Bindable
    private String address;
    @Bindable
    private String maritalStatus;
    /**
     * Defaults to "1" until init or setFamilySize replaces it.
     */
    @Bindable
    private String familySize = "1";
    @Bindable
    private String jobNature;
    @Bindable
    private String childStatus;
    @Bindable
    private String apartmentStatus;
    @Bindable
    private String email;


    public String getId() {
        return id;
    }

    /**
     * Stores the id without sending a change notification.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the male or female string for those two enum values; null or any other value yields
     * the not-set string. getSexType returns the raw enum.
     */
    public String getSex() {
        if (Constants.SexType.Type_Male.equals(sex)) {
            return MainApplication.getInstance().getString(R.string.male);
        } else if (Constants.SexType.Type_Female.equals(sex)) {
            return MainApplication.getInstance().getString(R.string.female);
        }
        return MainApplication.getInstance().getString(R.string.no_set);
    }

    public Constants.SexType getSexType() {
        return sex;
    }

    public void setSex(Constants.SexType sex) {
        this.sex = sex;
        notifyPropertyChanged(37);
    }


    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
        notifyPropertyChanged(34);
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }


    /**
     * Null and empty both read as the localized not-set string, so callers never see null here;
     * the other getters down to getApartmentStatus follow the same rule.
     */
    public String getBirthYear() {
        return TextUtils.isEmpty(birthYear) ? MainApplication.getInstance().getString(R.string.no_set) : birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
        notifyPropertyChanged(9);
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? MainApplication.getInstance().getString(R.string.no_set) : address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(3);
    }

    public String getMaritalStatus() {
        return TextUtils.isEmpty(maritalStatus) ? MainApplication.getInstance().getString(R.string.no_set) : maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
        notifyPropertyChanged(26);
    }

    public String getFamilySize() {
        return TextUtils.isEmpty(familySize) ? MainApplication.getInstance().getString(R.string.no_set) : familySize;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
        notifyPropertyChanged(17);
    }

    public String getJobNature() {
        return TextUtils.isEmpty(jobNature) ? MainApplication.getInstance().getString(R.string.no_set) : jobNature;
    }

    public void setJobNature(String jobNature) {
        this.jobNature = jobNature;
        notifyPropertyChanged(23);
    }

    public String getChildStatus() {
        return TextUtils.isEmpty(childStatus) ? MainApplication.getInstance().getString(R.string.no_set) : childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
        notifyPropertyChanged(12);
    }

    public String getApartmentStatus() {
        return TextUtils.isEmpty(apartmentStatus) ? MainApplication.getInstance().getString(R.string.no_set) : apartmentStatus;
    }

    public void setApartmentStatus(String apartmentStatus) {
        this.apartmentStatus = apartmentStatus;
        notifyPropertyChanged(4);
    }


    /**
     * Returns the raw address; getHideEmail returns the masked form.
     */
    public String getEmail() {
        return email;
    }

    public String getHideEmail() {
        String tempEmail;
        if (TextUtil.isEmail(email)) {
            StringBuilder builder = new StringBuilder();
            String[] split = email.split("@");
            // Splits on literal dots through the regex; label 0 is masked, and labels from index 1
            // on are appended back with dots.
            String[] split1 = split[1].split("\\.");
            builder.append(split[0].substring(0, 2));
            builder.append("******@");
            builder.append(split1[0].substring(0, 1));
            builder.append("**");
            for (int i = 1; i < split1.length; i++) {
                builder.append(".");
                builder.append(split1[i]);
            }
            tempEmail = builder.toString();
        } else {
            tempEmail = "******";
        }

        return tempEmail;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(16);
    }


    /**
     * Assigns all eleven fields directly instead of through the setters, so no change notification
     * fires. Each field, including familySize's default, is overwritten with whatever UserInfo
     * returns.
     */
    public void init(UserInfo userInfo) {
        this.id = userInfo.getUserId();
        this.sex = userInfo.getUserSex();
        this.email = userInfo.getUserEmail();
        this.profilePicUrl = userInfo.getUserIconUrl();
        this.birthYear = userInfo.getUserBirthYear();
        this.address = userInfo.getUserAddress();
        this.maritalStatus = userInfo.getMaritalStatus();
        this.familySize = userInfo.getFamilySize();
        this.jobNature = userInfo.getJobNature();
        this.childStatus = userInfo.getChildStatus();
        this.apartmentStatus = userInfo.getApartmentStatus();
    }
}
