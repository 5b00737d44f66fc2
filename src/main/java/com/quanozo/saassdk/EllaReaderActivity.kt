/*
 * Hosts an OpenGL surface that the viewer draws into, redrawing only on request, and keeps a
 * Flutter method channel handed to it from outside.
 */
package com.quanozo.saassdk

import android.opengl.GLSurfaceView
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.quanozo.QuanoZoViewer

import io.flutter.plugin.common.MethodChannel

class EllaReaderActivity : AppCompatActivity() {

    var glSurfaceView: GLSurfaceView? = null

    private var methodChannel: MethodChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glSurfaceView = GLSurfaceView(this).apply {
            setRenderer(QuanoZoViewer)
            // In this mode a frame is drawn only after requestRender, so refreshReader is what
            // triggers a redraw.
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
        setContentView(glSurfaceView)
    }

    fun setMethodChannel(channel: MethodChannel) {
        methodChannel = channel
    }

    fun refreshReader() {
        glSurfaceView?.requestRender()
    }
}
