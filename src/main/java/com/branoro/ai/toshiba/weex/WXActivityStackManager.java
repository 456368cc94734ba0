/*
 * Keeps a process-wide stack of activities in push order, with the last entry as the top, behind a
 * lazily created singleton. Every public method synchronizes on the one instance, so pushes, pops
 * and lookups from different threads see a consistent list. Activities opt into tag-based
 * navigation by implementing WxStackInterface. pop(String, String) uses getViewTagList to find the
 * first entry with a given tag and finishes everything stacked above it.
 */
package com.branoro.ai.toshiba.weex;

import android.app.Activity;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.List;

public class WXActivityStackManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object. The
     * second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    private volatile static WXActivityStackManager instance;

    public static WXActivityStackManager getInstance(){
        if (instance == null) {
            synchronized (WXActivityStackManager.class) {
                if (instance == null){
                    instance = new WXActivityStackManager();
                }
            }
        }
        return instance ;
    }

    private List<Activity> activityList = new ArrayList<>();

    synchronized public void push(Activity activity){
        if(activityList == null){
            activityList = new ArrayList<>();
        }

        // There is no duplicate check: the same activity pushed twice occupies two slots, and
        // pop(Activity) removes only the first.
        activityList.add(activity);
    }

    synchronized public int getActivitySize(){
        return activityList != null ? activityList.size() : 0;
    }

    synchronized public Activity getCurrentActivity(){
        if(activityList != null && activityList.size() > 0){
            return activityList.get(activityList.size() -1);
        }else{
            return null;
        }
    }

    /**
     * Matches the exact runtime class, so subclasses of currentClass are not found. With several
     * instances, the one lowest in the stack is returned.
     */
    synchronized public Activity getActivity(Class<?> currentClass){
        if (activityList == null){
            return null;
        }

        for (Activity activity: activityList){
             if(activity.getClass().equals(currentClass)){
                 return activity;
             }
        }

        return null;
    }

    synchronized public boolean pop(Activity activity){
        if(activity == null || activityList == null || !activityList.contains(activity)){
            return false;
        }

        activityList.remove(activity);
        return true;
    }
    
    /**
     * Finishes the activities stacked from the one carrying the given viewTag upwards, keeping
     * the one with that viewTag. Without a matching viewTag only the top activity is finished.
     *
     * @param currentViewTag viewTag of the activity to return to
     * @param animIn "fade" to play a fade transition when finishing the top activity
     */
    synchronized public boolean pop(String currentViewTag, String animIn) {
        // This logging and the loop below run before the empty check and only read the viewTag
        // of entries that implement WxStackInterface.
        DOFLogUtils.w("weex_info", "pop viewTag=" + currentViewTag + ", animIn: " + animIn + ", activityList size=" + activityList.size());
        for(Activity activity : activityList) {
            if (activity instanceof WxStackInterface) {
                HelperLog.e("((WxStackInterface) activity).getViewTag()=" + ((WxStackInterface) activity).getViewTag());
            }
        }
        if (activityList == null || activityList.size() <= 0) {
            return false;
        }

        int postion = -1;
        boolean isHave = false;
        if (!TextUtils.isEmpty(currentViewTag)) {

            for (Activity activity : activityList) {
                if (activity instanceof WxStackInterface && ((WxStackInterface) activity).getViewTag().equals(currentViewTag)) {
                    isHave = true;
                }
            }
        }

        if (TextUtils.isEmpty(currentViewTag) || !isHave ) {
            // The finished activity is left in the list here; only the tag-based branch below
            // removes entries.
            activityList.get(activityList.size()-1).finish();
            if(!TextUtils.isEmpty(animIn) && animIn.equals("fade")){
                DOFLogUtils.w("weex_info", "pop 执行动画效果");
                // overridePendingTransition is called right after finish so the fade replaces the
                // default exit animation.
                activityList.get(activityList.size()-1).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            return false;
        }else{
            ViewTagBean viewTagBean = getViewTagList(currentViewTag);
            postion = viewTagBean.getTagPosition();
            HelperLog.e("tagPostion=" + postion + ", activityList size=" + activityList.size());
            if (currentViewTag.equals("rootView") || viewTagBean.getTagList().contains(currentViewTag)) {

                if (postion == -1) {
                    return false;
                }

                List<Activity> deleteActivityList = new ArrayList<>();
                // Starts at the tagged activity itself and walks to the top. Example: [A(root),
                // B(x), C(plain), D(y)] popped to x finishes C and D, keeps B, and leaves [A, B];
                // a later entry that also carries x is kept too.
                for (int i = postion; i <= activityList.size() - 1; i++) {
                    Activity activity = activityList.get(i);
                    if(activity instanceof WxStackInterface){
                        String viewTag = ((WxStackInterface) activity).getViewTag();
                        if(!currentViewTag.equals(viewTag)){
                            HelperLog.e(viewTag + " finish");
                            activity.finish();
                            deleteActivityList.add(activity);
                        }
                    }else{
                        activity.finish();
                        deleteActivityList.add(activity);
                    }
                }

                // Removal happens after the loop because removing inside the index loop would
                // shift later entries and skip some.
                activityList.removeAll(deleteActivityList);
                deleteActivityList.clear();
                return true;
            }
        }
        return false;
    }

    /**
     * postion is an index into activityList, not into the tag list, which holds only the tags of
     * WxStackInterface entries; that is why pop can start its loop from it. It stays -1 when no
     * entry carries referenceId.
     */
    synchronized private ViewTagBean getViewTagList(String referenceId) {
        ViewTagBean viewTagBean = new ViewTagBean();
        List<String> viewTagList = new ArrayList<>();
        int postion = -1;
        if(activityList != null && activityList.size() > 0){
            for (int i = 0; i < activityList.size(); i++) {
                Activity activity = activityList.get(i);
                String viewTag = null;
                if(activity instanceof WxStackInterface){
                    viewTag = ((WxStackInterface) activity).getViewTag();
                    HelperLog.e("getViewTagList viewTag=" + viewTag);
                    if(referenceId != null) {
                        if(referenceId.equals(viewTag) && postion == -1){
                            postion = i;
                        }
                    }
                    viewTagList.add(viewTag);
                }
            }
        }

        viewTagBean.setTagPosition(postion);
        viewTagBean.setTagList(viewTagList);
        return viewTagBean;
    }

    synchronized public void popAllActivity(){
        if(activityList == null){
            return;
        }
        int size = activityList.size();
        // Every non-null entry is finished before the list is cleared, so the stack is empty
        // afterwards even if an activity is still finishing.
        for (int i = 0; i < size; i++) {
            if(activityList.get(i) != null){
                activityList.get(i).finish();
            }
        }
        activityList.clear();
    }
}
