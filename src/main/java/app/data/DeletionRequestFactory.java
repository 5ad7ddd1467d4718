package app.data;

import android.adservices.measurement.DeletionRequest;

/** Factory class to create {@link DeletionRequest} builders. */
public abstract class DeletionRequestFactory {
    /** Generate new {@link DeletionRequest} builder object */
    public static DeletionRequest.Builder newBuilder() {
        // Every call returns a new builder, so callers never share builder state.
        return new DeletionRequest.Builder();
    }
    
}
