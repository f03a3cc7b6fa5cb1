/*
 * Makes the one mapper the data-binding runtime looks up for the whole app, so layout and BR
 * lookups reach the app module's mapper, the baselibrary mapper and their dependencies.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this exact name. It merges the app module's mapper;
 * adding a mapper also adds the mappers it lists in collectDependencies (the base adapters and
 * com.zendabex.baselibrary), each class only once.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zendabex.student.ai.DataBinderMapperImpl());
    // Already reached through the app mapper's dependencies; adding it again is a no-op.
    addMapper(new com.zendabex.baselibrary.DataBinderMapperImpl());
  }
}
