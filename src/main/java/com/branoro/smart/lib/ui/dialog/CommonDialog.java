/*
 * Shows a configurable Android dialog with a title, a message, an optional single-choice list, an
 * optional "do not show again" checkbox and confirm/cancel buttons. Values are stored first,
 * through setValue or the Builder, and onCreate then builds the layout and uses the type bitmask
 * to hide parts. After creation, the fluent setters store a value and post a message to a Handler,
 * which redraws the matching views. Button clicks go to the first non-null callback of
 * DialogCallback, DialogSynCallback and DialogBtnCallBack, in that order, passing the checkbox
 * state and the list index shared with the list's click listener.
 */
package com.branoro.smart.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.smart.lib.ui.R;
import com.branoro.smart.lib.ui.utils.CommonUtils;
import com.branoro.smart.lib.ui.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通用动态提示信息
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    //单选列表
    public static final int TYPE_CHOICE_ITEM=0x00000004;

    //确认/取消
    public static final int TYPE_CONFIRM = 0x00000001;
    //显示不再提示
    public static final int TYPE_WITH_NO_ALERT_CHECK = 0x00000008;
    //推送提示
    public static final int TYPE_PUSH = 0x00000020;
    //无内容
    public static final int TYPE_NO_INFO = 0x00000010;
    //无取消按钮
    public static final int TYPE_NO_CANCE = 0x00000002;
    //无按钮
    public static final int TYPE_NO_BTN = TYPE_CONFIRM | TYPE_PUSH;
    private static final String TAG = "UpdateDialog";
    /**
     * The Handler's message codes; each one makes the Handler redraw the part whose field a setter
     * just changed.
     */
    private final int CHANGE_TITLE = 1;
    private final int CHANGE_INFO = 2;
    private final int CHANGE_CONFIRM = 3;
    private final int CHANGE_CANCEL = 4;
    private final int CHANGE_NO_TIP = 5;
    private final int CHANGE_LIST = 6;
    private DialogCallback mCallback;
    private DialogSynCallback mSynCallback;
    private DialogBtnCallBack mDialogBtnCallBack;
    private String mTitle;
    private String mInfoText;
    private TextView mTitleView;
    private TextView mInfoView;
    private String mConfirmText;
    private String mCancelText;
    private String mDoNotShowAgain;
    private Button mConfirmBtn;
    private TextView mDonNotShowView;
    private Button mCancelBtn;
    private ImageView mImgCheck;
    private int mType;
    private Context mContext;
    private View mInfoBottomView;
    private LinearLayout mNoAlertLayer;
    private View mCheckView;
    private ListView mListView;
    private View mVerticalLine;
    private View mVerticalLine2;
    private boolean mSelected;
    /**
     * A raw list of objects used as the list source only when mList is null; getView shows each
     * element through String.valueOf.
     */
    private CopyOnWriteArrayList mDataList;
    private List<String> mList;
    /**
     * When false, the confirm button reports to the callback but leaves the dialog open; cancel
     * always dismisses.
     */
    private boolean mCanConfirmButtonDismiss;

    /**
     * The defaults allow a confirm-only dialog with dismiss-on-confirm even if setValue is never
     * called.
     */
    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        mCanConfirmButtonDismiss = true;
        mType = TYPE_CONFIRM;
        this.mContext = context;
    }

    public Button getConfirmBtn() {
        return mConfirmBtn;
    }

    public void setDialogBtnCallback(DialogBtnCallBack dialogCallBack) {
        this.mDialogBtnCallBack = dialogCallBack;
    }

    public void setClickCallBack(DialogCallback checkCallback) {
        this.mCallback = checkCallback;
    }

    /**
     * Must run before the first show, because onCreate reads these fields once to build the
     * layout; later changes need the fluent setters.
     */
    public void setValue(String title, String meg, List<String> list, String positiveBtn, boolean canConfirmButtonDismiss, String negativeBtn, String not_tip, int type, DialogCallback callback) {
        LogUtils.i(TAG, "dialog title:" + title + "  mes:0" + meg + "  list:" + list + " positiveBtn:" + positiveBtn + " negativeBtn:" + negativeBtn + " not_tip:" + not_tip + " type:" + type + " callback" + callback);
        mTitle = title;
        mInfoText = meg;
        mList = list;
        mConfirmText = positiveBtn;
        mCanConfirmButtonDismiss = canConfirmButtonDismiss;
        mCancelText = negativeBtn;
        mType = type;
        mCallback = callback;
        mDoNotShowAgain = not_tip;
    }

    public void setTextSelected(boolean b) {
        mSelected = b;
    }

    /**
     * Unlike the other overload, this leaves mList and mCanConfirmButtonDismiss untouched, so the
     * list comes from mDataList only while mList stays null.
     */
    public void setValue(String title, String meg, CopyOnWriteArrayList list, String positiveBtn, String negativeBtn, String not_tip, int type, DialogSynCallback callback) {
        mTitle = title;
        mInfoText = meg;
        mDataList = list;
        mConfirmText = positiveBtn;
        mCancelText = negativeBtn;
        mType = type;
        mSynCallback = callback;
        mDoNotShowAgain = not_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatDialogInit();
    }

    /**
     * Binds every view, then applies the type flags in order: info, list, checkbox row, cancel
     * button, all buttons. Text is set after the flags, so a hidden view still gets its text.
     */
    private void floatDialogInit() {

        setContentView(R.layout.common_dialog);

        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mInfoView = (TextView) findViewById(R.id.dialog_info);
        mConfirmBtn = (Button) findViewById(R.id.dialog_confirm);
        mCancelBtn = (Button) findViewById(R.id.dialog_cancel);
        mImgCheck = (ImageView) findViewById(R.id.check_image);
        mInfoBottomView = findViewById(R.id.content_bottom_fill_view);
        mNoAlertLayer = (LinearLayout) findViewById(R.id.include_layer);
        mCheckView = findViewById(R.id.check_view);
        mListView = (ListView) findViewById(R.id.adapter);
        mVerticalLine = findViewById(R.id.divider_line2);
        mVerticalLine2 = findViewById(R.id.divider_line1);
        mDonNotShowView = (TextView) findViewById(R.id.donotshow_again_text);
        mCheckView.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);


        // TYPE_NO_INFO wins over any message text. An empty message leaves the layout's default
        // text in place rather than hiding the view.
        if ((mType & TYPE_NO_INFO) == TYPE_NO_INFO) {
            infoDismiss();
        } else if (mInfoText != null && !CommonUtils.isEmpty(mInfoText)) {
            mInfoView.setText(mInfoText);
            mInfoView.setTextIsSelectable(mSelected);
        }
        // The adapter exists only when this bit is set; CHANGE_LIST and invalidateList check it
        // for null for this reason.
        if ((mType&TYPE_CHOICE_ITEM)==TYPE_CHOICE_ITEM){
            adapter = new SingleChoiceAdapter();
            if (mList != null) {
                adapter.setSrc(mList);
                listViewInit(mList);
            } else {
                if (mDataList != null && !mDataList.isEmpty()) {
                    adapter.setObjectSrc(mDataList);
                    listViewInit(mDataList);
                    // A non-empty object list starts with its first element selected, which
                    // matches the default listSelectedIndex of 0.
                    mSelectedObject = mDataList.get(0);
                }
            }
        }
        if ((mType & TYPE_WITH_NO_ALERT_CHECK) == TYPE_WITH_NO_ALERT_CHECK) {
            noTipShow();
        }
        if ((mType & TYPE_NO_CANCE) == TYPE_NO_CANCE) {
            cancelBtnDismiss();
        }
        // Both bits of TYPE_NO_BTN, TYPE_CONFIRM and TYPE_PUSH, must be set. Builder never sets
        // TYPE_PUSH, so a dialog without buttons comes only from setValue or setType.
        if ((mType & TYPE_NO_BTN) == TYPE_NO_BTN) {
            noBtnDismiss();
        }
        mTitleView.setText(mTitle);
        if (mConfirmText != null && !CommonUtils.isEmpty(mConfirmText)) {
            mConfirmBtn.setText(mConfirmText);
        }

        if (mCancelText != null && !CommonUtils.isEmpty(mCancelText)) {
            mCancelBtn.setText(mCancelText);
        }
        if (mDoNotShowAgain != null && !CommonUtils.isEmpty(mDoNotShowAgain)) {
            mDonNotShowView.setText(mDoNotShowAgain);
        } else {
            // With no custom text, the checkbox row shows a string resource; this only matters
            // when TYPE_WITH_NO_ALERT_CHECK made the row visible.
            mDonNotShowView.setText(R.string.tip_no_alert);
        }

        // Runs on a back press or an outside touch when the dialog is cancelable. It reports "not
        // ok" to mCallback only, so DialogSynCallback and DialogBtnCallBack users get nothing on
        // cancel.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCallback != null) {
                    if (mImgCheck != null) {
                        mCallback.onDialogCallback(false, mImgCheck.isSelected(), listSelectedIndex);
                    }
                }
            }
        });
    }

    private void infoDismiss() {
        mInfoView.setVisibility(View.GONE);
        mInfoBottomView.setVisibility(View.GONE);
    }

    private void infoShow() {
        mInfoView.setTextIsSelectable(mSelected);
        mInfoView.setText(mInfoText);
        mInfoView.setVisibility(View.VISIBLE);
        mInfoBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * With the cancel button gone, confirm gets the single-button background so it spans the row
     * on its own.
     */
    private void cancelBtnDismiss() {
        mVerticalLine.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setBackgroundResource(R.drawable.selector_dialog_button_single);
    }

    private void noBtnDismiss() {
        mVerticalLine.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mVerticalLine2.setVisibility(View.GONE);
    }

    /**
     * Reverses cancelBtnDismiss for the divider and cancel button, but confirm keeps whatever
     * background it already has.
     */
    private void cancelBtnShow() {
        mCancelBtn.setText(mCancelText);
        mVerticalLine.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setBackgroundResource(R.drawable.selector_dialog_button_left);
    }

    private void noTipDismiss() {
        mInfoBottomView.setVisibility(View.VISIBLE);
        mNoAlertLayer.setVisibility(View.GONE);
    }

    private void noTipShow() {
        mDonNotShowView.setText(mDoNotShowAgain);
        mInfoBottomView.setVisibility(View.GONE);
        mNoAlertLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Only has an effect before onCreate, because the flags are read only while the layout is
     * built.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Writes straight to the view without storing mInfoText, so it needs onCreate to have run, and
     * a later CHANGE_INFO message replaces the text.
     */
    public void setInfoTxt(String txt) {
        mInfoView.setText(txt);
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that builds the
     * dialog, so the setters may be called from other threads and the views are still changed on
     * that thread. Each branch reads the view fields, so messages must not be handled before
     * onCreate.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANGE_TITLE) {
                if (!TextUtils.isEmpty(mTitle)) {
                    mTitleView.setText(mTitle);
                }
            } else if (msg.what == CHANGE_INFO) {
                if (!TextUtils.isEmpty(mInfoText)) {
                    infoShow();
                } else {
                    infoDismiss();
                }
            } else if (msg.what == CHANGE_CONFIRM) {
                if (!TextUtils.isEmpty(mConfirmText)) {
                    mConfirmBtn.setText(mConfirmText);
                }
            } else if (msg.what == CHANGE_CANCEL) {
                if (!TextUtils.isEmpty(mCancelText)) {
                    cancelBtnShow();
                } else {
                    cancelBtnDismiss();
                }
            } else if (msg.what == CHANGE_NO_TIP) {
                // An empty tip text hides the checkbox row and brings back the info bottom spacer,
                // the reverse of noTipShow.
                if (!TextUtils.isEmpty(mDoNotShowAgain)) {
                    noTipShow();
                } else {
                    noTipDismiss();
                }
            } else if (msg.what == CHANGE_LIST) {
                // Showing a list hides both the checkbox row and the message, whatever flags the
                // dialog was created with.
                noTipDismiss();
                infoDismiss();
                if (adapter != null) {
                    adapter.setSrc(mList);
                }
                listViewInit(mList);
            }
        }
    };
    /**
     * Shared by onCreate, the Handler, listViewInit and invalidateList; it stays null unless
     * TYPE_CHOICE_ITEM was set at creation.
     */
    SingleChoiceAdapter adapter=null;
    /**
     * Written by the list's click listener and read by getView for the check mark. It is reported
     * to callbacks even when no list is shown, so it is 0 in that case.
     */
    int listSelectedIndex=0;
    /**
     * Set only from mDataList and passed only to DialogSynCallback.
     */
    Object mSelectedObject;
    /**
     * The int overloads below resolve a string resource through the context and then delegate
     * here, so they share the same Handler path.
     */
    public CommonDialog setDialogTitle(String title) {
        mTitle = title;
        mHander.sendEmptyMessage(CHANGE_TITLE);
        return this;
    }

    public CommonDialog setDialogTitle(int title) {
        setDialogTitle(mContext.getString(title));
        return this;
    }

    public CommonDialog setInfo(String info) {
        mInfoText = info;
        mHander.sendEmptyMessage(CHANGE_INFO);
        return this;
    }

    /**
     * A null list is logged and ignored, leaving the previous list and views as they were.
     */
    public CommonDialog setList(List<String> list) {
        mList = list;
        if (mList != null) {
            mHander.sendEmptyMessage(CHANGE_LIST);
        } else {
            LogUtils.e(TAG, "list 的为null ");
        }

        return this;
    }

    public CommonDialog setClickCallback(DialogCallback callback) {
        mCallback = callback;
        return this;
    }

    public CommonDialog setInfo(int info) {
        setInfo(mContext.getString(info));
        return this;
    }

    public CommonDialog setConfirmBtnText(String confirm) {
        mConfirmText = confirm;
        mHander.sendEmptyMessage(CHANGE_CONFIRM);
        return this;
    }

    public CommonDialog setConfirmBtnText(int confirm) {
        setConfirmBtnText(mContext.getString(confirm));
        return this;
    }

    public CommonDialog setCancelBtnText(String cancel) {
        mCancelText = cancel;
        mHander.sendEmptyMessage(CHANGE_CANCEL);
        return this;
    }

    public CommonDialog setCancelBtnText(int cancel) {
        setCancelBtnText(mContext.getString(cancel));
        return this;
    }

    public CommonDialog setNotTipText(String notTip) {
        mDoNotShowAgain = notTip;
        mHander.sendEmptyMessage(CHANGE_NO_TIP);
        return this;
    }

    /**
     * Lists of more than four rows get a fixed height of four rows plus 4 px, and the rest scroll.
     * With a 48 px item height the list is 48*4+4 = 196 px tall. Shorter lists keep the layout's
     * own height.
     */
    private void listViewInit(List list) {
        mListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(adapter);
        if (list.size() > 4) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            lp.height = (mContext.getResources().getDimensionPixelSize(R.dimen.dialog_list_item_height)*4)+4;
            mListView.setLayoutParams(lp);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index changes here; the adapter reads it during redraw to move the
                // check mark.
                listSelectedIndex=position;
                if (mDataList!=null){
                    mSelectedObject = mDataList.get(position);
                }
                // Invalidating forces every visible row to call getView again, so the old check
                // mark clears and the new one is drawn.
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Use after changing the contents of the current list. The height is capped again above four
     * rows, but it is never reset for a list that shrinks.
     */
    public void invalidateList(){
        if (adapter!=null){
            int size=0;
            if (mList!=null){
                size = mList.size();
            }else {
                if (mDataList!=null){
                    size = mDataList.size();
                }
            }
            adapter.notifyDataSetChanged();
            if (size>4){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();
                lp.height = (mContext.getResources().getDimensionPixelSize(R.dimen.dialog_list_item_height)*4)+4;
                mListView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Not a lifecycle override; it checks isShowing first so that calling it on a hidden dialog
     * does nothing.
     */
    public void onDismiss() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * For confirm, dismissal happens before the callback, so a callback that shows another dialog
     * runs after this one is closed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_confirm) {
            if (mCanConfirmButtonDismiss) {
                onDismiss();
            }
            if (mCallback != null) {
                // The checkbox state is reported even when its row is hidden, and in that case it
                // stays at its default.
                mCallback.onDialogCallback(true, mImgCheck.isSelected(), listSelectedIndex);
            } else if (mSynCallback != null) {
                mSynCallback.onDialogCallback(true, mImgCheck.isSelected(), listSelectedIndex, mSelectedObject);
            } else if (mDialogBtnCallBack != null) {
                mDialogBtnCallBack.onDialogButClick(true);
            }
        } else if (id == R.id.dialog_cancel) {
            onDismiss();
            if (mCallback != null) {
                mCallback.onDialogCallback(false, mImgCheck.isSelected(), listSelectedIndex);
            } else if (mSynCallback != null) {
                mSynCallback.onDialogCallback(false, mImgCheck.isSelected(), listSelectedIndex, mSelectedObject);
            } else if (mDialogBtnCallBack != null) {
                mDialogBtnCallBack.onDialogButClick(false);
            }

        } else if (id == R.id.check_view) {
            // The view's selected flag is the only record of the checkbox state, so the icon is
            // swapped to match it each time.
            if (mImgCheck.isSelected()) {
                mImgCheck.setSelected(false);
                mImgCheck.setImageResource(R.drawable.checkbox_normal);
            } else {
                mImgCheck.setSelected(true);
                mImgCheck.setImageResource(R.drawable.checkbox_checked);
            }
        }
    }

    /**
     * Shows text rows with a check mark on listSelectedIndex. getView reads text from the string
     * list, or shows each object of the object list as its string.
     */
    public class SingleChoiceAdapter extends BaseAdapter {
        /**
         * When both sources are set, list wins in every method below, so dataList is read only
         * when list is null and must then be non-null.
         */
        List<String> list = null;
        CopyOnWriteArrayList dataList = null;

        public void setSrc(List<String> list) {
            this.list = list;
        }

        public void setObjectSrc(CopyOnWriteArrayList list){
            this.dataList=list;
        }
        @Override
        public int getCount() {
            if (list!=null){
                return list.size();
            }else {
                return dataList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (list!=null){
                return list.get(position);
            }else {
                return dataList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String obj=null;
            if (list!=null){
                obj=list.get(position);
            }else {
                // String.valueOf turns a null element into the text "null" rather than throwing.
                obj=String.valueOf(dataList.get(position));
            }

            if (convertView == null) {
                // Rows are recycled through convertView. A new row is inflated without a parent,
                // so its root layout parameters from the XML are not applied.
                convertView = getLayoutInflater().inflate(R.layout.dialog_list_item_layout, null);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(obj);
            ImageView check = (ImageView) convertView.findViewById(R.id.check);
            if (position == listSelectedIndex) {
                check.setImageResource(R.drawable.checkbox_checked);
            } else {
                check.setImageResource(R.drawable.checkbox_normal);
            }
            return convertView;
        }
    }

    /**
     * Collects values and works out the type flags in create, so callers never pass a bitmask
     * themselves.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mInfoText;
        private String mConfirmText;
        private String mCancelText;
        private String mDoNotShowAgain;
        private DialogCallback mDialogCallback;
        private DialogBtnCallBack mDialogBtnCallback;
        private List mList;
        private boolean mCanConfirmButtonDismiss = true;
        /**
         * Stored by setContectTextSelected, but create never passes it to the dialog.
         */
        private boolean mSelected = false;
        private boolean mCancelable = true;


        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean flag) {
            mCancelable = flag;
            return this;
        }

        public Builder setCanConfirmButtonDismiss(boolean flag) {
            mCanConfirmButtonDismiss = flag;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            setTitle(mContext.getString(title));
            return this;
        }

        public Builder setMessage(String meg) {
            this.mInfoText = meg;
            return this;
        }

        public Builder setContectTextSelected(boolean flag) {
            mSelected = flag;
            return this;
        }

        public Builder setMessage(int meg) {
            setMessage(mContext.getString(meg));
            return this;
        }

        public Builder setPositiveButton(String positive) {
            this.mConfirmText = positive;
            return this;
        }

        public Builder setPositiveButton(int positive) {
            setPositiveButton(mContext.getString(positive));
            return this;
        }

        public Builder setNegativeButton(String negative) {
            this.mCancelText = negative;
            return this;
        }

        public Builder setNegativeButton(int negative) {
            setNegativeButton(mContext.getString(negative));
            return this;
        }

        public Builder setNotTipText(String notTip) {
            mDoNotShowAgain = notTip;
            return this;
        }

        public Builder setList(List<String> list) {
            mList = list;
            if (mList == null) {
                LogUtils.e(TAG, "list 的为null ");
            }
            return this;
        }

        public Builder setClickCallBack(DialogCallback callback) {
            this.mDialogCallback = callback;
            return this;
        }
        public Builder setBtnClickCallBack(DialogBtnCallBack callback) {
            this.mDialogBtnCallback = callback;
            return this;
        }
        /**
         * Starts with confirm and no-info, then XORs away no-info when a message exists. For a
         * message "Hi" with no list, no tip and no cancel text: 0x11 XOR 0x10 = 0x01, then OR 0x02
         * gives 0x03, a confirm-only dialog with a message.
         */
        public CommonDialog create() {
            CommonDialog commonDialog = new CommonDialog(mContext);
            int type = TYPE_CONFIRM | TYPE_NO_INFO;
            if (!TextUtils.isEmpty(mInfoText)) {
                type ^= TYPE_NO_INFO;
            }
            if (mList!=null){
                type |= TYPE_CHOICE_ITEM;
            }
            if (!TextUtils.isEmpty(mDoNotShowAgain)) {
                type |= TYPE_WITH_NO_ALERT_CHECK;
            }
            if (TextUtils.isEmpty(mCancelText)) {
                type |= TYPE_NO_CANCE;
            }
            // mDialogCallback, when set, takes priority over the button callback set on the next
            // line, because onClick checks mCallback first.
            commonDialog.setValue(mTitle, mInfoText, mList, mConfirmText, mCanConfirmButtonDismiss, mCancelText, mDoNotShowAgain, type, mDialogCallback);
            commonDialog.setDialogBtnCallback(mDialogBtnCallback);
            return commonDialog;


        }

        public CommonDialog show() {
            LogUtils.i(TAG, " title " + mTitle + " message" + mInfoText + "  show()  to be invoked");
            CommonDialog commonDialog = create();
            commonDialog.show();
            // setCancelable is applied after show, so the dialog is already on screen when the
            // flag is set.
            commonDialog.setCancelable(mCancelable);
            return commonDialog;
        }
    }

    /**
     * ok is true for confirm and false for cancel; selected is the checkbox state; position is the
     * list index, 0 when nothing was picked.
     */
    public interface DialogCallback {
        public void onDialogCallback(boolean ok, boolean selected, int position);
    }
    /**
     * Also receives the chosen element of the object list, which is null when the dialog was built
     * without one.
     */
    public interface DialogSynCallback {
        public void onDialogCallback(boolean ok, boolean selected, int position, Object object);
    }
    /**
     * Receives only which button was pressed: true for confirm, false for cancel.
     */
    public interface DialogBtnCallBack {
        public void onDialogButClick(boolean able);
    }

}
