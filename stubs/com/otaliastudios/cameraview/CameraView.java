// Stand-in for a camera library's view; no camera device is here, so it draws a plain preview.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import cameraengine.CameraController;
import camerastate.EngineState;
import cameraoptions.CameraAudio;
import cameraoptions.CameraFacing;
import cameraoptions.CameraMode;
import cameraoptions.CameraPictureFormat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends View {
    public final CameraController p = new CameraController(this);
    public final List<t4.b_2> t = new CopyOnWriteArrayList<>();
    private CameraFacing facing = CameraFacing.BACK;
    private CameraMode mode = CameraMode.PICTURE;
    private CameraPictureFormat pictureFormat = CameraPictureFormat.JPEG;
    private CameraAudio audio = CameraAudio.OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        p.setState(EngineState.BIND);
    }

    public void close() {
        p.setState(EngineState.OFF);
    }

    public void destroy() {
        close();
        t.clear();
    }

    /**
     * These three setters only store their value here; the library reconfigures the camera with
     * each.
     */
    public void setMode(CameraMode mode) { this.mode = mode; }

    public void setPictureFormat(CameraPictureFormat format) { this.pictureFormat = format; }

    public void setAudio(CameraAudio audio) { this.audio = audio; }

    public void setFacing(CameraFacing facing) {
        this.facing = facing;
        invalidate();
    }

    public CameraFacing getFacing() { return facing; }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(facing == CameraFacing.FRONT ? Color.rgb(40, 48, 110) : Color.rgb(30, 80, 45));
    }
}
