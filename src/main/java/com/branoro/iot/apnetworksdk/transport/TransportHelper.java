/*
 * Runs device requests over a DeviceChannel in the background and reports each outcome through a
 * TransportSession. Each transportData call wraps a TransportTask in an AsyncTask on the helper's
 * executor. The task builds a WifiDatagram from the request and sends it. When the request needs a
 * response, the task registers itself on the channel and blocks on a one-count latch until a
 * matching reply, a disconnect or the request timeout. Exceptions from the task become timeout or
 * request-failed responses, which onPostExecute hands to the session.
 */
package com.branoro.iot.apnetworksdk.transport;

import android.os.AsyncTask;
import android.os.Bundle;

import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.sdk.common.transport.TransportResultResolver;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @description 设备请求传输层
 */
public class TransportHelper {
    private static final String TAG = "TransportHelper";

    /**
     * Set once by a constructor and shared by every transportData call on this helper; a task
     * waiting for a reply holds one of its threads until release or timeout.
     */
    private final Executor mExecutor ;
    /**
     * 使用默认的线程池
     */
    public TransportHelper() {
        // A cached pool makes threads on demand and reuses idle ones, so one request blocked on
        // its latch does not hold up the others; daemon threads do not keep the JVM alive.
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "TransportThread");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 使用指定的线程池
     * @param executor to be used to run the transport tasks in a background thread.
     */
    public TransportHelper(Executor executor) {
        mExecutor = executor;
    }

    /**
     * 发送数据不需要应答
     */
    public TransportSession<Void> transportData(DeviceChannel channel, TransportRequest request, final TransportCallback<Void> callback) {
        LogUtils.d(TAG,"Transport data no need response");
        // A null resolver means buildResponse never parses anything. Whether the task waits for a
        // reply still comes from request.isNeedResponse(), not from which overload is called.
        final TransportTask<Void> requestTask = new TransportTask<Void>(channel, request, null);
        final TransportSession<Void> session = new TransportSession<>();
        // The response is forwarded to the session's callback once the task completes.
        AsyncTask<Void, Bundle, TransportResponse<Void>> asyncTask = new AsyncTask<Void, Bundle, TransportResponse<Void>>() {
            @Override
            protected TransportResponse<Void> doInBackground(Void... params) {
                // A TimeoutException thrown when the latch wait runs out becomes
                // ERROR_CODE_TIME_OUT. Any other exception, such as an InterruptedException from
                // the wait, becomes ERROR_CODE_REQUEST_FAILED.
                try {
                    return requestTask.call();
                } catch (TimeoutException e) {
                    LogUtils.e(TAG, e.toString());
                    return new TransportResponse<>(TransportResponse.ERROR_CODE_TIME_OUT,"Timeout",null);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    return new TransportResponse<>(TransportResponse.ERROR_CODE_REQUEST_FAILED,"Transport failed",null);
                }
            }

            @Override
            protected void onPostExecute(TransportResponse<Void> response) {
                if (response != null) {
                    session.callOnRequestComplete(response);
                }
            }
        };
        // The session gets the task and the callback before execution starts, so both are in place
        // by the time onPostExecute runs.
        session.setAsyncTask(asyncTask);
        session.setCallback(callback);
        asyncTask.executeOnExecutor(mExecutor);
        return session;
    }

    /**
     * 发送数据需要应答，内置解析数据协议，返回解析结果
     */
    public <T> TransportSession<T> transportData(DeviceChannel channel, TransportRequest request, TransportResultResolver<T> resultResolver,
                                                         final TransportCallback<T> callback) {
        DOFLogUtils.i("weex_lua_info","Transport data need response");
        // Same flow as the other overload, but the resolver turns a received or built datagram
        // into a T, and the task's progress and cancellation are passed on to the session.
        final TransportTask<T> requestTask = new TransportTask<T>(channel, request, resultResolver);
        final TransportSession<T> transportSession = new TransportSession<>();

        AsyncTask<Void, Bundle, TransportResponse<T>> asyncTask = new AsyncTask<Void, Bundle, TransportResponse<T>>() {
            @Override
            protected TransportResponse<T> doInBackground(Void... params) {
                TransportResponse<T> response = null;
                try {
                    response = requestTask.call();
                } catch (TimeoutException e) {
                    LogUtils.e(TAG, e.toString());
                    response = new TransportResponse<T>(TransportResponse.ERROR_CODE_TIME_OUT,"Timeout",null);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    response = new TransportResponse<T>(TransportResponse.ERROR_CODE_REQUEST_FAILED,"Transport failed",null);
                }
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the null
                // is not delivered; onPostExecute also guards against it.
                return isCancelled() ? null:response;
            }

            @Override
            protected void onPostExecute(TransportResponse<T> response) {
                if (response != null) {
                    transportSession.callOnRequestComplete(response);
                }
            }
            @Override
            protected final void onProgressUpdate(Bundle ... extras) {
                // Only the first bundle of each progress batch reaches the session.
                if (extras != null && extras.length > 0) {
                    transportSession.callOnProgressUpdate(extras[0]);
                }
            }
            @Override
            protected void onCancelled(){
                transportSession.callOnCancelled();
            }
        };
        transportSession.setAsyncTask(asyncTask);
        transportSession.setCallback(callback);
        asyncTask.executeOnExecutor(mExecutor);
        return transportSession;

    }


    /**
     * Does one send and, if the request needs a reply, waits for it. During the wait it acts as
     * its own channel listener and data receiver, so replies and disconnects reach the latch it
     * blocks on.
     */
    private class TransportTask<T> implements Callable<TransportResponse<T>>,
            DeviceChannel.LanDeviceChannelListener,
            DeviceChannel.LanDeviceChannelDataReceiver {
        private final DeviceChannel mChannel;
        private final TransportRequest mRequest;
        private final boolean mNeedResp;
        private final TransportResultResolver<T> mResolver;

        /**
         * Created only for tasks that need a reply, and counted down once, either by a matching
         * reply or by a disconnect.
         */
        private CountDownLatch mDownLatch;
        /**
         * Set by onReceiveData before countDown, so call() reads it after await returns; the
         * no-reply path also stores its built datagram here.
         */
        private WifiDatagram mWifiDatagram;
        /**
         * Volatile because the channel callbacks read these while call() is writing them.
         */
        private volatile boolean mWaitingResp;
        private volatile int mMessageID;


        public TransportTask(DeviceChannel channel, TransportRequest request, TransportResultResolver<T> resolver) {
            mChannel = channel;
            mRequest = request;
            mResolver = resolver;
            // Copied once at construction, so later changes to the request's flag do not affect
            // this task.
            mNeedResp = request.isNeedResponse();
            mMessageID = request.getMessageID();
        }

        @Override
        public TransportResponse<T> call() throws Exception {
            // An absent or disconnected channel fails at once, before any datagram is built.
            if (mChannel == null || !mChannel.isConnected()) {
                return buildResponse(TransportResponse.ERROR_CODE_REQUEST_FAILED,"Device not connected!",null);
            }
            DOFLogUtils.i("weex_lua_info","Transport buildDatagram:(["+ Util.bytesToHexString(mRequest.getBodyData())+"],"+mRequest.getMessageType()+" , "+
                    mRequest.getMessageID()+","+mRequest.getDeviceID()+","+mRequest.isNeedSign()+","+mRequest.isNeedEncrypt()+")");
            WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(mRequest.getBodyData(),
                    mRequest.getMessageType(), mRequest.getMessageID(),mRequest.getDeviceID(),
                    mRequest.isNeedSign(), mRequest.isNeedEncrypt());
            // A datagram that cannot be built ends the call with ERROR_CODE_REQUEST_FAILED.
            if (wifiDatagram == null) {
                DOFLogUtils.i("weex_lua_info","Transport device datagram illegal!");
                return buildResponse(TransportResponse.ERROR_CODE_REQUEST_FAILED,"Datagram illegal",null);
            }
            // buildDatagram may assign its own message ID. Reply matching uses that ID, and the
            // request is updated too, so the caller sees the ID actually sent.
            mMessageID = wifiDatagram.getMsgID();
            mRequest.setMessageID(mMessageID);//设置由buildDatagram生成的消息ID
            DOFLogUtils.i("weex_lua_info","Transport datagram: ["+ Util.bytesToHexString(wifiDatagram.getBody())+"] messageID: "+mMessageID);
            // A send result of zero or less is reported as a failed request, and the
            // registrations are removed.
            if (mNeedResp) {
                // The latch and both registrations come before mWaitingResp is set, so
                // onReceiveData never sees the flag with a null latch. All come before
                // the send, so no reply is dropped.
                mDownLatch = new CountDownLatch(1);
                mChannel.registerDeviceChannelListener(this);
                mChannel.registerDeviceChannelDataReceiver(this);
                mWaitingResp = true;
            }
            if (mChannel.send(wifiDatagram) > 0) {
                if (mNeedResp) {
                    try {
                        // await returning false means the timeout (milliseconds) ran out. The
                        // TimeoutException passes through the finally block and doInBackground
                        // turns it into ERROR_CODE_TIME_OUT.
                        if (!mDownLatch.await(mRequest.getTimeout(), TimeUnit.MILLISECONDS)) {
                            throw new TimeoutException("RequestTimeout");
                        } else {
                            // onDisconnected also releases the latch, so the connection is checked
                            // to tell a reply from a disconnect. A reply followed by a disconnect
                            // before this check still reports ERROR_CODE_DISCONNECT.
                            if(mChannel.isConnected()){
                                return buildResponse(TransportResponse.SUCCESS,"Success",mWifiDatagram);
                            }
                            return buildResponse(TransportResponse.ERROR_CODE_DISCONNECT,"Device disconnected",null);
                        }
                    } finally {
                        // Runs on every exit from the wait, including timeout and interruption, so
                        // a finished task no longer receives channel callbacks.
                        mChannel.removeDeviceChannelListener(this);
                        mChannel.removeDeviceChannelDataReceiver(this);
                        mWaitingResp = false;
                    }
                }else{
                    //不需要请求应答也返回 WifiDatagram
                    mWifiDatagram = WifiDatagram.buildDatagram(null,mRequest.getMessageType(), mMessageID, mRequest.mDeviceID, false, false);
                    // For requests that need no reply, a body-less datagram carrying the type and
                    // the assigned ID is returned. If a resolver was given, it runs on that
                    // datagram.
                    return buildResponse(TransportResponse.SUCCESS,"Success!",mWifiDatagram);
                }
            } else {
                // Reached when send returns zero or less; the result is ERROR_CODE_REQUEST_FAILED.
                mChannel.removeDeviceChannelListener(this);
                mChannel.removeDeviceChannelDataReceiver(this);
                return buildResponse(TransportResponse.ERROR_CODE_REQUEST_FAILED,"Message id is valid!",null);
            }
        }

        /**
         * Runs the resolver only when both a datagram and a resolver exist, so error calls that
         * pass null skip it. On success the code is kept, but the message is replaced by the
         * resolver's getErrorMsg(). A null result or any resolver exception yields
         * ERROR_CODE_RESOLVE_FAILED with the exception's message; for example, a null result gives
         * "Resolver failed!".
         */
        private TransportResponse<T> buildResponse(int errorCode, String errorMsg, WifiDatagram transpensor) {
            if (transpensor != null && mResolver != null) {
                try {
                    T result = mResolver.resolverRespData(transpensor);
                    TransportResponse<T> response = new TransportResponse<T>(errorCode, mResolver.getErrorMsg(), transpensor);
                    if(result == null){
                        throw new IllegalArgumentException("Resolver failed!");
                    }
                    response.setResult(result);
                    return response;
                }catch (Exception e){
                    TransportResponse<T> response = new TransportResponse<T>(TransportResponse.ERROR_CODE_RESOLVE_FAILED, e.getMessage(), transpensor);
                    return response;
                }
            } else {
                return new TransportResponse<T>(errorCode, errorMsg,transpensor);
            }
        }

        @Override
        public void onReceiveData(DeviceChannel channel, WifiDatagram wifiDatagram) {
            // Datagrams are ignored unless a wait is active, and they must carry the request's
            // response message type.
            if (mWaitingResp && mDownLatch != null) {
                //CommandID不相同则直接返回
                if (wifiDatagram != null && wifiDatagram.getMsgType() == mRequest.getResponseMessageType()) {
                    //消息ID匹配
                    if(wifiDatagram.getMsgID() == mMessageID){
                        // The datagram is stored before countDown, so the waiting thread finds it
                        // when await returns.
                        mWifiDatagram = wifiDatagram;
                        mDownLatch.countDown();
                        LogUtils.i(TAG,"Receive device datagram: ["+ Util.bytesToHexString(wifiDatagram.getBody())+"] messageID: "+mMessageID);
                    }
                    //解析美居协议异常
                    else if(wifiDatagram.getMsgType() == -32632) {
                        // Because of the outer type check, this branch is reached only when the
                        // response type is -32632 and the ID differs; such a datagram is accepted
                        // anyway.
                        mWifiDatagram = wifiDatagram;
                        mDownLatch.countDown();
                        LogUtils.i(TAG,"Receive device datagram: ["+ Util.bytesToHexString(wifiDatagram.getBody())+"] messageID: "+mMessageID);
                    }
                    else{
                        // A mismatched ID leaves the latch untouched, so the wait goes on until a
                        // match, a disconnect or the timeout.
                        LogUtils.i("Receive datagram message ID illegal!");
                    }
                }
            }
        }

        @Override
        public void onConnected(DeviceChannel channel) {
        }

        @Override
        public void onDisconnected(DeviceChannel channel) {
            // A disconnect ends the wait early; call() then finds the channel disconnected and
            // returns ERROR_CODE_DISCONNECT.
            if(mWaitingResp && mDownLatch != null){
                mDownLatch.countDown();
            }
        }

        @Override
        public void onConnectFailed(DeviceChannel channel, int msgCode) {
        }
    }

}
