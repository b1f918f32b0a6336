/*
 * Shows a camera preview and returns either one photo or one video file to the screen that opened
 * it. The camera is opened in onCreate and released in onDestroy, while the surface callbacks
 * start and stop the preview as long as the surface exists. A photo writes the JPEG bytes from the
 * camera into a cache file. Recording hands the unlocked camera to a MediaRecorder, and
 * releaseRecorder takes it back with lock(). The recording flag switches the record button between
 * start and stop, and it blocks photos while a video runs.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.cache.CacheCenter;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照或录像。拍照返回结果码 101 和图片路径 "path"，录像返回结果码 102 和视频路径 "url"
 * （PickPhotoActivity / PickPhotoActivity_for_design / PickPhotoActivity_for_publish 以请求码 102 打开）。
 */
public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Result codes the pickers read instead of RESULT_OK; they tell a photo reply from a video
     * reply.
     */
    private static final int RESULT_PHOTO = 101;
    private static final int RESULT_VIDEO = 102;
    private final String tag = "RecordVideo";

    private SurfaceView surfaceView;
    private TextView tv_record;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * True only between a successful start() and the next releaseRecorder.
     */
    private boolean recording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView_record);
        tv_record = (TextView) findViewById(R.id.tv_record_record);
        surfaceView.getHolder().addCallback(this);

        findViewById(R.id.iv_close_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_takePhoto_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });

        // If the camera cannot be opened the activity finishes and camera stays null, so the
        // surface callbacks and both capture paths do nothing.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.logError(tag, "打开相机失败: " + e);
            ToastUtils.show("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview can only be attached once the surface exists, which is why it starts here
        // rather than in onCreate.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                LogUtils.logError(tag, "预览失败: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void takePhoto() {
        // Ignored while recording, because the camera is then unlocked and in use by the recorder.
        if (camera == null || recording) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // A null file means there is no storage; the activity then stays open and returns
                // nothing.
                File photo = CacheCenter.createCameraFile(RecordVideoActivity.this);
                if (photo == null) {
                    ToastUtils.show("不能拍照，因为存储卡不存在。");
                    return;
                }
                try {
                    FileOutputStream out = new FileOutputStream(photo);
                    out.write(data);
                    out.close();
                } catch (Exception e) {
                    LogUtils.logError(tag, "保存照片失败: " + e);
                    ToastUtils.show("保存照片失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", photo.getAbsolutePath());
                setResult(RESULT_PHOTO, intent);
                finish();
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        // The new file is used only to locate the camera directory; it is deleted and a
        // timestamped name is built beside it, such as video_<millis>.mp4.
        File photoFile = CacheCenter.createCameraFile(this);
        if (photoFile == null) {
            ToastUtils.show("不能录像，因为存储卡不存在。");
            return;
        }
        // 视频和照片放在同一个拍照目录
        photoFile.delete();
        videoFile = new File(photoFile.getParentFile(), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            // The camera must be unlocked before MediaRecorder can use it; the setters run in the
            // order MediaRecorder requires (sources, then format, then encoders, then output)
            // before prepare and start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            tv_record.setText("停止");
        } catch (Exception e) {
            LogUtils.logError(tag, "录像失败: " + e);
            ToastUtils.show("录像失败");
            // On any failure a recorder that was already created is released and the camera
            // relocked, so preview and photos keep working; the button text is left as it was.
            releaseRecorder();
        }
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时没有数据
            LogUtils.logError(tag, "停止录像失败: " + e);
            releaseRecorder();
            // The partial file is deleted and the activity closes without setResult, so the caller
            // gets the default cancelled result.
            videoFile.delete();
            ToastUtils.show("录像失败");
            finish();
            return;
        }
        // The recorder is released and the camera relocked before the path is returned under "url"
        // with code 102.
        releaseRecorder();
        Intent intent = new Intent();
        intent.putExtra("url", videoFile.getAbsolutePath());
        setResult(RESULT_VIDEO, intent);
        finish();
    }

    /**
     * Clears the flag even when no recorder exists; lock() is called only when a recorder had been
     * created.
     */
    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen closes is released before the camera itself.
        if (recording) {
            releaseRecorder();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
