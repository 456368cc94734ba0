/*
 * Stores incoming push messages in the local database and serves the current user's stored
 * messages as JSON strings, marks them read and deletes them. Incoming messages enter through
 * handlePushMessage, which saves a message only if it is not encrypted, is flagged for persistence
 * and has no stored row with the same push id. The query and read methods each build an RxJava
 * chain over PushAccess, run it on the io scheduler and pass one JSON string to the caller's
 * subscriber, so results arrive asynchronously. One shared instance serves all callers.
 * User-scoped calls read the user id from UserInfoManager at call time.
 */
package com.branoro.ai.toshiba.data.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.util.HelperLog;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushDataManager {

    private final static String TAG = "PushDataManager";

    private PushDataManager(){}

    /**
     * The holder class is first loaded when getInstance is first called, so the instance is
     * created lazily, and JVM class initialization makes that creation thread-safe without
     * locking.
     */
    private static class HolderClass {
        private final static PushDataManager INSTANCE = new PushDataManager();
    }

    public static PushDataManager getInstance() {
        return HolderClass.INSTANCE;
    }

    public void handlePushMessage(PushMessage pushMessage) {
        persistMessage(pushMessage);
    }

    /**
     * 透明传输不落库
     */
    private void persistMessage(PushMessage pushMessage) {
        // The early return comes before any entity is built, so encrypted pushes are neither
        // logged nor written.
        if (pushMessage.isEncryptPush()) {
            return;
        }
        PushEntity pushEntity = new PushEntity();
        pushEntity.setPushId(pushMessage.getPushId());
        pushEntity.setUserId(pushMessage.getUserId());
        // Every new row starts with status NONE and unread, and only readMessages or
        // readAllMessage later switch it to READ.
        pushEntity.setStatus(PushMessage.NONE);
        pushEntity.setIsRead(PushMessage.UN_READ);

        pushEntity.setContent(pushMessage.getPushContent());
        pushEntity.setCreateTime(pushMessage.getReceivedTime());
        HelperLog.i("", pushEntity.toString());
        // A message without the persist flag is built and logged here but then dropped.
        if (pushMessage.needPersist()) {//消息持久化处理
            // Looking up the push id before inserting keeps push ids unique: if the same push id
            // arrives twice, the lookup finds the first row and the second copy ends in an empty
            // stream.
            PushAccess.queryByPushId(pushEntity.getPushId())
                    .flatMap(new Func1<PushEntity, Observable<?>>() {
                        @Override
                        public Observable<?> call(PushEntity pe) {

                            if (pe != null) {
                                HelperLog.i("", pe.toString());
                            } else {
                                HelperLog.i("", "pe==null");
                            }
                            if (pe == null) {//如果push的pushId不存在，执行保存
                                return PushAccess.insert(pushEntity);
                            } else {//如果pushId已存在，跳过保存
                                return Observable.empty();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * 查询当前用户所有的pushmsg可读的数据
     * @param subscriber
     */
    public void queryCurrentUserAllMessage(BaseSubscriber<String> subscriber) {
        // The subscriber receives one JSON array string, each element holding content, id, isRead
        // and dateString.
        PushAccess.queryCurrentUserAllMessage(UserInfoManager.getInstance().getUserId())
                .flatMap(new Func1<List<PushEntity>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<PushEntity> pushEntities) {
                        return Observable.from(pushEntities)
                                .flatMap(new Func1<PushEntity, Observable<JSONObject>>() {
                                    @Override
                                    public Observable<JSONObject> call(PushEntity p) {
                                        JSONObject o = new JSONObject();
                                        o.put("content", p.getContent());
                                        o.put("id", p.getId());
                                        o.put("isRead", p.getIsRead());
                                        // A new formatter is built for each entity, so no
                                        // SimpleDateFormat instance is shared across threads. The
                                        // pattern gives a 24-hour timestamp to the second.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        o.put("dateString", sdf.format(p.getCreateTime()));
                                        return Observable.just(o);
                                    }
                                })
                                .toList()
                                .flatMap(new Func1<List<JSONObject>, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(List<JSONObject> jsonObjects) {
                                        JSONArray jsonArray = new JSONArray();
                                        JSONArray jsonArrayNew = new JSONArray();
                                        HelperLog.i("queryCurrentUserAllMessage", jsonObjects.toString());
                                        for (JSONObject object : jsonObjects) {
                                            // Only entries whose content contains this path
                                            // substring are returned. All other stored messages
                                            // stay in the database but are hidden here.
                                            if (object.getString("content").contains("pro2base/msg/push")) {
                                                jsonArrayNew.add(object);
                                            }
                                        }
                                        HelperLog.i("queryCurrentUserAllMessage", jsonArrayNew.toString());
                                        // The result is capped at the first 30 matches in query
                                        // order. For example, 45 matches give indices 0 to 29,
                                        // while exactly 30 matches skip this branch and return all
                                        // of them.
                                        if(jsonArrayNew.size()>30){
                                            for (int index=0;index<30;index++) {
                                                jsonArray.add(jsonArrayNew.get(index));
                                            }
                                            HelperLog.i("queryCurrentUserAllMessage", jsonArray.toString());
                                            return Observable.just(jsonArray.toString());
                                        }else{
                                            return Observable.just(jsonArrayNew.toString());
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 根据id更新数据库相关数据已读状态
     * @param jsonArray
     * @param subscriber
     */
    public void readMessages(JSONArray jsonArray,BaseSubscriber<String> subscriber) {
        try {
            // The ids are converted to a String array before the query. An exception while
            // building the chain is caught below and only logged, so the subscriber receives
            // nothing. Errors raised later inside the stream go to the subscriber instead.
            PushAccess.query(jsonArray.toArray(new String[jsonArray.size()]))
            .flatMap(new Func1<List<PushEntity>, Observable<String>>() {
                @Override
                public Observable<String> call(List<PushEntity> pushEntities) {
                    return Observable.from(pushEntities)
                            .flatMap(new Func1<PushEntity, Observable<PushEntity>>() {
                                @Override
                                public Observable<PushEntity> call(PushEntity a) {
                                    // Each entity is marked read and written back individually,
                                    // one update call per row.
                                    a.setIsRead(PushMessage.READ);
                                    PushAccess.update(a);
                                    return Observable.just(a);
                                }
                            })
                            .toList()
                            .flatMap(new Func1<List<PushEntity>, Observable<String>>() {
                                @Override
                                public Observable<String> call(List<PushEntity> ps) {
                                    JSONObject jsonObject = new JSONObject();
                                    // The reply is always the fixed object
                                    // {"errorCode":0,"msg":""}, with no count of updated rows.
                                    jsonObject.put("errorCode", 0);
                                    jsonObject.put("msg", "");

                                    return Observable.just(jsonObject.toString());
                                }
                            });
                }

            }).subscribeOn(Schedulers.io()).subscribe(subscriber);
        } catch (Exception e) {
            HelperLog.e(TAG, "Cant set this message status error:" + e.getMessage());
        }
    }

    /**
     * 阅读当前用户所有消息
     * 更新数据库相关数据已读状态
     * @param subscriber
     */
    public void readAllMessage(BaseSubscriber<String> subscriber) {
        // Works like readMessages, but selects every row of the current user instead of a list of
        // ids.
        PushAccess.query(UserInfoManager.getInstance().getUserId())
                .flatMap(new Func1<List<PushEntity>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<PushEntity> pushEntities) {
                        return Observable.from(pushEntities)
                                .flatMap(new Func1<PushEntity, Observable<PushEntity>>() {
                                    @Override
                                    public Observable<PushEntity> call(PushEntity a) {
                                        a.setIsRead(PushMessage.READ);
                                        PushAccess.update(a);
                                        return Observable.just(a);
                                    }
                                })
                                .toList()
                                .flatMap(new Func1<List<PushEntity>, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(List<PushEntity> ps) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("errorCode", 0);
                                        jsonObject.put("msg", "");

                                        return Observable.just(jsonObject.toString());
                                    }
                                });
                    }

                }).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 批量删除数据库相关数据
     * @param jsonArray
     */
    public void delete(JSONArray jsonArray){
        // Ids are converted to Integer here, whereas readMessages converts its ids to String.
        PushAccess.delete(jsonArray.toArray(new Integer[jsonArray.size()]));
    }

    /**
     * 删除当前用户对应的所有数据
     */
    public void delete() {
        // Removes every stored row for the current user id.
        PushAccess.deleteAll(UserInfoManager.getInstance().getUserId());
    }
}
