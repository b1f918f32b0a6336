// Stand-in for RongCloud's io.rong.imlib.model.MessageContent: base of the message bodies
// (TextMessage, RichContentMessage) a Message carries.
package io.rong.imlib.model;

public abstract class MessageContent {
}
