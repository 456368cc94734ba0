/*
 * Collects recent log files and uploads a zipped log archive to Amazon S3. One addLogPath gathers
 * files modified within the last eight days from the crash, log and SLK folders under an app root.
 * getLogZipFileName names the archive after the current time in GMT+8. initObserver builds an S3
 * transfer client from a session-token JSON, starts uploading the archive and records the
 * destination key, which zipFileS3Path() later returns.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import android.content.Context;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.bean.AmazonTokenBean;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.util.DateUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class UploaderLogModel implements BaseModel {

    // s3 私有log上传路径
    private static final String s3Path = "iolife-app/log/Android/";

    /**
     * Holds the key of the last upload prepared by initObserver; it stays null until then and
     * keeps its old value when a later call fails.
     */
    private String zipFileS3Path; //上传到S3的路径
    // 日志时间范围 毫秒
    private static final long endTime = 8L * 24 * 60 * 60 * 1000;


    @Inject
    public UploaderLogModel() {
    }

    /**
     * 生成压缩文件名称
     * @return zip file name
     */
    String getLogZipFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // A fixed zone keeps archive names the same whatever the device's time zone is; the
        // pattern gives "log_" plus year, month, day, hour, minute and second separated by
        // underscores.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String zipFileName = "log_" + format.format(System.currentTimeMillis());
        DOFLogUtils.i("zip name is =" + zipFileName);
        return zipFileName + ".zip";
    }

    /**
     * add uploader log file path
     * @param rootPath app root dir
     * @return log files modified within the time range
     */
    List<File> addLogPath(String rootPath) {
        List<File> lists = new ArrayList<>();
        String logPath = rootPath + File.separator + "log";
        String slkPath = rootPath + File.separator + "SLK";
        String crashPath = rootPath + File.separator + "crash";
        // Here endTime still means the static window length, because the local endTime is declared
        // only on the next line; after that line the local shadows the field.
        long startTime = System.currentTimeMillis() - endTime;
        long endTime = System.currentTimeMillis();

        // Calling in this order puts crash files first, then log, then SLK in the returned list.
        addLogPath(lists, crashPath, startTime, endTime);
        addLogPath(lists, logPath, startTime, endTime);
        addLogPath(lists, slkPath, startTime, endTime);

        return lists;
    }

    void addLogPath(List<File> lists, String dir, long startTime, long endTime) {
        File dirPath = new File(dir);
        // listFiles returns null when the folder is missing or is not a directory, and that folder
        // is then skipped. Only direct entries are checked, so subfolders are added as entries and
        // never searched.
        File[] files = dirPath.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    long fileLastTime = file.lastModified();
                    // Both bounds are strict. With a window of [now−691,200,000, now], a file
                    // stamped exactly at either end is left out.
                    if (fileLastTime > startTime && fileLastTime < endTime) {
                        lists.add(file);
                    }
                } catch (Exception e) {
                    DOFLogUtils.i("uploader_log_info", e);
                }

            }
        }
    }

    /**
     * create uploader log observer
     * @param context app context
     * @param zipFilePath uploader log file path
     * @param jsonToken Amazon token json
     * @return TransferObserver
     */
    TransferObserver initObserver(Context context, String zipFilePath, String jsonToken) {
        try {

            Gson gson = new Gson();
            // Gson maps the token JSON onto the bean; the credential methods below read from this
            // bean.
            AmazonTokenBean bean = gson.fromJson(jsonToken, AmazonTokenBean.class);

            DOFLogUtils.i("uploader_log_info", "AmazonTokenBean received");

            JSONObject configurationJson = new JSONObject();

            JSONObject transferUtilityJson = new JSONObject();
            transferUtilityJson.put("Region", Region.getRegion(Regions.AP_NORTHEAST_1));
            transferUtilityJson.put("Bucket", "iolife-prod-applog");
            configurationJson.putOpt("S3TransferUtility", transferUtilityJson);

            // Each credential method returns the bean's current value on every call, so no copy of
            // the keys is made.
            AWSSessionCredentials credentials = new AWSSessionCredentials() {
                @Override
                public String getSessionToken() {
                    return bean.getSessionToken();
                }
                @Override
                public String getAWSAccessKeyId() {
                    return bean.getAccessKeyId();
                }
                @Override
                public String getAWSSecretKey() {
                    return bean.getSecretAccessKey();
                }
            };

            AWSConfiguration configuration = new AWSConfiguration(configurationJson);

            AmazonS3Client s3Client = new AmazonS3Client(credentials);
            TransferUtility transferUtility = TransferUtility.builder()
                    .context(context.getApplicationContext())
                    .s3Client(s3Client)
                    .awsConfiguration(configuration)
                    .build();
            if (System.getProperty("cloud.url") != null) s3Client.setEndpoint(System.getProperty("cloud.url")); // after build(), which sets the region's endpoint; the setting MainApplication reads

            File file = new File(zipFilePath);
            // The key is the log prefix, the date as yyyy-MM-dd, "/", the user id, and the archive
            // name including its leading slash. For example, ".../log_a.zip" ends in
            // "<userId>/log_a.zip". zipFilePath must contain "/", because lastIndexOf returns −1
            // otherwise and substring(-1) throws.
            zipFileS3Path = s3Path +
                    DateUtil.getFormatSecondTime(System.currentTimeMillis(), "yyyy-MM-dd") + "/" +
                    UserInfoManager.getInstance().getUserId() +
                    zipFilePath.substring(zipFilePath.lastIndexOf("/")); //需要上传到S3的路径

            DOFLogUtils.i("uploader_log_info", "上传到S3的文件路径：" + zipFileS3Path);
            // Returns the observer that the caller uses to follow this upload's progress and
            // result.
            return transferUtility.upload(zipFileS3Path, file);

        } catch (JSONException e) {
            DOFLogUtils.e("uploader_log_info", "getAmazonToken JSONException ex: " + e.getMessage());
        }

        // Reached only after a JSONException while building the configuration, so callers must
        // expect null and treat it as a failed start.
        return null;
    }

    String zipFileS3Path() {
        return zipFileS3Path;
    }
}
