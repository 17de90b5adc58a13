package io.dcloud.common.DHInterface;

import android.app.Activity;

/**
 * Stand-in for a page of the DCloud uni-app runtime, which no registry serves: the activity the
 * page lives in, and the way the runtime hands the page a script.
 */
public interface IWebview {
    Activity getActivity();

    void evalJS(String js);
}
