/*
 * After login, pulls three lists for one user from the server (followed friends, collected dynamic
 * ids, blocked users) and writes each into its own local table. The three requests are started
 * together and finish independently, so no table waits for another. A failed request leaves its
 * table unchanged.
 */
package com.norretor.gardenbee.utils.database;

import android.content.Context;

import com.norretor.gardenbee.api.user.FollowList;
import com.norretor.gardenbee.entity.CollectDynamicId;
import com.norretor.gardenbee.entity.CollectDynamicIdListInBody;
import com.norretor.gardenbee.entity.Friend;
import com.norretor.gardenbee.entity.db.ScreenUserListInBody;
import com.norretor.gardenbee.entity.userInfo.FansInfo;
import com.norretor.gardenbee.entity.userInfo.MyFansInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.CollectDynamicIdListLoader;
import com.norretor.gardenbee.net.ScreenUserListRequest;
import com.norretor.gardenbee.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 登录后把服务器上的关注好友, 收藏, 屏蔽用户同步到本地数据库
 */
public class DataSyncer {
    /**
     * Used only to reach the DAO singletons inside the callbacks.
     */
    private final Context context;
    private final String userId;

    public DataSyncer(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * Only starts the requests and returns at once; the tables are filled later, whenever each
     * callback arrives, and in no fixed order.
     */
    public void sync() {
        new FollowList().listAllFollowing(userId, new ApiCallbacks.ApiCallback<MyFansInfoInBody>() {
            @Override
            public void onSuccess(MyFansInfoInBody body) {
                // Friends are inserted first and then read back, so the IM cache also covers
                // friends that were already stored locally.
                FriendDao dao = FriendDao.getInstance(context);
                for (FansInfo f : body.getFollow_list()) {
                    // 已有的好友插入失败, 保留本地备注
                    dao.insert(f.getUser_uuid(), f.getNickname(), null, f.getAvatar());
                }
                // 融云的会话列表用本地好友的备注或昵称称呼对方
                for (Friend friend : dao.queryAll()) {
                    // The portrait argument is null, so only the display name is refreshed. For
                    // example, a friend with note "Boss" and nickname "Li" is shown as "Boss";
                    // with an empty note they are shown as "Li".
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserUid(),
                            StringUtils.isEmpty(friend.getNote()) ? friend.getNickName() : friend.getNote(), null));
                }
            }

            // A failure is dropped without retry or message.
            @Override
            public void onFailure(String code, String msg) {
            }
        });
        new CollectDynamicIdListLoader().getCollectionDynamicIds(userId, new ApiCallbacks.ApiCallback<CollectDynamicIdListInBody>() {
            @Override
            public void onSuccess(CollectDynamicIdListInBody body) {
                CollectDao dao = CollectDao.getInstance(context);
                // Each collected dynamic id from the server is added to the local collect table.
                for (CollectDynamicId id : body.getDynamics_uuid_list()) {
                    dao.addCollect(id.getDynamics_uuid());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        new ScreenUserListRequest().getScreenUserList(userId, new ApiCallbacks.ApiCallback<ScreenUserListInBody>() {
            @Override
            public void onSuccess(ScreenUserListInBody body) {
                ScreenUserDao dao = ScreenUserDao.getInstance(context);
                // Each blocked user's uuid is added to the local screen-user table.
                for (String uuid : body.getScreen_list()) {
                    dao.addScreenUser(uuid);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
