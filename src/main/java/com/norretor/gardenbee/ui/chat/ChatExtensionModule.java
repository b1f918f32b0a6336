/*
 * Configures the chat input bar by supplying the plugin panel entries and an emoji tab, and by
 * tracking which input field the emoji clicks act on. Each attach to an extension pushes that
 * extension's input field onto a stack and makes it current. Each detach pops it and falls back to
 * the field below.
 */
package com.norretor.gardenbee.ui.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.widget.EditText;

import io.rong.common.RLog;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 自定义会话框插件
 */
public class ChatExtensionModule extends DefaultExtensionModule {
    /**
     * The log tag is the parent class's simple name, so these log lines appear under
     * DefaultExtensionModule.
     */
    private static final String tag = DefaultExtensionModule.class.getSimpleName();
    private EditText inputEditText;
    private Stack<EditText> editTextStack;
    String[] conversationTypes = null;

    @Override
    public void onInit(String appKey) {
        // The stack is created only here, so onInit must run before the first attach or detach.
        editTextStack = new Stack();
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        inputEditText = extension.getInputEditText();
        Context context = extension.getContext();
        RLog.i(tag, "attach " + editTextStack.size());
        editTextStack.push(inputEditText);

        Resources resources = context.getResources();

        try {
            // The array is looked up by name at run time. When it is absent, getIdentifier returns
            // 0 and getStringArray throws NotFoundException, which is logged and leaves
            // conversationTypes unchanged.
            conversationTypes = resources.getStringArray(resources.getIdentifier("rc_realtime_support_conversation_types", "array", context.getPackageName()));
        } catch (android.content.res.Resources.NotFoundException e) {
            RLog.i(tag, "not config rc_realtime_support_conversation_types in rc_config.xml");
        }
    }

    @Override
    public void onDetachedFromExtension() {
        RLog.i(tag, "detach " + editTextStack.size());
        if (editTextStack.size() > 0) {
            editTextStack.pop();
            // Example: after fields A and then B are attached, one detach makes A current again,
            // and a detach that leaves the stack empty sets the field to null.
            this.inputEditText = editTextStack.size() > 0 ? (EditText) editTextStack.peek() : null;
        }
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Every conversation type gets picture, camera and location in that order. Group,
        // discussion and private conversations also get the kit's external plugins appended after
        // those three.
        List pluginModules = new ArrayList();
        pluginModules.add(new PicturePlugin());
        pluginModules.add(new CameraPlugin());
        pluginModules.add(new LocationPlugin());

        if (conversationType.equals(Conversation.ConversationType.GROUP) || conversationType.equals(Conversation.ConversationType.DISCUSSION) || conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            pluginModules.addAll(InternalModuleManager.getInstance().getExternalPlugins(conversationType));
        }

        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        IEmoticonTab emojiTab = new EmojiTab();
        ((EmojiTab) emojiTab).setOnItemClickListener(new IEmojiItemClickListener() {
            public void onEmojiClick(String emoji) {
                int index = ChatExtensionModule.this.inputEditText.getSelectionStart();
                ChatExtensionModule.this.inputEditText.getText().insert(index, emoji);
            }

            public void onDeleteClick() {
                // Key code 67 is KeyEvent.KEYCODE_DEL and action 0 is a key-down, so the field
                // deletes one character as if backspace were pressed.
                ChatExtensionModule.this.inputEditText.dispatchKeyEvent(new KeyEvent(0, 67));
            }
        });
        List<IEmoticonTab> list = new ArrayList();
        list.add(emojiTab);
        return list;
    }

}
