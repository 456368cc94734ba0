/*
 * Holds the signed-in user's profile as a process-wide singleton, keeping a UserInfo model and a
 * UserInfoVM view model in step. Login state and the user id are not stored here; they are read
 * from and written to SDKContext and SLKManager. refreshUserDetail fetches the basic user info and
 * then the detail record, storing each before emitting the view model. Each field setter writes to
 * both objects, so setUserInfo or a refresh must run first, or the setter throws on the null
 * UserInfo.
 */
package com.branoro.ai.toshiba.data.manager;

import com.branoro.ai.toshiba.bean.UserInfo;
import com.branoro.ai.toshiba.bean.retrofit.UserDetailResBean;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.iot.sdk.SDKContext;

import rx.Observable;
import rx.functions.Func1;

public class UserInfoManager {

    private volatile boolean mLogined = false;
    private UserInfo mUserInfo;
    /**
     * Created eagerly, so getUserInfoVM never returns null, even before any user info has been
     * set.
     */
    private UserInfoVM mUserInfoVM = new UserInfoVM();
    public UserInfoVM getUserInfoVM(){return mUserInfoVM;}


    private UserInfoManager() {
    }

    /**
     * True only after setUserInfo or a refresh has stored a UserInfo; calling setUserInfo(null)
     * makes it false again.
     */
    public boolean checkIntegrity(){
        if (mUserInfo != null) {
            return true;
        }else return false;


    }

    /**
     * The instance is built the first time getInstance touches HolderClass, and class loading
     * makes that creation happen once across threads.
     */
    private static class HolderClass {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Reads the SDK context on each call, so the result reflects login changes made through
     * SDKContext anywhere.
     */
    public boolean isLogined() {
        SDKContext sdkContext = SDKContext.getInstance();
        return sdkContext.isLogin();

    }

    public void setLogined(boolean logined) {
        SDKContext.getInstance().setLogin(logined);

    }

    public String getUserId() {
        return SLKManager.getInstance().getMSmartUserManager().getUserID();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        mUserInfoVM.init(userInfo);
    }

    /**
     * The email also replaces the model's nickname, but the view model only receives the email.
     */
    public void setUserEmail(String email) {
        this.mUserInfoVM.setEmail(email);
        this.mUserInfo.setUserEmail(email);
        this.mUserInfo.setUserNickName(email);
    }


    public void setSex(Constants.SexType sex){
        this.mUserInfoVM.setSex(sex);
        this.mUserInfo.setUserSex(sex);
    }

    public void setUserIconUrl(String userIconUrl){
        mUserInfoVM.setProfilePicUrl(userIconUrl);
        mUserInfo.setUserIconUrl(userIconUrl);
    }

    public void setBirthYear(String birthyear){
        mUserInfoVM.setBirthYear(birthyear);
        mUserInfo.setUserBirthYear(birthyear);
    }

    public void setAddress(String address){
        mUserInfoVM.setAddress(address);
        mUserInfo.setUserAddress(address);
    }

    public void setMaritalStatus(String MaritalStatus){
        mUserInfoVM.setMaritalStatus(MaritalStatus);
        mUserInfo.setMaritalStatus(MaritalStatus);
    }

    public void setFamilySize(String FamilySize){
        mUserInfoVM.setFamilySize(FamilySize);
        mUserInfo.setFamilySize(FamilySize);
    }
    public void setJobNature(String JobNature){
        mUserInfoVM.setJobNature(JobNature);
        mUserInfo.setJobNature(JobNature);
    }

    public void setChildStatus(String ChildStatus){
        mUserInfoVM.setChildStatus(ChildStatus);
        mUserInfo.setChildStatus(ChildStatus);
    }

    public void setApartmentStatus(String ApartmentStatus){
        mUserInfoVM.setApartmentStatus(ApartmentStatus);
        mUserInfo.setApartmentStatus(ApartmentStatus);
    }


    public boolean isNeverModifyUserInfo(){
        return false;
    }

    /**
     * The detail request starts only after getUserInfo emits and setUserInfo has run, so
     * setUserDetail finds a non-null model. If the detail request fails, the basic info has
     * already been stored.
     */
    public Observable<UserInfoVM>refreshUserDetail(){
        return UserModelManager.getInstance().getUserInfo().flatMap((Func1<UserInfo, Observable<UserDetailResBean>>) userInfo -> {
            setUserInfo(userInfo);
            return UserModelManager.getInstance().getUserDetailInfo();
        }).flatMap((Func1<UserDetailResBean, Observable<UserInfoVM>>) userDetailResBean -> {
            setUserDetail(userDetailResBean);
            return Observable.just(mUserInfoVM);
        });
    }

    /**
     * Copies the server's detail fields onto the model, then rebuilds the view model once from the
     * whole model. mUserInfo must already be set.
     */
    public void setUserDetail(UserDetailResBean userDetailResBean) {
        mUserInfo.setUserAddress(userDetailResBean.getAddress());
        mUserInfo.setFamilySize(userDetailResBean.getFamilySize());
        mUserInfo.setApartmentStatus(userDetailResBean.getApartmentStatus());
        mUserInfo.setUserBirthYear(userDetailResBean.getBirthYear());
        mUserInfo.setChildStatus(userDetailResBean.getChildStatus());
        mUserInfo.setJobNature(userDetailResBean.getJobNature());
        mUserInfo.setMaritalStatus(userDetailResBean.getMaritalStatus());
        mUserInfo.setUserIconUrl(userDetailResBean.getProfilePicUrl());
        // A sex string matching neither type's get() value leaves Type_unsetsex.
        Constants.SexType sexType = Constants.SexType.Type_unsetsex;
        if (Constants.SexType.Type_Female.get().equals(userDetailResBean.getSex())) {
            sexType = Constants.SexType.Type_Female;
        } else if(Constants.SexType.Type_Male.get().equals(userDetailResBean.getSex())){
            sexType = Constants.SexType.Type_Male;
        }
        mUserInfo.setUserSex(sexType);
        mUserInfo.setUserId(userDetailResBean.getUserId());
        mUserInfoVM.init(mUserInfo);
    }
}
