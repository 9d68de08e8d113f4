/*
 * Dagger factory for ConfidenceTextRecognizer. The shared INSTANCE's get calls create, which
 * constructs a new recognizer on each call.
 */
package app.ml.model;

import androidx.annotation.NonNull;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class TaskFactory implements Factory<ConfidenceTextRecognizer> {

    public static final TaskFactory INSTANCE = new TaskFactory();

    public static TaskFactory getInstance() {

        return INSTANCE;
    }

    @NonNull
    public static ConfidenceTextRecognizer create() {

        return new ConfidenceTextRecognizer();
    }

    @Override
    public final ConfidenceTextRecognizer get() {

        return create();
    }

    /**
     * Private so that INSTANCE stays the only factory object.
     */
    private TaskFactory() {

    }
}
