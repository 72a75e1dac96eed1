// Stand-in for the number-auth SDK's delegate that binds the views of an XML layout once the page inflates it.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
