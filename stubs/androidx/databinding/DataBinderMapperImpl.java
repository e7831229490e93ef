// Stands in for the class the data-binding compiler generates into every app
// (androidx.databinding.DataBinderMapperImpl, read by DataBindingUtil): it joins the modules'
// own mappers. Each is named by class, so a module not yet in the build is skipped.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.renbevik.deltadrivetool.DataBinderMapperImpl");
        addMapper("com.renbevik.deltadrivetool.generalpurposeapp.DataBinderMapperImpl");
        addMapper("com.renbevik.deltadrivetool.pumpapp.DataBinderMapperImpl");
        addMapper("com.renbevik.deltadrivetool.elevatorapp.DataBinderMapperImpl");
    }
}
