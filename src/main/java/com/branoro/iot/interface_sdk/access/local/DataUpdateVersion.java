/*
 * Tracks one app package's download and install state and passes it between Android components.
 * Progress lives in mTotalLength and mCompleteLength, and the isFinished, isLoading, isUnStarted
 * and isError predicates read those two counters. equals and hashCode depend only on version and
 * type, so an entry can be found in collections whatever its progress. save and clone copy every
 * instance field. The parcel form carries all but isUpdate.
 */
package com.branoro.iot.interface_sdk.access.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class DataUpdateVersion implements Parcelable {
    private static final long serialVersionUID = 1529044030943982742L;
    public String mFileName;
    public String mAppName;

    public boolean isInstalled = false;// 默认没有安装过
    /**
     * Starts true, unlike isInstalled; updateVersionForFinish clears it.
     */
    public boolean isVisable = true;
    public boolean isUpdate;
    /**
     * Set by updateVersionForFinish to the version of the update that has just completed.
     */
    public int mCurrentVersion;

    public int mTotalLength;// 安装包大小 ，用于计算进度
    public int mCompleteLength;// 下载长度，用于计算进度
    public int mVersion;// app 压缩包的版本号
    public String mAppType;

    public DataUpdateVersion() {
    }

    public DataUpdateVersion(int mVersion, String mAppType) {
        this.mVersion = mVersion;
        this.mAppType = mAppType;
    }

    public DataUpdateVersion(int mVersion, String mAppType, String mAppName) {
        this.mVersion = mVersion;
        this.mAppType = mAppType;
        this.mAppName = mAppName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DataUpdateVersion that = (DataUpdateVersion) o;

        if (mVersion != that.mVersion) {
            return false;
        }
        if (mAppType != null ? !mAppType.equals(that.mAppType) : that.mAppType != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; e.g. version 3 with a null type gives 31 * 3 + 0 =
        // 93.
        int result = mVersion;
        result = 31 * result + (mAppType != null ? mAppType.hashCode() : 0);
        return result;
    }

    // 和clone相同，注意补充以后添加的字段.
    public void save(DataUpdateVersion update) {
        // A null argument leaves this object unchanged; otherwise every instance field, isUpdate
        // included, is overwritten.
        if (update != null) {
            mFileName = update.mFileName;
            mTotalLength = update.mTotalLength;
            mCompleteLength = update.mCompleteLength;
            mAppName = update.mAppName;
            mAppType = update.mAppType;
            mVersion = update.mVersion;
            isInstalled = update.isInstalled;
            isVisable = update.isVisable;
            mCurrentVersion = update.mCurrentVersion;
            isUpdate = update.isUpdate;
        }
    }

    @Override
    public DataUpdateVersion clone() {
        // Built through the no-arg constructor rather than super.clone; String fields are shared
        // references.
        DataUpdateVersion update = new DataUpdateVersion();
        update.mFileName = mFileName;
        update.mTotalLength = mTotalLength;
        update.mCompleteLength = mCompleteLength;
        update.mAppName = mAppName;
        update.mAppType = mAppType;
        update.mVersion = mVersion;
        update.isInstalled = isInstalled;
        update.isVisable = isVisable;
        update.mCurrentVersion = mCurrentVersion;
        update.isUpdate = isUpdate;
        return update;
    }

    /**
     * 描述：当该更新完成时，需要更新当前版本.
     */
    public void updateVersionForFinish(DataUpdateVersion updateVersion) {
        // Reads only mVersion from the argument, so a null argument throws NullPointerException;
        // progress counters are left as they were.
        isInstalled = true;
        isUpdate = false;
        isVisable = false;
        mCurrentVersion = updateVersion.mVersion;
    }

    public boolean isFinished() {
        // E.g. 500 of 500 is finished, while 0 of 0 counts as unstarted rather than finished.
        return mCompleteLength == mTotalLength && mTotalLength != 0 && mCompleteLength != 0;
    }

    public boolean isLoading() {
        // E.g. 200 of 500 is loading; 0 of 500 matches none of isLoading, isUnStarted or
        // isFinished.
        return mTotalLength > mCompleteLength && mTotalLength > 0 && mCompleteLength > 0;
    }

    public boolean isUnStarted() {
        return mCompleteLength == 0 && mTotalLength == 0;
    }

    public boolean isError() {
        // -1 in mCompleteLength is the error mark; it also makes isLoading false, since that needs
        // a positive count.
        return mCompleteLength == -1;
    }

    /**
     * Lists name and value of every field declared on the runtime class, static ones such as
     * CREATOR included, but not inherited fields; returns null for a null object or when
     * reflection fails.
     */
    public static String getString(Object o) {
        if (o == null) {
            return null;
        }
        Field[] fields = null;
        try {
            fields = o.getClass().getDeclaredFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (int i = 0; i < fields.length && fields.length > 0; i++) {
                fields[i].setAccessible(true);
                // The last field is written without a trailing separator so the list closes
                // cleanly before the bracket.
                if (i == fields.length - 1) {
                    sb.append(fields[i].getName() + ": " + fields[i].get(o));
                } else {
                    sb.append(fields[i].getName() + ": " + fields[i].get(o) + ", ");
                }
            }
            sb.append("]");
            return sb.toString();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return getString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match createFromParcel exactly; isUpdate is not written, so a
        // parceled copy reads back with it false.
        dest.writeInt(mVersion);
        dest.writeString(mAppType);
        dest.writeString(mAppName);
        dest.writeString(mFileName);
        dest.writeInt(mTotalLength);
        dest.writeInt(mCompleteLength);
        // Booleans are written inverted, true as 0 and false as 1; the reader maps 0 back to true.
        dest.writeInt(isInstalled ? 0 : 1);
        dest.writeInt(isVisable ? 0 : 1);
        dest.writeInt(mCurrentVersion);
    }

    public static final Creator<DataUpdateVersion> CREATOR = new Creator<DataUpdateVersion>() {
        @Override
        public DataUpdateVersion createFromParcel(Parcel in) {
            DataUpdateVersion version = new DataUpdateVersion();
            version.mVersion = in.readInt();
            version.mAppType = in.readString();
            version.mAppName = in.readString();
            version.mFileName = in.readString();
            version.mTotalLength = in.readInt();
            version.mCompleteLength = in.readInt();
            // Both flag ints are read in write order before decoding, keeping the parcel position
            // aligned for mCurrentVersion.
            int installed = in.readInt();
            int visable = in.readInt();
            version.isInstalled = installed == 0 ? true : false;
            version.isVisable = visable == 0 ? true : false;
            version.mCurrentVersion = in.readInt();
            return version;
        }

        @Override
        public DataUpdateVersion[] newArray(int size) {
            return new DataUpdateVersion[size];
        }
    };

}
