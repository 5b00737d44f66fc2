// Stand-in for the book viewer and its renderer: keeps the page, draws nothing.
package cn.quanozo

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

object QuanoZoViewer : GLSurfaceView.Renderer {

    var page = 0

    var open = true

    fun pageDown() { page++ }

    fun pageUp() { if (page > 0) page-- }

    fun endBookViewer() { open = false }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10?) {}
}
