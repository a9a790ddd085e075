package androidx.databinding;

/** The mapper DataBindingUtil creates: the app's layouts' bindings. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solralor.nconnect.DataBinderMapperImpl());
  }
}
