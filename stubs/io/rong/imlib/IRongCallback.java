// Stand-in for RongCloud's io.rong.imlib.IRongCallback: the send callback the share screens pass
// to RongIM.sendMessage.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /**
         * The message has been stored locally, before it is sent.
         */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
