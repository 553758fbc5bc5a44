package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; the data-binding compiler generates it in the app:
 * a MergedDataBinderMapper holding the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welmetec.lordezo.DataBinderMapperImpl());
    }
}
