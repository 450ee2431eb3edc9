package com.renvenia.melrivo.camera;

/**
 * Sets up a SimpleCameraHost before it is handed to CameraFragment.setHost.
 */
public class CameraConfigBuilder {
    /**
     * The builder writes straight into this host, and build returns the same object.
     */
    private final SimpleCameraHost host;

    public CameraConfigBuilder(SimpleCameraHost host) {
        this.host = host;
    }

    /** The defaults of this app's camera screen: full-screen preview, one picture per preview. */
    public CameraConfigBuilder applyDefaults() {
        // Each setter only sets one flag, so the order of the two calls does not matter.
        return useFullBleedPreview(true).useSingleShotMode(true);
    }

    public CameraConfigBuilder useFullBleedPreview(boolean fullBleed) {
        host.fullBleedPreview = fullBleed;
        return this;
    }

    public CameraConfigBuilder useSingleShotMode(boolean singleShot) {
        host.singleShot = singleShot;
        return this;
    }

    public CameraHost build() {
        return host;
    }
}
