/*
 * Lists the users the current user has shielded, paged from the server into shieldUsers; each
 * change mutates that list and then calls notifyDataSetChanged. Tapping a row opens an action
 * sheet with three choices: open the person's home page, edit which of three bans apply, or lift
 * the shield after confirmation. The three ban flags and screenUserUuid are shared by the row
 * action, the edit dialog and saveShieldType: they are filled first, the dialog toggles the flags,
 * and saving sends them. If setScreenUserUuid is called before the view is created, onViewCreated
 * fetches that user's current bans and opens the dialog in its other mode. In that mode, saving
 * goes through shieldTypeRequest and then reloads the list.
 */
package com.norretor.gardenbee.ui.fragment.shield;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.shield.DeleteScreen;
import com.norretor.gardenbee.api.shield.ScreenUserList;
import com.norretor.gardenbee.api.shield.ScreenUserListType;
import com.norretor.gardenbee.api.dynamic.ScreenRequest;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.shield.ChangeShieldTypeOutBody;
import com.norretor.gardenbee.entity.shield.ShieldType;
import com.norretor.gardenbee.entity.shield.ShieldUser;
import com.norretor.gardenbee.entity.shield.ShieldUserListInBody;
import com.norretor.gardenbee.entity.shield.UserShieldTypeInBody;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.adapter.ShieldUserAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShieldUserFragment extends Fragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listView_shield)
    ListView listView;
    /**
     * Receives shieldUsers; this fragment changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private ShieldUserAdapter adapter;
    private CurrentUser currentUser;
    private ScreenRequest screenRequest;
    private ScreenUserList shieldUserListRequest;
    private DeleteScreen shieldTypeRequest;
    private ConfirmDialog confirmDialog;
    private Dialog shieldDialog;
    /**
     * Rows in the order received, with later pages appended; a row's position is used as its index
     * here when saving or removing.
     */
    private ArrayList<ShieldUser> shieldUsers = new ArrayList<>();
    /**
     * Next page to request; it advances only when a page returns at least one user, and refresh
     * resets it to 0.
     */
    private int page = 0;
    /**
     * Working copies of the three bans, 1 on the server and true here; set before showManageDialog
     * and toggled by its icons.
     */
    private boolean banDynamics = false;
    private boolean banMessage = false;
    private boolean banFollow = false;
    /**
     * User the dialog acts on, set from a tapped row or, before the view exists, through
     * setScreenUserUuid.
     */
    private String screenUserUuid;

    public static ShieldUserFragment newInstance() {
        return new ShieldUserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shield, container, false);
        ButterKnife.bind(this, view);
        // initRequests must run first, since setupListView immediately calls loadUsers, which
        // reads currentUser, and row taps use confirmDialog.
        initRequests();
        setupListView();
        return view;
    }

    /**
     * 初始化Listview
     */
    private void setupListView() {
        adapter = new ShieldUserAdapter(getContext(), shieldUsers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes shieldUsers, the same list the adapter was given.
                final ShieldUser user = shieldUsers.get(position);

                ActionSheetBuilder sheetBuilder =
                        new ActionSheetBuilder(getContext())
                                .builder()
                                .setCancelable(true).setCanceledOnTouchOutside(true)
                                .addSheetItem("查看个人主页", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                openPersonalHome(user.getUser_uuid(), user.getNickname());
                                            }
                                        })
                                .addSheetItem("设置屏蔽范围", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // The row's current bans are copied into the shared
                                                // flags so the dialog opens showing them; false
                                                // makes saveShieldType send screenRequest.screen and
                                                // update this row in place.
                                                screenUserUuid = user.getUser_uuid();
                                                ShieldType shieldType = user.getType();
                                                banDynamics = shieldType.getBan_dynamics() == 1;
                                                banMessage = shieldType.getBan_message() == 1;
                                                banFollow = shieldType.getBan_follow() == 1;
                                                showManageDialog(false, position);
                                            }
                                        })
                                .addSheetItem("解除屏蔽", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                confirmDialog.setMessage("确认解除对此人的所有屏蔽吗？");
                                                confirmDialog.show(new ConfirmDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        removeShield(user.getUser_uuid(), position);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
                sheetBuilder.show();
            }
        });

        // The first page is requested here, once per created view, before the refresh listeners
        // are attached.
        loadUsers();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadUsers();
            }
        });
    }

    /**
     * Creates the request objects and the confirm dialog once per view creation; currentUser comes
     * from CurrentUser.getSelf with the fragment's context.
     */
    private void initRequests() {
        currentUser = CurrentUser.getSelf(getContext());
        screenRequest = new ScreenRequest();
        shieldUserListRequest = new ScreenUserList();
        shieldTypeRequest = new DeleteScreen();
        confirmDialog = new ConfirmDialog(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when setScreenUserUuid was called before the view was created; otherwise no
        // dialog opens here.
        if(!StringUtils.isEmpty(screenUserUuid)) {
            new ScreenUserListType().listUserTypes(currentUser.getUid(), screenUserUuid,
                    new ApiCallbacks.ApiCallback<UserShieldTypeInBody>(){
                        @Override
                        public void onSuccess(UserShieldTypeInBody inBody) {
                            // The response can arrive after the fragment is detached, when
                            // getContext is null and showManageDialog would fail on it.
                            if(getContext() == null) {
                                return;
                            }
                            banDynamics = inBody.getScreen_type().getBan_dynamics() == 1;
                            banMessage = inBody.getScreen_type().getBan_message()== 1;
                            banFollow = inBody.getScreen_type().getBan_follow()== 1;

                            // true sends the save through shieldTypeRequest and reloads the list;
                            // position 0 is passed, but that branch does not read it.
                            showManageDialog(true, 0);
                        }
                        @Override
                        public void onFailure(String errorCode, String msg) {

                        }

                    });
        }


    }

    /**
     * 加载屏蔽的用户列表
     */
    private void loadUsers() {
        shieldUserListRequest.listUsers(currentUser.getUid(), page, new ApiCallbacks.ApiCallback<ShieldUserListInBody>() {
            @Override
            public void onSuccess(ShieldUserListInBody inBody) {
                boolean isInit = page == 0;
                ArrayList<ShieldUser> users = inBody.getScreen_list();
                // Each non-empty page is appended, so after refresh clears the list the first page
                // rebuilds it. An empty page changes neither the list nor page, so the next
                // load-more asks for the same page.
                if(!ListUtils.isEmpty(users)) {
                    page++;
                    shieldUsers.addAll(users);
                    adapter.notifyDataSetChanged();
                }
                // Both indicators are finished on success and on failure, whichever gesture
                // started the load.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        page = 0;
        // The list is cleared before the response comes back, so the view stays empty until
        // notifyDataSetChanged runs on a non-empty result.
        shieldUsers.clear();
        adapter.notifyDataSetChanged();
        loadUsers();
    }

    /**
     * Takes effect only if called before onViewCreated, which opens the dialog for this user; a
     * later row tap overwrites it.
     */
    public void setScreenUserUuid(String screenUserUuid) {
        this.screenUserUuid = screenUserUuid;
    }

    /**
     * 显示编辑屏蔽类型的dialog
     */
    public void showManageDialog(final boolean isShielded, final int position) {
        // The screen width sizes the dialog further down; getContext must not be null here.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_shield_manage, null);

        final ImageView round1 = (ImageView) layout.findViewById(R.id.iv_round_1_shieldManage);
        final ImageView round2 = (ImageView) layout.findViewById(R.id.iv_round_2_shieldManage);
        final ImageView round3 = (ImageView) layout.findViewById(R.id.iv_round_3_shieldManage);
        TextView cancelButton = (TextView) layout.findViewById(R.id.tv_cancel_shieldManage);
        TextView sendButton = (TextView) layout.findViewById(R.id.tv_send_shieldManage);

        // Only the selected icons are set here; the unselected ones keep whatever image the layout
        // gives them.
        if(banDynamics) {
            round1.setImageResource(R.drawable.icon_round_pre);
        }
        if(banMessage) {
            round2.setImageResource(R.drawable.icon_round_pre);
        }
        if(banFollow) {
            round3.setImageResource(R.drawable.icon_round_pre);
        }
        // In the isShielded mode the cancel button gets different wording, but its action is the
        // same: it dismisses the dialog without saving.
        if(isShielded) {
            cancelButton.setText("暂不屏蔽");
        }

        // Each icon toggles its flag and swaps between icon_round and icon_round_pre, so flag and
        // image stay in step until saved.
        round1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(banDynamics) {
                    banDynamics = false;
                    round1.setImageResource(R.drawable.icon_round);
                } else {
                    banDynamics = true;
                    round1.setImageResource(R.drawable.icon_round_pre);
                }
            }
        });
        round2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(banMessage) {
                    banMessage = false;
                    round2.setImageResource(R.drawable.icon_round);
                } else {
                    banMessage = true;
                    round2.setImageResource(R.drawable.icon_round_pre);
                }
            }
        });
        round3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(banFollow) {
                    banFollow = false;
                    round3.setImageResource(R.drawable.icon_round);
                } else {
                    banFollow = true;
                    round3.setImageResource(R.drawable.icon_round_pre);
                }
            }
        });
        // Cancelling leaves the flags as toggled; both callers overwrite them before the dialog is
        // shown again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shieldDialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveShieldType(isShielded, position);
            }
        });

        // Kept in a field so the cancel and send handlers, and saveShieldType, can dismiss this
        // dialog.
        shieldDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        shieldDialog.setContentView(layout);
        //使得弹出框的宽度为屏幕宽度的0.7倍，高度为内容的高度
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));

        shieldDialog.show();
    }

    /**
     * 后台保存屏蔽信息
     */
    private void saveShieldType(boolean isShielded, final int position) {
        // Each ban becomes 0 or 1 under its server key; for example, with only banMessage set the
        // map holds ban_dynamics 0, ban_message 1 and ban_follow 0.
        final HashMap<String, Object> type = new HashMap<>();
        if(banDynamics) {
            type.put("ban_dynamics", 1);
        } else {
            type.put("ban_dynamics", 0);
        }
        if(banMessage) {
            type.put("ban_message", 1);
        } else {
            type.put("ban_message", 0);
        }
        if(banFollow) {
            type.put("ban_follow", 1);
        } else {
            type.put("ban_follow", 0);
        }

        // true sends a ChangeShieldTypeOutBody through shieldTypeRequest and, on success, reloads
        // the list from page 0.
        if(isShielded) {
            ChangeShieldTypeOutBody outBody = new ChangeShieldTypeOutBody();
            outBody.setScreen_user_uuid(screenUserUuid);
            outBody.setType(type);
            shieldTypeRequest.delete(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody inBody) {
                    ToastUtils.showLong("修改成功");
                    refresh();
                }

                @Override
                public void onFailure(String errorCode, String msg) {

                }
            });
        } else {
            // Edit from a tapped row: on success only that row's type is replaced from the same
            // map, without reloading.
            ScreenAddOutBody outBody = new ScreenAddOutBody();
            outBody.setScreen_user_uuid(screenUserUuid);
            outBody.setType(type);
            screenRequest.screen(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody inBody) {
                    ToastUtils.showLong("修改成功");
                    // The casts unbox the Integer values put into the map above.
                    shieldUsers.get(position).setType(new ShieldType(
                            (int) type.get("ban_dynamics"), (int) type.get("ban_message"), (int) type.get("ban_follow")
                    ));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String errorCode, String msg) {

                }
            });
        }
        // The dialog closes as soon as the request is sent, before any response; a failed request
        // leaves the list unchanged.
        shieldDialog.dismiss();
    }

    /**
     * 打开个人主页
     */
    private void openPersonalHome(String userId, String userName) {
        // The other user's uuid and nickname travel as the userId and userName extras.
        Intent intent = new Intent(getContext(), PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        startActivity(intent);

    }

    /**
     * 解除当前的屏蔽
     */
    private void removeShield(final String userUuid, final int position) {
        // Only the user uuid is set; no ban type is sent for a removal.
        ScreenAddOutBody outBody = new ScreenAddOutBody();
        outBody.setScreen_user_uuid(userUuid);
        screenRequest.delScreen(outBody, new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody inBody) {
                ToastUtils.showLong("修改成功");
                // On success the user is also removed from the local ScreenUserDao store, and the
                // row at position is dropped from shieldUsers.
                ScreenUserDao.getInstance(getContext()).removeScreenUser(userUuid);
                shieldUsers.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }
}
