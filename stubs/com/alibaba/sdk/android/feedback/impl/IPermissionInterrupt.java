// Stand-in for the feedback SDK's permission interrupt: asked before the page uses the camera, album or recorder.
package com.alibaba.sdk.android.feedback.impl;

public interface IPermissionInterrupt {
    /** True stops the page from going on to the feature. */
    boolean onInterrupt();
}
