/*
 * Lets a ViewModelProvider build a ParamDetailViewModel that carries the stored application and
 * parameter.
 */
package app.ui.parameters;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.entity.ParamItem;

public final class ParamDetailViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final ParamItem parameter;

    public ParamDetailViewModelFactory(Application application, ParamItem paramItem) {
        this.application = application;
        this.parameter = paramItem;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // Whatever class is requested, a new ParamDetailViewModel is built and cast to T.
        return (T) new ParamDetailViewModel(this.application, this.parameter);
    }
}
