/*
 * Hooks the back and switch views of an inflated login page layout up to ViewClickDispatcher, with
 * kind choosing which layout's ids to look for.
 */
package app.auth.ui;

import android.view.View;

import com.ai.writing.R;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * Binds the views of a setup's XML layout once the login page inflates it; kind 1 is custom_full_port.
 */
public final class LayoutViewDelegate extends AbstractPnsViewDelegate {
    public final BaseAuthUiSetup setup;
    public final int kind;

    public LayoutViewDelegate(BaseAuthUiSetup setup, int kind) {
        this.setup = setup;
        this.kind = kind;
    }

    @Override
    public final void onViewCreated(View view) {
        // Only kind 1 is handled; any other kind leaves the inflated view without listeners.
        switch (kind) {
            case 1:
                // Back goes to dispatcher index 0 and switch to index 1, the same index that
                // createSwitchView gives its switch entry.
                view.findViewById(R.id.auth_back).setOnClickListener(new ViewClickDispatcher(0, setup));
                view.findViewById(R.id.auth_switch).setOnClickListener(new ViewClickDispatcher(1, setup));
                return;
        }
    }
}
