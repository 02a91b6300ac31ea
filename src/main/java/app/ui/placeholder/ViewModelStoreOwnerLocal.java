/*
 * Provides a composition local for the view model store owner and a lookup that reads it. When the
 * local is unset, the lookup falls back to the owner registered on the current Android view, and
 * it still returns null when neither is set.
 */
package app.ui.placeholder;

import S.G_2;
import S.T_2;
import S.p_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public abstract class ViewModelStoreOwnerLocal {

    public static final G_2 localStoreOwner;

    static {
        localStoreOwner = new G_2(
                T_2.p,
                NullPlaceholderLambda.INSTANCE
        );
    }

    public static ViewModelStoreOwner currentStoreOwner(p_2 compose) {
        compose.a0(-584162872);
        ViewModelStoreOwner viewModel = (ViewModelStoreOwner) compose.n(localStoreOwner);
        if(viewModel == null) {
            // Fall back to the owner attached to the current view
            compose.a0(1382572291);
            viewModel = ViewTreeViewModelStoreOwner.get(
                    (View) compose.n(AndroidCompositionLocals_androidKt.getLocalView())
            );
            compose.u(false);
        }

        // Closes the group opened at the top on every path. The inner a0 and u pair wraps only the
        // fallback.
        compose.u(false);
        return viewModel;
    }
}
