// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves: the top-level mapper the data-binding compiler generates for the app, which
// merges the app's mapper with the mappers it depends on.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks, in order, the app's mapper {@code com.branoro.ai.toshiba.DataBinderMapperImpl} and every
 * mapper named by a mapper's {@code collectDependencies()} (each class once). The app's mapper is
 * loaded by name, as the runtime loads the mappers of feature modules.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    private static final String TAG = "MergedDataBinderMapper";

    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();

    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

    DataBinderMapperImpl() {
        addMapper("com.branoro.ai.toshiba");
    }

    /** Adds the mapper {@code <featurePackage>.DataBinderMapperImpl}, if that class is there. */
    private void addMapper(String featurePackage) {
        String mapper = featurePackage + ".DataBinderMapperImpl";
        try {
            Class<?> aClass = Class.forName(mapper);
            if (DataBinderMapper.class.isAssignableFrom(aClass)) {
                addMapper((DataBinderMapper) aClass.getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "unable to add feature mapper for " + mapper, e);
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        // Gives null when every mapper misses, with no second try; the runtime's merged mapper
        // first loads any feature mappers added since and asks again.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
