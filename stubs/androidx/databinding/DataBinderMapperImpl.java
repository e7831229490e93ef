// Stands in for the class the data-binding compiler generates into every app
// (androidx.databinding.DataBinderMapperImpl, read by DataBindingUtil): it joins the modules'
// own mappers, each named by its package (addMapper appends ".DataBinderMapperImpl").
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.renbevik.deltadrivetool");
        addMapper("com.renbevik.deltadrivetool.generalpurposeapp");
        addMapper("com.renbevik.deltadrivetool.pumpapp");
        addMapper("com.renbevik.deltadrivetool.elevatorapp");
    }
}
