package com.calvara.app.feature.safety.ui;

import android.content.Context;
import android.widget.Toast;

/** Reports the result of a tile-add request with a toast. */
public final class TileAddedConsumer implements java.util.function.Consumer<Integer> {
    public final SafetyFragment fragment;
    public final Context context;

    public TileAddedConsumer(SafetyFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void accept(Integer requestPinResult) {
        // If fragment.isAdded() is false, this returns with no toast at all.
        if (!fragment.isAdded()) {
            return;
        }
        // A result of 1 or 2 shows the added message. A null result or any other value, such as 0,
        // shows not added.
        int result = (requestPinResult == null || requestPinResult.intValue() != 2) && (requestPinResult == null || requestPinResult.intValue() != 1) ? com.calvara.app.AppResources.Strings.safety_hub_tile_not_added : com.calvara.app.AppResources.Strings.safety_hub_tile_added;
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }
}
