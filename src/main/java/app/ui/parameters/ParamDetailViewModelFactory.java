package app.ui.parameters;

import android.app.Application;

import z.o.a0_2;
import z.o.y_2;

import app.data.entity.ParamItem;

public final class ParamDetailViewModelFactory implements a0_2.b {
    public final Application application;
    public final ParamItem parameter;

    public ParamDetailViewModelFactory(Application application, ParamItem paramItem) {
        this.application = application;
        this.parameter = paramItem;
    }

    @Override
    public <T extends y_2> T a(Class<T> cls) {
        return (T) new ParamDetailViewModel(this.application, this.parameter);
    }
}
