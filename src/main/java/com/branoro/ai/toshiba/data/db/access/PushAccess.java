/*
 * Reads and writes push message rows through the PushEntityDao of the shared DBManager session.
 * insert returns a cold Observable. The other write methods subscribe themselves on the io
 * scheduler and discard the result, so they return before the write happens and give the caller no
 * outcome. Query methods return cold observables without a scheduler, so the read runs on whatever
 * thread subscribes. In every method the DAO is fetched on the caller's thread when the Observable
 * is built. Exceptions are rethrown from the map or flatMap body, so RxJava turns them into
 * onError.
 */
package com.branoro.ai.toshiba.data.db.access;

import android.text.TextUtils;

import com.branoro.ai.toshiba.data.db.dao.DBManager;
import com.branoro.ai.toshiba.data.db.dao.PushEntityDao;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 推送表
 */
public class PushAccess {

/**
 * Nothing is written until the caller subscribes. The observable then emits the row id that
 * greenDAO returns for the new row.
 */
public static Observable<Long> insert(final PushEntity pushEntity) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, Long>() {
                    @Override
                    public Long call(PushEntityDao dao) {
                        try {
                            // A failed insert reaches the subscriber's onError unchanged.
                            return dao.insert(pushEntity);
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                });
    }

    public static void deleteAll(final String userId) {
        // A null or empty userId ends the call before any query, so this method never deletes rows
        // for an empty user.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, Boolean>() {
                    @Override
                    public Boolean call(PushEntityDao dao) {
                        try {
                            // All of the user's rows are loaded and then deleted as entities in
                            // one transaction, which also removes them from the session's identity
                            // scope.
                            dao.deleteInTx(dao.queryBuilder().where(PushEntityDao.Properties.UserId.eq(userId)).build().list());
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void delete(final PushEntity entity) {
        if (null == entity) {
            return;
        }
        Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, Boolean>() {
                    @Override
                    public Boolean call(PushEntityDao dao) {
                        try {
                            // The delete goes by the entity's key, so the entity must carry its
                            // Id, as it does after being loaded or inserted. greenDAO throws for
                            // an entity without a key.
                            dao.deleteInTx(entity);
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void delete(final Object[] ids) {
        if (null == ids) {
            return;
        }
        Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, Boolean>() {
                    @Override
                    public Boolean call(PushEntityDao dao) {
                        try {
                            // All listed Ids are removed with one SQL DELETE. Unlike the entity
                            // deletes above, matching objects already cached in the session's
                            // identity scope stay there, so a later load by key can still return
                            // them.
                            dao.queryBuilder().
                                    where(PushEntityDao.Properties.Id.in(ids)).
                                    buildDelete().
                                    executeDeleteWithoutDetachingEntities();
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void update(final PushEntity entity) {
        if (null == entity) {
            return;
        }
        Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, Boolean>() {
                    @Override
                    public Boolean call(PushEntityDao dao) {
                        try {
                            // update writes every column of the row whose key equals the entity's
                            // Id.
                            dao.update(entity);
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 获取当前用户的全部推送，按创建时间倒序
     */
    public static Observable<List<PushEntity>> queryCurrentUserAllMessage(final String userId) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .flatMap(new Func1<PushEntityDao, Observable<List<PushEntity>>>() {
                    @Override
                    public Observable<List<PushEntity>> call(PushEntityDao dao) {
                        try {
                            // Rows are ordered newest CreateTime first.
                            return Observable.just(dao.queryBuilder().
                                    where(PushEntityDao.Properties.UserId.eq(userId)).
                                    orderDesc(PushEntityDao.Properties.CreateTime).
                                    build().
                                    list());
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                });
    }

    public static Observable<List<PushEntity>> query(final String userId) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .flatMap(new Func1<PushEntityDao, Observable<List<PushEntity>>>() {
                    @Override
                    public Observable<List<PushEntity>> call(PushEntityDao dao) {
                        try {
                            // This is the same user filter with no ORDER BY, so rows come in
                            // whatever order SQLite returns them.
                            return Observable.just(dao.queryBuilder().
                                    where(PushEntityDao.Properties.UserId.eq(userId)).
                                    build().
                                    list());
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                });
    }

    /**
     * 分页查询，page 从 0 开始
     */
    public static Observable<List<PushEntity>> query(final String userId, final int pageCount, final int page) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .flatMap(new Func1<PushEntityDao, Observable<List<PushEntity>>>() {
                    @Override
                    public Observable<List<PushEntity>> call(PushEntityDao dao) {
                        try {
                            // The offset is pageCount * page. For example, pageCount 20 and page 2
                            // skip 40 rows and return rows 41 to 60 in ascending Id order.
                            // Ordering by Id keeps page boundaries the same between calls while no
                            // rows are added or removed in between.
                            return Observable.just(dao.queryBuilder().
                                    where(PushEntityDao.Properties.UserId.eq(userId)).
                                    offset(pageCount * page).
                                    limit(pageCount).
                                    orderAsc(PushEntityDao.Properties.Id).
                                    build().
                                    list());
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                });
    }

    public static Observable<List<PushEntity>> query(final Object[] ids) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .flatMap(new Func1<PushEntityDao, Observable<List<PushEntity>>>() {
                    @Override
                    public Observable<List<PushEntity>> call(PushEntityDao dao) {
                        try {
                            // Only rows whose Id is in the array come back; an Id with no row is
                            // simply missing from the list.
                            return Observable.just(dao.queryBuilder().
                                    where(PushEntityDao.Properties.Id.in(ids)).
                                    build().
                                    list());
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                });
    }

    public static Observable<PushEntity> queryByPushId(final int pushId) {
        return Observable
                .just(DBManager.getInstance().getDaoSession().getPushEntityDao())
                .map(new Func1<PushEntityDao, PushEntity>() {
                    @Override
                    public PushEntity call(PushEntityDao dao) {
                        try {
                            // unique() gives null when no row has this PushId and throws a
                            // DaoException when more than one does; in that case the observable
                            // ends in onError.
                            return dao.queryBuilder().
                                    where(PushEntityDao.Properties.PushId.in(pushId)).
                                    build().
                                    unique();
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                });
    }

}
