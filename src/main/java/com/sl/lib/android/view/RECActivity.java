/*
 * Records up to 30 seconds of camera video with microphone audio into a file in external storage,
 * with a live preview and an on-screen countdown. The preview starts when the surface callback has
 * reported creation and then a size change. The record button builds a MediaRecorder on the
 * unlocked camera and starts it, and a handler runnable ticks the countdown once a second. The
 * stop button works as a toggle: its first press ends recording and relabels it, and its second
 * press finishes with RESULT_OK. onStop ends any recording and releases the camera.
 */
package com.sl.lib.android.view;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RECActivity extends Activity implements View.OnClickListener {
    Button button_RECMeonline;
    Button button_stop_Meonline;
    TextView textView_secondREC;
    SurfaceView surfaceView;
    Camera camera;
    MediaRecorder mediaRecorder;
    File videoFile;
    /**
     * Set to true only after prepare and start succeed. onClick checks it to undo the button
     * states, and onStop checks it to end a recording.
     */
    boolean isRecording;
    Handler handler = new Handler();
    Thread thread;
    /**
     * Follows the surface lifetime so that startPreview opens the camera only while a surface
     * exists.
     */
    boolean isSurfaceCreated = false;
    private int frameRate;
    private Camera.Size size;
    long videoLength = 0;
    static final int CAMERA_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView_meOnline);

        // The push-buffers type is the legacy setting for camera preview surfaces. Newer platforms
        // set it themselves and ignore this call.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(mSurfaceCallback);

        button_RECMeonline = (Button) findViewById(R.id.button_REC_Meonline);
        button_RECMeonline.setOnClickListener(this);
        button_stop_Meonline = (Button) findViewById(R.id.button_stop_Meonline);
        button_stop_Meonline.setOnClickListener(this);
        // Stop stays disabled until a recording starts.
        button_stop_Meonline.setEnabled(false);
        textView_secondREC = (TextView) findViewById(R.id.textView_secondREC);
    }


    @Override
    public void onClick(View v) {
        // When storage is not mounted, only the record press is blocked. A stop press still runs
        // so that a recording can end.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AndroidUtil.showToast("SDCard不存在或者写保护");
            if (v.getId() == R.id.button_REC_Meonline)
                return;
        }
        if (v.getId() == R.id.button_REC_Meonline) {
            button_stop_Meonline.setText("停止");
            button_stop_Meonline.setEnabled(true);
            button_RECMeonline.setEnabled(false);
            initMediaRecorder();
            startRecording();
            // On failure, startRecording has already released the recorder, so this step only
            // restores the buttons and never starts the countdown.
            if (!isRecording) {
                button_stop_Meonline.setEnabled(false);
                button_RECMeonline.setEnabled(true);
                return;
            }
            // The label itself holds the countdown that updateTimestamp parses and decrements. 30
            // matches the 30-second maximum duration set on the recorder.
            textView_secondREC.setText("30");
            // A delay of 0 runs the first tick at once, so the label shows 29 right away.
            handler.postDelayed(runnable, 0);

        } else {

            button_RECMeonline.setEnabled(true);

            // The button label is the toggle state. "停止" means a recording is running, and "添加"
            // means a clip is finished and the next press returns it. The countdown's performClick
            // at 0 also takes this branch.
            if (button_stop_Meonline.getText().toString().equals("停止")) {
                button_stop_Meonline.setText("添加");
                stopRecording();


            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }


        }
    }

    private void startPreview() {
        // Opens the camera only once, and only after surfaceCreated. surfaceChanged can fire
        // repeatedly, and the null check stops it from opening the camera again.
        if (camera == null && isSurfaceCreated) {
            camera = Camera.open(CAMERA_ID);
            Camera.Parameters parameters = camera.getParameters();
            // This same size later becomes the recorded video size, so initMediaRecorder needs it
            // to be non-null.
            size = getBestPreviewSize(1024, 1024, parameters);
            List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
            frameRate = frameRates.get(0);
            if (size != null)
                parameters.setPreviewSize(size.width, size.height);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            parameters.setPreviewFrameRate(20);
            // Rotates the preview by 90 degrees, in line with setOrientationHint(90) on the
            // recorder.
            camera.setDisplayOrientation(90);
            camera.setParameters(parameters);
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }

    }


    private void stopPreview() {
        if (camera != null) {
            try {
                // Detaches the surface and then stops and releases the camera. Setting it to null
                // lets startPreview open it again later.
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    /**
     * Picks the supported size with the largest area that fits both bounds, and returns null if
     * none fits. For example, with 1280×720, 960×720 and 640×480 against 1024×1024, 1280 is too
     * wide, and 960×720 (691200) beats 640×480 (307200).
     */
    private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters params) {
        Camera.Size result = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea)
                        result = size;
                }
            }
        }
        return result;
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            isSurfaceCreated = false;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            isSurfaceCreated = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Called on each size change. startPreview does nothing once the camera is open.
            startPreview();
        }
    };


    private void initMediaRecorder() {
        mediaRecorder = new MediaRecorder();
        // Requires a camera opened by startPreview. Unlocking hands it to MediaRecorder, and
        // stopRecording and the failure path lock it back. The setters below throw if called out
        // of this order: sources, output format, encoders, sizes.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoSize(size.width, size.height);
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        // Every recording uses this same name in the external storage root.
        videoFile = new File(Environment.getExternalStorageDirectory(), "MeOnline" + ".MP4");
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        // 30 * 1000 ms is 30 seconds, the same span the on-screen countdown runs.
        mediaRecorder.setMaxDuration(30 * 1000);
    }

    private void startRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                isRecording = true;
            } catch (Exception e) {
                isRecording = false;
                mediaRecorder.release();
                mediaRecorder = null;
                camera.lock();
                e.printStackTrace();
            }
        }
    }

    private void stopRecording() {
        if (camera != null) {
            // Locks the camera back and then stops and releases the recorder. Removing the
            // callbacks ends the countdown so that no later tick presses stop again.
            camera.lock();
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        handler.removeCallbacks(runnable);
        isRecording = false;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before updating, so it ticks every second until stopRecording removes
            // it.
            handler.postDelayed(this, 1000);
            updateTimestamp();
        }
    };

    /**
     * Decrements the label while it is positive and presses stop at 0. Starting from 30, the tick
     * at 29 seconds turns 1 into 0, and that tick's performClick runs stopRecording through
     * onClick.
     */
    private void updateTimestamp() {
        int secondREC = 0;
        secondREC = Integer.parseInt(textView_secondREC.getText().toString());
        if (secondREC > 0) {
            secondREC--;
            textView_secondREC.setText(String.valueOf(secondREC));
        }

        if (secondREC == 0) {
            button_stop_Meonline.performClick();

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Runs before stopPreview because stopRecording locks the camera, which stopPreview then
        // releases and nulls.
        if (isRecording)
            stopRecording();
        stopPreview();
    }
}
