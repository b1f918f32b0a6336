/*
 * Lets the user compose a decorated picture. One photo is chosen through a picker activity and
 * becomes the background of the central canvas, sized to its aspect ratio within the screen.
 * Stickers from a chosen category are downloaded on worker threads and handed back through a
 * main-thread Handler, which adds them as touchable views on the canvas. A preview list mirrors
 * the canvas children from topmost down and drives selection, bring-to-top and lock for one
 * sticker at a time. Category lists are read from a disk cache that four background requests fill
 * at startup, with a network request when a category is not cached. Saving renders the canvas to a
 * file on a worker thread, reports back through the same Handler, and exiting asks for
 * confirmation while there are unsaved stickers.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.DesignImgLoader;
import com.norretor.gardenbee.entity.image.DesignImg;
import com.norretor.gardenbee.entity.image.DesignImgInBody;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.ui.adapter.DesignImgChoosedAdapter;
import com.norretor.gardenbee.ui.adapter.DesignImageAdapter;
import com.norretor.gardenbee.utils.ACacheUtil;
import com.norretor.gardenbee.utils.FileUtils2;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.utils.dialog.ShareImgDialog;
import com.norretor.gardenbee.widget.SingleTouchView;
import com.norretor.gardenbee.widget.SliceLayout;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views marked with BindView are null until ButterKnife.bind runs in onCreate, so nothing may
 * touch them earlier.
 */
public class DesignActivity extends BaseActivity {
    /**
     * 中部主画布
     */
    @BindView(R.id.fl_image_container)
    SliceLayout frameLayout;
    /**
     * Both are set once in onCreate and bound the canvas size; a quarter of each is also the box
     * every sticker is scaled into.
     */
    private double screenWidth;
    private double canvasHeight;
    /**
     * 贴图选择区域
     */
    @BindView(R.id.layout_chooseImage)
    LinearLayout layoutChooseImage;
    /**
     * The category-button strip; it is shown whenever layoutChooseImage is hidden and hidden
     * whenever that panel is shown.
     */
    @BindView(R.id.rl_chooseType)
    LinearLayout layoutChooseImageType;
    @BindView(R.id.layout_image_choose_design)
    LinearLayout layout_image_choose;   //预览图层
    @BindView(R.id.listView_design_img_Choosed)
    ListView listView;                  //预览列表
    /**
     * Created lazily on the first showImgs call that finds stickers; until then refreshChildViews
     * does nothing and addStickerView skips the adapter.
     */
    private DesignImgChoosedAdapter choosedAdapter; //预览适配
    /**
     * Only addStickerView writes this; it holds the sticker created most recently.
     */
    private SingleTouchView currentView;


    @BindView(R.id.recycleView_choose)
    RecyclerView recycleView;
    @BindView(R.id.tv_choose_type)
    TextView tv_type;
    private DesignImageAdapter designImgAdapter;
    private DesignImgLoader designApi;          //设计贴图api请求类
    /**
     * Shared by the category adapter's click callback, which looks up the tapped position here, so
     * it must hold the images of the category currently shown.
     */
    private List<DesignImg> designImgs = new ArrayList<>();         //从云端获取的图片
    /**
     * Guards the scroll listener so reaching the end of the list does not call onLoadMore again
     * while this flag is true.
     */
    private boolean isLoadingMore;              //正在加载更多
    private ACacheUtil cacheManager;            //本地缓存贴图信息

    /**
     *其他
     */
    private Bitmap currentBitmap;
    private ConfirmDialog confirmDialog;        //退出确认对话框
    /**
     * Set when a sticker is added and cleared as soon as saving starts; handleExit reads it
     * together with the canvas child count.
     */
    private boolean hasUnsavedChanges;          //是否有未保存的修改
    private LoadingDialog loadingDialog;        //保存时的等待对话框
    @BindView(R.id.btn_design_back)
    Button btn_back;                        //返回按钮
    @BindView(R.id.btn_design_save)
    Button btn_save;                        //保存按钮
    @BindView(R.id.btn_imgShowList)
    Button btn_imgList;                     //显示子视图预览列表（没有贴图时点击无效）
    @BindView(R.id.iv_design_popup_toTop)
    ImageView iv_toTop;                     //子视图置顶
    @BindView(R.id.iv_design_popup_lock)
    ImageView iv_lock;                      //子视图锁定按钮



    /**
     * Removing a sticker rebuilds the preview list from the canvas and brings back the back and
     * save buttons that editing hid.
     */
    private SingleTouchView.DeleteOnClickListener deleteListener = new SingleTouchView.DeleteOnClickListener() {
        @Override
        public void delete(SingleTouchView view) {
            frameLayout.removeView(view);
            refreshChildViews();
            showButtons();
        }
    };
    /**
     * Makes the tapped sticker the only editable one; the refresh that follows also resets
     * selectedChildIndex to -1 because list positions may have shifted.
     */
    private SingleTouchView.OnClickListener clickListener = new SingleTouchView.OnClickListener() {
        @Override
        public void onClick(SingleTouchView view) {
            selectChildView(view);
            refreshChildViews();
        }
    };
    /**
     * The canvas reorders its children through setChildTop, and the preview list is then rebuilt
     * from that new child order.
     */
    private SingleTouchView.OnClickToTop clickToTopListener = new SingleTouchView.OnClickToTop() {
        @Override
        public void setChildTop(SingleTouchView view) {
            frameLayout.setChildTop(view);
            refreshChildViews();
        }
    };

    /**
     * Message codes posted by the worker threads; the switch below dispatches on them.
     */
    private final int saveSuccessWhat = 100;
    private final int saveFailedWhat = 101;
    private final int imageLoadedWhat = 102;
    /**
     * Created with no Looper argument on the thread that builds the activity, so every message is
     * handled on the UI thread; workers post here instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case saveSuccessWhat:
                    LogUtils.logLong("Dress_up", "图片保存成功");
                    loadingDialog.dismiss();
                    // The path comes from the FileUtils2 onSaved callback in save().
                    String savedPath = (String) msg.obj;
                    ToastUtils.showLong("图片已保存至"+savedPath);
                    Log.d("Test", "imgPath: "+ savedPath);
                    // Closing the share dialog finishes the activity, so a successful save ends
                    // the design session once the user leaves the dialog.
                    ShareImgDialog shareImgDialog = new ShareImgDialog(DesignActivity.this);
                    shareImgDialog.setShareDialogListener(new ShareImgDialog.ShareDialogListener() {
                        @Override
                        public void onClose() {
                            finish();
                        }
                    });
                    shareImgDialog.setImagePath(savedPath);
                    shareImgDialog.showDialog();
                    break;
                case saveFailedWhat:
                    // On failure the activity stays open, with an error shown and the loading
                    // dialog dismissed.
                    confirmDialog.showError("图片保存出现问题");
                    loadingDialog.dismiss();
                    break;

                case imageLoadedWhat:
                    // The bitmap can be null when the stream could not be decoded; addStickerView
                    // returns early in that case.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    Bundle data=msg.getData();
                    String name=data.getString("name");
                    addStickerView(bitmap,name); // 子线程中已下载贴图，然后立刻显示到界面上
                    break;

                default:
                    break;
            }
        }
    };
    private Uri imageUri = null;
    /**
     * refreshChildViews rebuilds this topmost-first from the canvas; addStickerView appends the
     * new sticker at the end, and showImgs uses its size to decide whether the list may open.
     */
    private List<SingleTouchView> childViews=new ArrayList<>();
    /**
     * -1 means no list item is selected; list selection sets it, and refreshChildViews and toTop
     * reset it.
     */
    private int selectedChildIndex=-1;      //预览框中选择的idnex
    /**
     * While true, back closes the sticker panel instead of leaving the activity.
     */
    private boolean isCategoryPanelShown=false;
    private boolean isImageListShown=false;

    //*---------------------------------------------------*//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_design);
        //绑定
        ButterKnife.bind(this);
        screenWidth = ValidationUtils.getScreenWidth(this);             //初始化屏幕宽度
        // The canvas may use 86% of the screen height; for example, a 1920 px tall screen gives
        // 1651.2.
        canvasHeight = ValidationUtils.getScreenHeight(this) * 0.86;    //初始化画布的高度
        cacheManager = ACacheUtil.get(this);
        confirmDialog = new ConfirmDialog(this);
        designApi = new DesignImgLoader();
        loadingDialog = LoadingDialog.create(this);

        // Runs after bind so frameLayout exists when the click listener is attached.
        setupFrameClickListener();
        // The picker starts at once, and its result decides whether this screen stays open at all.
        openPhotoPicker();
        // Fills the cache in the background so later category taps can be served locally.
        loadAllCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycles the decoded photo and clears the canvas background so the view stops
        // referencing a bitmap drawable.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            frameLayout.setBackground(null);
        }
        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void openPhotoPicker(){
        // Limits the picker to one photo; 513 is sent as the request code.
        Intent intent = new Intent(this, PickPhotoActivity_for_design.class);
        intent.putExtra("max", 1); //设计时只选择一张图片
        startActivityForResult(intent, 513);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tests the result code, not the request code, against 513; any other result, including a
        // cancelled picker, finishes the activity, so the picker must reply with 513 for designing
        // to continue.
        if (resultCode == 513) {
            if (data != null) {
                // The images extra is a JSON array that fastjson parses into items; only the first
                // item is used.
                List<ImageOrVideoItem> publishImgList = JSONObject.parseArray(data.getStringExtra("images"), ImageOrVideoItem.class);
                if (publishImgList.get(0) != null) {
                    String imgPath = publishImgList.get(0).getImagePath();
                    try {
                        // decodeFile returns null for an unreadable path; the dereference inside
                        // fitFrameToBitmap then throws, the catch prints it, and the canvas keeps
                        // no background.
                        currentBitmap = BitmapFactory.decodeFile(imgPath);
                        //set parameters to the global frame
                        fitFrameToBitmap(currentBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Each of the four buttons opens one category; its label is also the cache key and API id used
     * in loadAllCategories, so the strings must match exactly.
     */
    @OnClick(R.id.btn_designChoose1)
    void showPic1()
    {
        showCategory("植物");
    }

    @OnClick(R.id.btn_designChoose2)
    void showPic2()
    {
        showCategory("花盆");
    }

    @OnClick(R.id.btn_designChoose3)
    void showPic3()
    {
        showCategory("园艺装饰");
    }

    @OnClick(R.id.btn_designChoose4)
    void showPic4()
    {
        showCategory("园艺家居");
    }

    /**
     * 添加子视图
     * @param bitmap 贴图图片
     * @param name 贴图名称
     */
    private void addStickerView(Bitmap bitmap,String name) {
        Log.d("Dress_up", "addImage: 添加新的贴图");
        // Fits the sticker inside a quarter of the canvas; with screenWidth 1080 and canvasHeight
        // 1651.2 the box is 270x412, so a 600x400 image scales by min(0.45, 1.03) = 0.45 to
        // 270x180.
        bitmap = scaleBitmapToFit(bitmap, (int) (screenWidth * 0.25), (int) (canvasHeight * 0.25));
        // Null here means the download produced no bitmap, so nothing is added and the unsaved
        // flag stays as it was.
        if (bitmap == null) {
            return;
        }
        hasUnsavedChanges = true;   //标记存在未保存的修改
        currentView = new SingleTouchView(this);    // create the new view directly and work with it later
        currentView.setImageBitamp(bitmap);         // 加载图片
        currentView.setBitmapName(name);            // set sticker's name

        currentView.setDeleteOnClickListener(deleteListener);
        currentView.setOnClickListener(clickListener);
        currentView.setOnClickToTop(clickToTopListener);

        // The view is laid out at exactly the scaled bitmap size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                bitmap.getWidth(), bitmap.getHeight());
        currentView.setLayoutParams(layoutParams);

        // Added last, so it is drawn above every existing sticker.
        frameLayout.addView(currentView);

        // Clears editing on every sticker except the last child, which is this new one, and hides
        // back and save.
        deselectExceptTop(); // make others not selected and hide the buttons
        if(choosedAdapter != null)
            choosedAdapter.addItem(currentView);
        // Appended at the end even though the list is topmost-first elsewhere; the next
        // refreshChildViews puts it in order.
        childViews.add(currentView);
        btn_imgList .setBackgroundResource(R.drawable.icon_coverage_2);

    }


    /**
     * 从网络下载图片并加入画布
     *
     * @param picUrl 图片地址
     * @param name 贴图名称
     */
    private void downloadAndAddSticker(final String picUrl,final String name) {
        // A new raw thread per tap; the bitmap is passed to the UI thread through the handler.
        new Thread(new Runnable() {
            Bitmap bitmap = null;

            @Override
            public void run() {
                try {
                    URL url = new URL(picUrl);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    // decodeStream may yield null; the message is still posted. An IOException
                    // posts nothing, so a failed download adds no sticker.
                    bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    Message message = new Message();
                    message.what = imageLoadedWhat;
                    message.obj = bitmap;
                    Bundle data = new Bundle();
                    // The name travels in the data bundle because obj already carries the bitmap.
                    data.putString("name",name);
                    message.setData(data);
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 更新子视图List后更新预览列表，并显示列表
     */
    private void refreshChildViews() {
        // Any previous selection index is stale once the list is rebuilt.
        selectedChildIndex=-1;
        // Before the preview adapter exists there is no list to update, so the call does nothing.
        if(choosedAdapter!=null) {                          // 数据列表初始化出来之后，一旦上层界面上的View有变动就刷新数据
            childViews.clear();
            int childCount = frameLayout.getChildCount();
            //如果没有视图，取消预览图的显示（按钮背景变化）
            if(childCount<=0) {
                // With no children left, the preview panel closes and the list button returns to
                // its empty icon.
                layout_image_choose.setVisibility(View.GONE);
                btn_imgList.setBackgroundResource(R.drawable.icon_coverage_1);
            }
            // 从后往前遍历，这样获得的childView的哪一个更新得在上面
            for (int i = childCount - 1; i >= 0; i--) {
                View view = frameLayout.getChildAt(i);
                // Only stickers are listed; any other child of the canvas is skipped.
                if (view instanceof SingleTouchView) {
                    childViews.add((SingleTouchView) view);
                }
            }
            choosedAdapter.setItems(childViews);
        }
    }

    /**
     * 设置全局列表并显示或隐藏列表
     */
    @OnClick(R.id.btn_imgShowList)
    void showImgs() {
        // With no stickers the button does nothing, which keeps the list from opening empty.
        if (childViews.size() > 0) {
            //如果预览列表adapter为空，先初始化列表，并设置子项选择监听
            if (choosedAdapter == null) {
                choosedAdapter = new DesignImgChoosedAdapter(this);
                listView.setAdapter(choosedAdapter);
                //设置ListView中子项的监听器
                choosedAdapter.setSelectListener(new DesignImgChoosedAdapter.OnItemSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // Position 0 is already topmost, so the to-top button is disabled there
                        // and enabled for any other position.
                        selectedChildIndex=position;
                        if(position==0){
                            iv_toTop.setImageResource(R.drawable.icon_stick_2);
                            iv_toTop.setClickable(false);
                        }
                        else{
                            iv_toTop.setImageResource(R.drawable.icon_stick_1);
                            iv_toTop.setClickable(true);
                        }
                        // The try covers a position that no longer exists in childViews.
                        try {
                            //根据子项中子view的锁定情况来决定下一步锁定按钮的图标
                            if(childViews.get(selectedChildIndex).isLock()){
                                iv_lock.setImageResource(R.drawable.icon_lock_2);
                            }
                            else{
                                iv_lock.setImageResource(R.drawable.icon_lock_1);
                            }
                            // Selecting from the list makes that sticker editable on the canvas,
                            // exactly as tapping it would.
                            selectChildView(childViews.get(selectedChildIndex));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            //显示或者隐藏主界面上的预览列表
            if (isImageListShown) {
                layout_image_choose.setVisibility(View.GONE);
                isImageListShown = false;
            } else {
                layout_image_choose.setVisibility(View.VISIBLE);
                isImageListShown = true;
                refreshChildViews();
            }
        }
    }

    /**
     * 子view中的置顶按钮
     */
    @OnClick(R.id.iv_design_popup_toTop)
    void toTop(){
        // Moves the sticker to the top of the canvas, then mirrors that by moving it to index 0 of
        // childViews instead of rebuilding the list. The selection is cleared afterwards, so the
        // buttons act only after another item is chosen.
        if(selectedChildIndex!=-1){
            SingleTouchView singleTouchView = childViews.get(selectedChildIndex);
            frameLayout.setChildTop(singleTouchView);
            selectChildView(singleTouchView);
            childViews.remove(singleTouchView);
            childViews.add(0,singleTouchView);
            choosedAdapter.setItems(childViews);
            selectedChildIndex=-1; // 取消选中
        }
    }

    /**
     * 是否锁定贴图
     */
    @OnClick(R.id.iv_design_popup_lock)
    void lock(){
        // Flips the lock state of the selected sticker and shows the icon for its new state;
        // nothing happens with no selection.
        if(selectedChildIndex!=-1) {
            SingleTouchView singleTouchView = childViews.get(selectedChildIndex);
            if(singleTouchView.isLock()){
                iv_lock.setImageResource(R.drawable.icon_lock_1);
                singleTouchView.setLocakState(false);
            }
            else{
                iv_lock.setImageResource(R.drawable.icon_lock_2);
                singleTouchView.setLocakState(true);
            }
        }
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.btn_design_back)
    void back() {
        // Closes the preview list before the exit logic runs.
        layout_image_choose.setVisibility(View.GONE);
        isImageListShown = false;
        handleExit();
    }

    /**
     * 保存按钮
     */
    @OnClick(R.id.btn_design_save)
    void save() {
        // The dialog is shown on the UI thread before the worker starts; the handler dismisses it
        // in both outcomes.
        loadingDialog.show("拼命保存中...");
        // Cleared as soon as saving starts rather than when it succeeds.
        hasUnsavedChanges = false;
        // 在子线程中进行保存操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils2 fileUtils = new FileUtils2();
                fileUtils.setCallback(new FileUtils2.ImageSaveListener() {
                    @Override
                    public void onSaved(String imgPath) {
                        Message message = handler.obtainMessage();
                        message.what = saveSuccessWhat;
                        message.obj = imgPath;
                        handler.sendMessage(message);
                    }
                    @Override
                    public void onFailed() {
                        handler.sendEmptyMessage(saveFailedWhat);
                    }
                });
                // The canvas view itself, background and stickers together, is passed to
                // FileUtils2; its callbacks post the result codes to the handler.
                fileUtils.saveViewAsImage(frameLayout,getApplicationContext());
            }
        }).start();
    }

    /**
     * 退出时判断画幅中是否存在未保存的子view，如果存在要提示保存
     */
    private void handleExit() {
        // Exiting takes two steps: if the sticker panel is open it only closes and the category
        // strip returns.
        if(isCategoryPanelShown){
            isCategoryPanelShown=false;
            layoutChooseImageType.setVisibility(View.VISIBLE);
            layoutChooseImage.setVisibility(View.GONE);
        }
        else{
            // The photo is the canvas background, not a child, so a canvas with no stickers exits
            // without asking.
            if (hasUnsavedChanges && frameLayout.getChildCount() != 0) {
                confirmDialog.show("您的设计尚未保存，确定要退出吗");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            } else
                finish();
        }

    }

    /**
     * 点中frame的某个child，使该child处于编辑状态，其余isEditable为false
     * @param singleTouchView 被选中的子视图
     */
    private void selectChildView(SingleTouchView singleTouchView) {
        // Clears editing on every sticker, then enables only the chosen one, and hides back and
        // save while a sticker is being edited.
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof SingleTouchView) {
                SingleTouchView stv = (SingleTouchView) child;
                stv.setEditable(false);
            }
        }
        singleTouchView.setEditable(true);
        hideButtons();
    }

    /**
     * make others not selected
     */
    private void deselectExceptTop() {
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof SingleTouchView) {
                SingleTouchView stv = (SingleTouchView) child;
                // The last child is drawn on top and is left as it is; every other sticker stops
                // being editable.
                if (i != childCount - 1)
                    stv.setEditable(false);
            }
        }
        hideButtons();
    }

    /**
     * 设置画布点击监听
     */
    private void setupFrameClickListener() {
        // A tap on the canvas that no sticker consumes ends editing.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFrameClick();
            }
        });
    }

    //*-----------------------FrameLayout的点击事件处理-------------------------*//

    private void onFrameClick() {
        // Every sticker leaves edit mode and the back and save buttons return.
        int childCount = frameLayout.getChildCount();
        // make all the child views do not show the mask
        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof SingleTouchView) {
                SingleTouchView stv = (SingleTouchView) child;
                stv.setEditable(false);
            }
        }
        showButtons();
    }


    private void showButtons() {
        btn_back.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
    }

    private void hideButtons() {
        btn_back.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
    }

    //*--------------------处理和 frameLayout 尺寸大小相关的事情--------------------*//

    //根据所选照片调整画布尺寸并设为背景
    private void fitFrameToBitmap(Bitmap bitmap) {
        // 新的照片的比例
        double photoRatio = (double) bitmap.getWidth() / bitmap.getHeight();
        // Width-to-height ratio of the canvas area; with 1080 by 1651.2 it is about 0.654.
        double screenRatio = screenWidth / canvasHeight;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        //根据手机屏幕大小计算中间部分显示画布的尺寸
        Bitmap bitmap1;
        // Wider photos fill the width, taller ones the height. With ratio 0.654: 4000x3000 (1.333)
        // gives 1080x810, 3000x4000 (0.75) gives 1080x1440, and 1000x3000 (0.333) gives 550x1651.
        if (photoRatio >= screenRatio) {
            // The bitmap is only ever scaled down; a photo smaller than the canvas keeps its pixel
            // size, and the background drawable is stretched to the view's bounds.
            bitmap1 = scaleBitmapToSize(bitmap, true, (int) screenWidth);
            params.width = (int) screenWidth;
            params.height = (int) (screenWidth / photoRatio);
        } else {
            bitmap1 = scaleBitmapToSize(bitmap, false, (int) canvasHeight);
            params.height = (int) canvasHeight;
            params.width = (int) (canvasHeight * photoRatio);
        }
        frameLayout.setLayoutParams(params);
        // The scaled copy becomes the background, while currentBitmap keeps the full-size decoded
        // photo.
        frameLayout.setBackground(new BitmapDrawable(bitmap1));
    }

    /**
     * Scales uniformly using one side: the width when isBitmapWide is true, otherwise the height.
     * A 4000x3000 bitmap with width target 1080 gets factor 0.27 and becomes 1080x810.
     */
    public Bitmap scaleBitmapToSize(Bitmap bitmap, Boolean isBitmapWide, int dimension) {
        Bitmap finalBitmap;
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        float scaleFactor;
        if (isBitmapWide) {
            scaleFactor = (float) dimension / (float) currentWidth;
        } else {
            scaleFactor = (float) dimension / (float) currentHeight;
        }
        // A factor of 1 or more would enlarge, so the result stays at the original size.
        if (scaleFactor >= 1) {
            // 若缩放比例超出1则为放大，直接将原图作为目标图片
            finalBitmap = Bitmap.createBitmap(bitmap);
        } else {
            Matrix mtx = new Matrix();
            mtx.postScale(scaleFactor, scaleFactor);
            // Filtering is turned on for smoother downscaling.
            finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, mtx, true);
        }

        return finalBitmap;
    }

    /**
     * Uses the smaller of the two axis factors, so the result fits inside the newWidth by
     * newHeight box with its aspect ratio kept; a null bitmap gives null.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            Bitmap finalBitmap;
            Matrix mtx = new Matrix();

            float scaleX = newWidth * 1.0f / bitmap.getWidth();
            float scaleY = newHeight * 1.0f / bitmap.getHeight();
            float scaleFactor = Math.min(scaleX, scaleY);
            if (scaleFactor >= 1) {
                // 若缩放比例超出1则为放大，直接将原图作为目标图片
                finalBitmap = Bitmap.createBitmap(bitmap);
            } else {
                mtx.postScale(scaleFactor, scaleFactor);
                finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            }
            return finalBitmap;
        }

        return null;
    }

    /**
     * 处理按手机返回键的点击事件
     */
    @Override
    public void onBackPressed() {
        // Back first closes the preview list if it is showing; otherwise it goes through the same
        // exit steps as the on-screen back button.
        if(layout_image_choose.isShown()) {
            isImageListShown=false;
            layout_image_choose.setVisibility(View.GONE);
        }
        else
            handleExit();
    }


    //*-----------------------------处理贴图动态库-----------------------------*//
    /**
     * 显示id所对应的图片列表
     */
    private void showCategory(String ownId){
        // setupCategoryList must run before loadDesignImgs, because loading calls
        // notifyDataSetChanged on the adapter that setup creates the first time.
        isCategoryPanelShown=true;
        showCategoryPanel();            //显示设计素材图区域（首页和预览图区域GONE，第二区域VISIBLE，）
        setupCategoryList(ownId);       //根据ownId设置recycleView里的数据
        loadDesignImgs(ownId);          //根据ownId加载缓存里的图片或者网上图片
        tv_type.setText(ownId);         //设置按钮上面的文字
    }


    /**
     * 设置RecyclerView适配器，并显示相应类型的图集
     */
    private void setupCategoryList(String ownId) {
        //第一次初始化时新建适配器对象
        if (designImgAdapter == null) {
            // Stickers scroll horizontally.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleView.setLayoutManager(linearLayoutManager);
            //设置布局适配器
            designImgAdapter = new DesignImageAdapter(ownId, designImgs, this,recycleView, new DesignImageAdapter.ItemActionListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A tap downloads that image and adds it to the canvas under its name.
                            String url = designImgs.get(position).getPicUrl();         //获取item的url
                            downloadAndAddSticker(url,designImgs.get(position).getName()); //处理item的下载过程
                        }
                        @Override
                        public void onItemLongClick(int position) {

                        }
                    });
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 只有向右滑动时才进行加载
                    if (dx > 0) {
                        //可见item
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        //总共item
                        int totalItemCount = linearLayoutManager.getItemCount();
                        //通过LayoutManager找到当前显示的第一个item的position
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        //是否开始加载
                        if (!isLoadingMore) {
                            //判断
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                //加载更多
                                isLoadingMore = true;
                                onLoadMore();
                            }
                        }
                    }
                }
            });
            recycleView.setAdapter(designImgAdapter);

        } else {
            designImgAdapter.setOwnerId(ownId);
            designImgAdapter.setImages(designImgs);

        }
    }

    /**
     * (未实现)加载更多
     */
    private void onLoadMore() {
        // Only logs for now; no more items are fetched.
        Log.d("Dress_up", "loadMoreDate: 加载更多数据");
    }

    //关闭选择背景的预览图区域
    @OnClick({R.id.btn_back_design2})
    void closeChooseLayout(){
        // Returns from the sticker panel to the category strip and clears the flag, so back will
        // try to exit next.
        layoutChooseImage.setVisibility(View.GONE);
        layoutChooseImageType.setVisibility(View.VISIBLE);
        isCategoryPanelShown=false;
    }

    //显示选择背景的预览图区域
    private void showCategoryPanel(){
        layoutChooseImageType.setVisibility(View.GONE);
        layoutChooseImage.setVisibility(View.VISIBLE);
    }

    //*--------------------------加载云端或者本地数据-------------------------*//
    //通过id读取指定缓存图片
    private void loadDesignImgs(String ownId){
        // Cleared first so one category's images never mix with the previous one's.
        designImgs.clear();        //清空设计素材列表
        // The cache key is the category label; the value is the whole response JSON with
        // whitespace stripped, and its body field holds the DesignImgInBody.
        String data = cacheManager.getAsString(ownId);
        if(data != null) {
            DesignImgInBody responseInfo=JSONObject.parseObject(JSONObject.parseObject(data).getString("body"),DesignImgInBody.class);
            designImgs.addAll(responseInfo.getInfo());
            designImgAdapter.notifyDataSetChanged();
        }
        else{
            // Reached only when the startup request has not cached this category; the network
            // result is shown but not written to the cache here.
            designApi.loadImages(ownId, new ApiCallbacks.ApiCallback<DesignImgInBody>() {
                @Override
                public void onSuccess(DesignImgInBody responseInfo) {
                    Log.d("Dress_up", "succeed: 获取设计贴图成功");
                    designImgs.addAll(responseInfo.getInfo());
                    designImgAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.d("Dress_up", "failed: 网络获取设计贴图失败");
                }
            });
        }
    }

    /**
     * 获取网上图片信息并保存到本地缓存中
     */
    private void loadAllCategories(){
        // The same four labels as the category buttons; each one is both the request id and the
        // cache key.
        List<String> List=new ArrayList<>(4);
        List.add("植物");
        List.add("花盆");
        List.add("园艺装饰");
        List.add("园艺家居");

        for(int i=0;i<List.size();i++){
            final String category=List.get(i);
            // One thread per category, so the four requests run at the same time and may finish in
            // any order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    designApi.loadImagesRaw(category, new ApiCallbacks.ApiFailureListener() {
                        @Override
                        public void onRawResponse(String backJson) {
                            // 首先把backJson转一下
                            try{
                            JSONObject jsonObject = JSONObject.parseObject(backJson);
                            DesignImgInBody responseInfo=JSONObject.parseObject(jsonObject.getString("body"),DesignImgInBody.class);
                            String result = responseInfo.getResult(); //status
                            // A result of 0 is treated as success; only then is the cache
                            // replaced.
                            if (result.equals("0")) {
                                //先删除再添加
                                cacheManager.remove(category);
                                // Stripping removes every whitespace character, including any
                                // inside string values such as names.
                                cacheManager.put(category,removeWhitespace(backJson));
                            } else {
                                //result不等于0表示出错
                                Log.d("Dress_up", "backJson: 本地缓存贴花信息出错");
                            }
                        }catch (Exception e){
                                e.printStackTrace();
                                Log.d("Dress_up", "backJson: json解析出错");
                            }
                        }

                    });
                }
            }).start();
        }
    }

    /**
     * 清除字符串中的所有空白字符
     *
     * @param involveSpace 原字符串
     * @return 去除空白后的字符串，参数为null时返回空串
     */
    public String removeWhitespace(String involveSpace) {
        // The \s* alternative also matches empty runs, which replace to nothing, so the net effect
        // removes every whitespace character; for example "a b\n c" becomes "abc".
        if (involveSpace != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(involveSpace);
            String noSpaceStr = m.replaceAll("");
            return noSpaceStr;
        } else {
            // Null input gives an empty string rather than null.
            return "";
        }
    }

}
