/*
 * Shows device hardware facts. lazyLoad fills the RAM, storage and CPU text from MemoryUtils and
 * CpuInfo, then adds a GLSurfaceView whose Renderer reads the GL vendor and version strings once
 * its surface exists. Those GL values arrive later and on the GL thread, so they reach mTvOem and
 * mTvVersion through a post rather than in lazyLoad itself. lazyLoad relies on
 * DeviceFragment_ViewBinding having filled the view fields first, since it dereferences them
 * directly.
 */
package com.tools.wifi.analyse.ui.device;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.SimpleFragment;
import com.tools.wifi.analyse.util.CpuInfo;
import com.tools.wifi.analyse.util.MemoryUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DeviceFragment extends SimpleFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_ram_total)
    TextView mTvRamTotal;
    @BindView(R.id.tv_ram_free)
    TextView mTvRamFree;
    @BindView(R.id.tv_storage_total)
    TextView mTvStorageTotal;
    @BindView(R.id.tv_storage_free)
    TextView mTvStorageFree;
    @BindView(R.id.tv_cpu_model)
    TextView mTvCpuModel;
    @BindView(R.id.tv_cores)
    TextView mTvCores;
    @BindView(R.id.tv_clock_range)
    TextView mTvClockRange;
    @BindView(R.id.tv_oem)
    TextView mTvOem;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.glLayout)
    LinearLayout mGlLayout;

    /**
     * Storage byte counts go through MemoryUtils.formatSize before display, while the RAM getters'
     * results are concatenated as returned. Each line is a localized label, a colon and the value.
     */
    @Override
    protected void lazyLoad() {
        mTvRamTotal.setText(getString(R.string.total) + ":" + MemoryUtils.getTotalRam());
        mTvRamFree.setText(getString(R.string.free) + ":" + MemoryUtils.getFreeRam());
        String totalStorage = MemoryUtils.formatSize(MemoryUtils.getTotalStorage());
        String freeStorage = MemoryUtils.formatSize(MemoryUtils.getFreeStorage());
        mTvStorageTotal.setText(getString(R.string.total) + ":" + totalStorage);
        mTvStorageFree.setText(getString(R.string.free) + ":" + freeStorage);

        mTvCpuModel.setText(CpuInfo.getCpuModel());
        // Appending an empty string turns the value into text, so a numeric result is shown as
        // characters rather than being taken by setText as a string resource id.
        mTvCores.setText(CpuInfo.getCoreCount() + "");
        mTvClockRange.setText(CpuInfo.getClockRange() + "");

        initGlView();
    }

    /**
     * It is an inner, non-static class so that onSurfaceCreated can reach the fragment's text
     * views. GLSurfaceView calls its methods on its own rendering thread, not the main thread.
     */
    class Renderer implements GLSurfaceView.Renderer {
        /**
         *  GL10.GL_RENDERER   7937
         *  GL10.GL_VENDOR     7936
         *  GL10.GL_VERSION    7938
         *  GL10.GL_EXTENSIONS 7939
         */
        //vendor
        public String vendor;
        //render
        public String renderer;
        //version
        public String version;
        //extensions
        public String extensions;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // All four strings are queried while the context created for this surface is current.
            // Only vendor and version are displayed.
            renderer = gl.glGetString(GL10.GL_RENDERER);
            vendor = gl.glGetString(GL10.GL_VENDOR);
            version = gl.glGetString(GL10.GL_VERSION);
            extensions = gl.glGetString(GL10.GL_EXTENSIONS);
            // Concatenation shows a null GL string as the text "null" instead of passing null.
            // This runs on the GL thread; the views are set on the main thread.
            mTvOem.post(new Runnable() {
                @Override
                public void run() {
                    mTvOem.setText(vendor+"");
                    mTvVersion.setText(version+"");
                }
            });
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        /**
         * Nothing is drawn. The surface exists only to obtain a GL context for the string queries
         * in onSurfaceCreated.
         */
        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }

    /**
     * Requests an OpenGL ES 1.x context, which matches the GL10 calls in Renderer. It asks for 8
     * bits each of red, green, blue and alpha, with no depth or stencil buffer. The client version
     * and config must be set before setRenderer. Adding the view to mGlLayout lets its surface be
     * created, which is what triggers onSurfaceCreated.
     */
    private void initGlView(){
        Renderer renderer = new Renderer();
        GLSurfaceView surfaceView = new GLSurfaceView(getContext());
        surfaceView.setEGLContextClientVersion(1);
        surfaceView.setEGLConfigChooser(8 , 8, 8, 8, 0, 0);
        surfaceView.setRenderer(renderer);

        mGlLayout.addView(surfaceView);
    }


    /**
     * The layout returned here must contain every id bound above, or the generated binding throws
     * when the view is created.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }
}
