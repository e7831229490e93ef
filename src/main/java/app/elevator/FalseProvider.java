package app.elevator;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

// Always answers false.
public final class FalseProvider implements AppBarConfiguration.OnNavigateUpListener {

    /**
     * The fallback is never stored or called; onNavigateUp() never consults it.
     */
    public FalseProvider(Function0 fallback) {
    }

    @Override
    public final boolean onNavigateUp() {
        Boolean bool = Boolean.FALSE;
        return bool;
    }
}
