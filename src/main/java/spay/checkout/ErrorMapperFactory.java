package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ErrorMapperFactory implements Factory<ErrorMapper> {

    @Override
    public final ErrorMapper get() {
        return errorResponse -> ErrorMapper.toDomain((Throwable) errorResponse);
    }

    /**
     * Holds one shared factory, but each get() still builds a new ErrorMapper.
     */
    public static final class InstanceHolder {
        public static final ErrorMapperFactory INSTANCE = new ErrorMapperFactory();
    }
}
