package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up, written by hand: it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.braterex.vediopingjie.DataBinderMapperImpl());
    }
}
